/*
 * Feeds a RecyclerView with one mixed list in which each RoomDeviceManagerTitleBean becomes a
 * section header and every other entry becomes a row, filled as a group for a GroupBean or as a
 * device for a DeviceBean. setData replaces the list and updateDataEditState switches edit mode,
 * and both redraw every item. In edit mode headers show a select-all control and rows show a
 * selection mark looked up in the id lists the caller passed in. The caller therefore changes
 * those lists itself and then asks for a redraw, while clicks come back only as adapter positions
 * through the three callbacks.
 */
package com.belderix.mxapp.page.room.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import coil.load

import com.belderix.lib.api.device.bean.DeviceBean
import com.belderix.mxapp.base.bean.GroupBean
import com.belderix.mxapp.base.device.R
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.page.room.bean.RoomDeviceManagerTitleBean
import com.belderix.mxapp.page.room.databinding.ItemDeviceEditTitleBinding
import com.belderix.mxapp.page.room.databinding.ItemRoomDeviceManagerBinding

/**
 * The two id lists are only read here, so after changing a selection the caller must refresh the
 * adapter to see the new marks.
 */
class RoomDeviceManagerAdapter(
    private val selectedIotIds: ArrayList<String>,
    private val selectedGroupIds: List<Int>,
    val itemClick: (position: Int) -> Unit,
    val detailClick: (position: Int) -> Unit,
    val selectedAll: (position: Int) -> Unit
) : RecyclerView.Adapter<RoomDeviceManagerAdapter.MultiViewHolder>() {
    /**
     * One holder type wraps either binding, and binding code tells the two apart by the binding's
     * class.
     */
    inner class MultiViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Expected entries are RoomDeviceManagerTitleBean, GroupBean or DeviceBean; any other type
     * gets the row layout with no content filled in.
     */
    private var mData = mutableListOf<Any>()
    private var editState = false
    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * show until setData is called again.
     */
    fun setData(data: List<Any>) {
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Exposes the internal list itself, so callers can map a callback position back to its item.
     */
    val data: List<Any>
        get() = mData


    fun updateDataEditState(editState: Boolean) {
        this.editState = editState
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * 0 means header and 1 means row, and onCreateViewHolder relies on exactly these two values.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mData[position] !is RoomDeviceManagerTitleBean) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiViewHolder {
        val binding = if (viewType == 0) {
            ItemDeviceEditTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        } else {
            ItemRoomDeviceManagerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        }
        return MultiViewHolder(
            binding
        )
    }


    override fun onBindViewHolder(holder: MultiViewHolder, position: Int) {


        if (holder.binding is ItemDeviceEditTitleBinding) {
            val data = mData[position]

            (data as RoomDeviceManagerTitleBean).apply {
                // For example, a title of "Lights" with a dataCount of 3 shows "Lights: 3".
                holder.binding.tvTitle.text = "${title}: ${this.dataCount}"
                if (editState) {
                    changeIvSelectedState(holder.binding.ivSelect, data.isSelected)

                    holder.binding.layoutSelectAll.visibility = View.VISIBLE
                    // The position is captured at bind time and handed to selectedAll unchanged.
                    holder.binding.layoutSelectAll.setOnClickListener {
                        selectedAll(position)
                    }
                } else {
                    // Clears the flag on the bean itself whenever a header is bound outside edit
                    // mode, so the next edit session starts unselected.
                    this.isSelected = false
                    holder.binding.layoutSelectAll.visibility = View.GONE
                    holder.binding.layoutSelectAll.setOnClickListener(null)
                }

            }


        } else {
            holder.binding as ItemRoomDeviceManagerBinding

            val data = mData[position]
            val isGroup = data is GroupBean
            if (isGroup) {
                groupData(data, holder.binding)
            } else if (data is DeviceBean) {
                deviceData(data, holder.binding)
            }

            // Groups are matched by group_id and devices by iotId, each against its own selection
            // list.
            if (editState) {
                if (isGroup) {
                    changeIvSelectedState(
                        holder.binding.ivSelect, selectedGroupIds.contains(
                            data.group_id
                        )
                    )
                } else if (data is DeviceBean) {
                    changeIvSelectedState(
                        holder.binding.ivSelect,
                        selectedIotIds.contains(data.iotId)
                    )
                }
                holder.binding.ivSelect.visibility = View.VISIBLE
                holder.binding.ivEdit.visibility = View.GONE
                // In edit mode a row click toggles selection on the caller's side, and the edit
                // icon is hidden.
                holder.itemView.setOnClickListener {
                    itemClick(position)
                }
            } else {

                holder.binding.ivSelect.visibility = View.GONE
                holder.binding.ivEdit.visibility = View.VISIBLE
                holder.binding.ivEdit.setOnClickListener {
                    detailClick(position)
                }
                // Row clicks reach itemClick in both modes, so the caller has to check the mode to
                // decide what a click means.
                holder.itemView.setOnClickListener {
                    itemClick(position)
                }
            }
        }
    }


    /**
     * The selected icon is tinted with the app colour, and the unselected case clears the tint so
     * a recycled view does not keep it.
     */
    private fun changeIvSelectedState(view: ImageView, isSelected: Boolean) {
        if (isSelected) {
            view.load(R.drawable.ic_round_selected)
            view.setColorFilter(
                ContextCompat.getColor(
                    view.context,
                    AppConfigManager.getAppColorRes()
                )
            )
        } else {
            view.load(R.drawable.ic_round_unselected)
            view.clearColorFilter()
        }


    }

    private fun deviceData(device: DeviceBean, binding: ItemRoomDeviceManagerBinding) {
        binding.ivDeviceIcon.load(device.productImage)
        // Falls back to the product name when no nickname is set.
        binding.tvDeviceName.text = if (device.nickName.isEmpty()) {
            device.productName
        } else {
            device.nickName
        }
        // With online status hidden, only the hidden label can show and the status text stays
        // blank.
        if (device.isHideOnlineStatus) {
            binding.tvHide.text = if (device.show) {
                ""
            } else {
                binding.root.resources.getString(R.string.mx_hide)
            }
            binding.tvStatus.text = ""
        } else {
            if (device.online) {
                binding.tvHide.text = if (device.show) {
                    ""
                } else {
                    binding.root.resources.getString(R.string.mx_hide)
                }
                binding.tvStatus.text = ""
            } else {
                // When the device is both offline and hidden, the separator lets both labels read
                // as one line, the hidden label followed by " | " and then the offline text.
                binding.tvHide.text = if (device.show) {
                    ""
                } else {
                    binding.root.resources.getString(R.string.mx_hide) + " | "
                }

                binding.tvStatus.text = binding.root.resources.getString(R.string.mx_offline)
                binding.tvStatus.setTextColor(
                    ContextCompat.getColor(binding.root.context, R.color.color_warning)
                )
            }
        }


    }


    /**
     * Groups carry no online state, so only the hidden label is set and the status is always
     * blank.
     */
    private fun groupData(group: GroupBean, binding: ItemRoomDeviceManagerBinding) {
        binding.ivDeviceIcon.load(group.category_group_image)
        binding.tvDeviceName.text = group.name
        binding.tvHide.text = if (group.show) {
            ""
        } else {
            binding.root.resources.getString(R.string.mx_hide)
        }
        binding.tvStatus.text = ""

    }


}

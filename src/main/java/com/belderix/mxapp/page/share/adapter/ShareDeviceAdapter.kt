/*
 * Binds a paged list of shared devices in one of two layouts, chosen once by type. For
 * ShareConstants.TYPE_MINE_DEVICE the mine section is shown; for any other type the share section
 * is shown with the owner's username. In the mine layout, notifyEdit switches rows between the
 * arrow and the selection icon. There, a click in edit mode adds the item to selectList or removes
 * it before the listener is called. In the other layout, only a long click reaches the listener.
 * selectList lives as long as the adapter and is passed by reference, so the listener sees later
 * changes to it.
 */
package com.belderix.mxapp.page.share.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import coil.load
import com.belderix.lib.api.share.bean.ShareDeviceListBean
import com.belderix.lib_http.adapter.BasePagingAdapter
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.page.share.R
import com.belderix.mxapp.page.share.consts.ShareConstants
import com.belderix.mxapp.page.share.databinding.ItemShareDeviceBinding

class ShareDeviceAdapter(
    private val context: Context,
    private val type: Int,
) :
    BasePagingAdapter<ItemShareDeviceBinding, ShareDeviceListBean>({ old, bean ->
        old.iotid == bean.iotid
    }) {
    // Changed only through notifyEdit, which rebinds every row. Only the mine layout's row display
    // and click toggling read it.
    private var isEdit: Boolean = false

    private var itemClickListener: ((type: Int, isEdit: Boolean, item: ShareDeviceListBean, selectList: ArrayList<ShareDeviceListBean>) -> Unit)? =
        null

    // Kept across rebinds and edit toggles, and nothing here clears it. contains and remove use
    // the item's equals, not iotid.
    private val selectList = arrayListOf<ShareDeviceListBean>()

    override fun getViewBinding(parent: ViewGroup): ItemShareDeviceBinding {
        return ItemShareDeviceBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ItemShareDeviceBinding>, position: Int) {
        val item = getItem(position)
        // 我的分享
        holder.binding.clMine.isVisible = type == ShareConstants.TYPE_MINE_DEVICE
        // 分享给我的
        holder.binding.clShare.isVisible = type != ShareConstants.TYPE_MINE_DEVICE
        // A null item leaves the row's texts, icons and listeners from its previous bind. The
        // section visibility above is still set.
        item?.let {
            if (type == ShareConstants.TYPE_MINE_DEVICE) {
                if (isEdit) {
                    holder.binding.rightArrow.isVisible = false
                    holder.binding.ivSelectState.isVisible = true
                    holder.binding.mineDeviceName.text = it.name
                    holder.binding.mineIcon.load(item.image_url)
                } else {
                    holder.binding.rightArrow.isVisible = true
                    holder.binding.ivSelectState.isVisible = false
                    holder.binding.mineDeviceName.text = it.name
                    holder.binding.mineIcon.load(item.image_url)
                }
            } else {
                holder.binding.shareDeviceName.text = it.name
                holder.binding.shareIcon.load(item.image_url)
                holder.binding.shareDeviceDesc.text =
                    String.format(context.getString(R.string.mx_of_device), item.master_username)
            }
            // Every bind shows the icon that matches selectList. A click in edit mode toggles it.
            holder.binding.ivSelectState.load(
                if (selectList.contains(it)) R.drawable.ic_round_selected else R.drawable.ic_round_unselected
            )
            holder.itemView.setOnClickListener {
                // The toggle runs before the listener call, so the listener gets selectList
                // already updated. For example, tapping an unselected item in edit mode adds it,
                // then reports isEdit true with that item in the list.
                if (type == ShareConstants.TYPE_MINE_DEVICE && isEdit) {
                    selectList.run {
                        if (contains(item)) {
                            remove(item)
                            holder.binding.ivSelectState.load(R.drawable.ic_round_unselected)
                        } else {
                            add(item)
                            holder.binding.ivSelectState.load(R.drawable.ic_round_selected)
                        }
                    }
                }
                if (type == ShareConstants.TYPE_MINE_DEVICE)
                    itemClickListener?.invoke(type, isEdit, item, selectList)
            }
            holder.itemView.setOnLongClickListener {
                // Returning false in the mine layout leaves the long press unconsumed. In the
                // other layout the listener gets selectList, which stays empty because only
                // mine-layout clicks fill it.
                if (type == ShareConstants.TYPE_MINE_DEVICE) false else {
                    itemClickListener?.invoke(type, isEdit, item, selectList)
                    true
                }
            }
        }
    }

    fun setItemClickListener(listener: ((type: Int, isEdit: Boolean, item: ShareDeviceListBean, selectList: ArrayList<ShareDeviceListBean>) -> Unit)) {
        this.itemClickListener = listener
    }

    // notifyDataSetChanged rebinds every row so arrows and selection icons follow the new mode.
    // Earlier selections are kept.
    fun notifyEdit(edit: Boolean) {
        isEdit = edit
        notifyDataSetChanged()
    }
}

/*
 * Shows a dialog list of devices grouped by room, with per-device and per-room selection. setData
 * copies the devices in, and onBindViewHolder uses shouldShowRoomName for room headers and
 * calPosition to choose which corners of each card are rounded. Taps update the set of selected
 * iotIds, which getSelectedIotIdList exposes and setSelectedIotIdList preloads. Grouping only
 * works when devices of the same room are next to each other in the list.
 */
package com.belderix.mxapp.base.device.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import coil.load

import com.belderix.lib.api.device.bean.DeviceBean
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.base.adapter.BaseItemClickAdapter
import com.belderix.mxapp.base.device.R
import com.belderix.mxapp.base.device.databinding.ItemWifiGroupListDialogBinding
import com.belderix.mxapp.base.utils.ShapeRadius
import com.belderix.mxapp.base.utils.generateShape

class WifiGroupDeviceDialogAdapter : BaseItemClickAdapter<ItemWifiGroupListDialogBinding>() {

    private val deviceList = mutableListOf<DeviceBean>()

    /**
     * Card shape codes returned by calPosition: Start rounds the top corners, End the bottom ones,
     * Full all four and Mid none.
     */
    private val Full = 3
    private val Start = 0
    private val Mid = 1
    private val End = 2

    /**
     * Selection is keyed by iotId, so it survives setData reordering the devices.
     */
    private val mSelectedIotIds by lazy { mutableSetOf<String>() }

    /**
     * Copies the elements, so later changes to the caller's list do not reach the adapter.
     */
    fun setData(list: MutableList<DeviceBean>) {
        deviceList.clear()
        deviceList.addAll(list)
        notifyDataSetChanged()
    }

    fun getData(): MutableList<DeviceBean> {
        return deviceList
    }

    override fun getItemCount(): Int = deviceList.size

    override fun getViewBinding(parent: ViewGroup): ItemWifiGroupListDialogBinding {
        return ItemWifiGroupListDialogBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ItemWifiGroupListDialogBinding>, position: Int) {
        val context = holder.itemView.context
        val bean = deviceList[position]

        // A room header is shown on the first row of each run of equal roomId values.
        if(shouldShowRoomName(position)) {
            holder.binding.llRoom.visibility = View.VISIBLE
            holder.binding.tvRoomName.text = bean.roomName
        }else {
            holder.binding.llRoom.visibility = View.GONE
        }

        val calPosition = calPosition(position)

        // For example, Start gives radii 16, 16, 0, 0, End gives 0, 0, 16, 16 and Mid gives all
        // zeros.
        val topLeft = if (calPosition == Start || calPosition == Full) 16 else 0
        val topRight = if (calPosition == Start || calPosition == Full) 16 else 0
        val bottomLeft = if (calPosition == End || calPosition == Full) 16 else 0
        val bottomRight = if (calPosition == End || calPosition == Full) 16 else 0

        val shapeRadius = ShapeRadius(topLeft, topRight, bottomLeft, bottomRight)

        holder.binding.llDevice.background =
            context.getColor(R.color.global_background_second).generateShape(shapeRadius)

        holder.binding.icon.load(bean.productImage)
        // Uses the nickname, then the name, then the product name, taking the first that is not
        // empty.
        holder.binding.tvDeviceName.text = bean.nickName.ifEmpty { bean.name.ifEmpty { bean.productName } }

        val selectedSrc =
            if (mSelectedIotIds.contains(bean.iotId)) R.drawable.ic_round_selected else R.drawable.ic_round_unselected
        holder.binding.ivDeviceSelect.load(selectedSrc)

        holder.binding.llDevice.setOnClickListener {
            if (mSelectedIotIds.contains(bean.iotId)) {
                mSelectedIotIds.remove(bean.iotId)
            } else {
                mSelectedIotIds.add(bean.iotId)
            }
            notifyItemChanged(position)
        }

        // Toggles the header's own selected flag, then adds or removes every device with this
        // row's roomId and redraws all rows; the flag lives on the view, not in mSelectedIotIds.
        holder.binding.ivRoomAllSelect.setOnClickListener {
            it.isSelected = !it.isSelected
            holder.binding.ivRoomAllSelect.load(if(it.isSelected)R.drawable.ic_round_selected else R.drawable.ic_round_unselected)
            if(it.isSelected) {
                deviceList.forEach { device ->
                    if(bean.roomId == device.roomId) {
                        mSelectedIotIds.add(device.iotId)
                    }
                }
            }else {
                deviceList.forEach { device ->
                    if(bean.roomId == device.roomId) {
                        mSelectedIotIds.remove(device.iotId)
                    }
                }
            }
            notifyDataSetChanged()
        }

    }

    /**
     * Compares roomId, while calPosition compares roomName.
     */
    private fun shouldShowRoomName(position: Int): Boolean {
        if (position == 0) {
            return true
        }
        return deviceList[position - 1].roomId != deviceList[position].roomId
    }

    /**
     * For rooms A, A, B the result is Start, End, Full: row 0 matches the next row, row 1 matches
     * only the previous row, and row 2 has no next row, so it compares against null.
     */
    private fun calPosition(position: Int): Int {
        val currentName = deviceList[position].roomName
        val nextName = if (position + 1 < itemCount) deviceList[position + 1].roomName else null

        if (position == 0) {
            return if (nextName == currentName) Start else Full
        }

        val positionName = deviceList[position - 1].roomName
        return when {
            currentName == positionName && nextName == currentName -> Mid
            positionName == currentName -> End
            currentName == nextName -> Start
            else -> Full
        }
    }

    /**
     * Returns the live set, so later taps still change what the caller holds.
     */
    fun getSelectedIotIdList(): Set<String> {
        return mSelectedIotIds
    }

    /**
     * Replaces the selection without notifying, so rows already drawn keep their old marks until
     * they are bound again.
     */
    fun setSelectedIotIdList(iotIds: List<String>) {
        mSelectedIotIds.clear()
        mSelectedIotIds.addAll(iotIds)
    }

}

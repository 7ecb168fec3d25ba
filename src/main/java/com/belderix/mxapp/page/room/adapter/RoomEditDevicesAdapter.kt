/*
 * Backs a reorderable list of a room's devices and groups, held in roomList, which stays null
 * until a fill method first creates it. notifyList replaces the contents and records whether the
 * room is the default one, which hides every remove button, while appendNotifyList and addDevice
 * add to what is there. Drag moves arrive through onItemMove, the visibility button flips an
 * item's show flag in place, and the remove button drops the item before telling removeListener.
 * getDeviceList returns the live list, so the caller reads back the order and show flags the user
 * left.
 */
package com.belderix.mxapp.page.room.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible

import androidx.recyclerview.widget.RecyclerView
import coil.load

import com.belderix.lib.api.device.bean.DeviceBean
import com.belderix.lib_http.adapter.BaseAdapter
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.base.widget.ItemTouchHelperAdapter
import com.belderix.mxapp.page.room.R
import com.belderix.mxapp.page.room.databinding.ItemRoomEditDevicesBinding

import java.util.Collections

class RoomEditDevicesAdapter : BaseAdapter<ItemRoomEditDevicesBinding>(), ItemTouchHelperAdapter {

    private var roomList: ArrayList<DeviceBean>? = null
    private var removeListener: ((DeviceBean) -> Unit)? = null
    private var isDefaultRoom = false

    fun getDeviceList() = roomList

    /**
     * Returns the adapter itself so the setter can be chained after construction.
     */
    fun setRemoveListener(listener: ((DeviceBean) -> Unit)?): RoomEditDevicesAdapter {
        this.removeListener = listener
        return this
    }

    //====================== Adapter方法
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        // Swapping the two entries and reporting a move keeps list and screen in step; for
        // example, moving 2 to 3 exchanges those two items.
        roomList?.let {
            Collections.swap(it, fromPosition, toPosition)
            notifyItemMoved(fromPosition, toPosition)
        }
    }

    override fun getItemCount(): Int {
        // A list that was never filled counts as empty.
        return roomList?.size ?: 0
    }

    override fun getViewBinding(parent: ViewGroup): ItemRoomEditDevicesBinding {
        return ItemRoomEditDevicesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ItemRoomEditDevicesBinding>, position: Int) {
        roomList?.let { list ->
            val data = list[position]
            if (isDefaultRoom) holder.binding.ivRemove.isVisible = false//房间=默认房间时，不能删除
            else holder.binding.ivRemove.isVisible = true
            // Group entries use their name and group image, while devices use the nickname, or the
            // product name when the nickname is empty.
            if (data.device_type == 1) {//分组
                holder.binding.deviceName.text = data.name
                holder.binding.deviceIcon.load(data.category_group_image)
            } else {
                //设备昵称
                holder.binding.deviceName.text = data.nickName.ifEmpty {
                    data.productName
                }
                holder.binding.deviceIcon.load(data.productImage)
            }
            // Hidden items stay in the list but are drawn at half opacity.
            if (data.show) {
                holder.binding.ivVisi.setImageResource(R.drawable.icon_password_show)
                holder.binding.deviceName.alpha = 1.0F
                holder.binding.deviceIcon.alpha = 1.0F
            } else {
                holder.binding.ivVisi.setImageResource(R.drawable.icon_password_hide)
                holder.binding.deviceName.alpha = 0.5F
                holder.binding.deviceIcon.alpha = 0.5F
            }
            holder.binding.ivVisi.setOnClickListener {
                // Changes the bean itself, so the new flag is visible to anyone holding the same
                // object, such as the list from getDeviceList.
                data.show = !data.show
                // Reads the position at click time, because the bind-time position may be stale
                // after drag moves.
                val currentPosition = holder.adapterPosition
                if (currentPosition != RecyclerView.NO_POSITION) {
                    notifyItemChanged(currentPosition)
                }
            }
            holder.binding.ivRemove.setOnClickListener {
                // Removal happens first, so the listener sees a list that no longer contains the
                // item.
                deleteDevice(data)
                removeListener?.invoke(data)
            }
        }
    }

    //=========================集合操作
    fun notifyList(isDefaultRoom: Boolean, list: List<DeviceBean>) {
        this.isDefaultRoom = isDefaultRoom
        // Creates the list on first use, then replaces its contents while keeping the same object.
        if (roomList == null) roomList = ArrayList()
        roomList?.clear()
        roomList?.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Leaves isDefaultRoom as it was and adds entries without checking for duplicates.
     */
    fun appendNotifyList(list: List<DeviceBean>) {
        if (roomList == null) roomList = ArrayList()
        roomList?.addAll(list)
        notifyDataSetChanged()
    }

    fun addDevice(deviceBean: DeviceBean) {
        if (roomList == null) roomList = ArrayList()
        roomList!!.run {
            // Equality decides duplicates, so adding a bean already present changes nothing and
            // triggers no redraw.
            if (this.contains(deviceBean) == false) {
                this.add(deviceBean)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * A bean that is not in the list is ignored without a redraw.
     */
    private fun deleteDevice(deviceBean: DeviceBean) {
        roomList?.let {
            if (it.contains(deviceBean)) {
                it.remove(deviceBean)
                notifyDataSetChanged()
            }
        }
    }
}

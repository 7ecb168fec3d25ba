/*
 * Shows a list of DeviceBean items, each with a name, an icon, a room name and an add button whose
 * tap passes the bean to the listener from setAddListener. notifyList replaces the data and
 * appendNotifyList extends it. addToRoom takes a device off this list, and deleteFromRoom puts one
 * back only when it is absent. Until the first notifyList or appendNotifyList call the list is
 * null, so getItemCount is 0 and addToRoom and deleteFromRoom do nothing.
 */
package com.belderix.mxapp.page.room.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import coil.load
import com.belderix.lib.api.device.bean.DeviceBean
import com.belderix.lib_http.adapter.BaseAdapter
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.page.room.databinding.ItemRoomEditDevicesOutsideBinding

/**
 * 房间编辑 列表
 *
 */
class RoomEditDevicesOutsideAdapter:BaseAdapter<ItemRoomEditDevicesOutsideBinding>() {

    //不在当前房间的设备列表
    private var roomList:ArrayList<DeviceBean>? = null

    /**
     * Set through setAddListener; if it is never set, taps on the add button do nothing.
     */
    private var addListener: ((DeviceBean) -> Unit)? = null

    override fun getViewBinding(parent: ViewGroup): ItemRoomEditDevicesOutsideBinding {
        return ItemRoomEditDevicesOutsideBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ItemRoomEditDevicesOutsideBinding>, position: Int) {
        roomList?.let {
            val deviceBean = it[position]

            //设备类型 1 为虚拟设备
            if (deviceBean.device_type==1) {
                // Type 1 rows show name with the category group image; every other type shows
                // nickName, or productName when nickName is empty, with the product image.
                holder.binding.deviceName.text = deviceBean.name
                //虚拟设备用组别的照片
                holder.binding.deviceIcon.load(deviceBean.category_group_image)
            }else {
                //真实设备
                holder.binding.deviceName.text = if (deviceBean.nickName == "") deviceBean.productName else deviceBean.nickName
                //真实设备用产品照片
                holder.binding.deviceIcon.load(deviceBean.productImage)
            }

            holder.binding.deviceLocation.text = deviceBean.roomName

            //事件
            holder.binding.ivAdd.setOnClickListener {
                //添加设备
                addListener?.invoke(deviceBean)
            }
        }

    }

    /** 自定义方法
     * 数据刷新
     */
    fun notifyList(list:List<DeviceBean>) {
        // The list is created on first use. clear then addAll replaces the content wholesale, and
        // notifyDataSetChanged rebinds every row.
        if (roomList == null) {
            roomList= arrayListOf<DeviceBean>()
        }
        roomList?.clear()
        roomList?.addAll(list)

        notifyDataSetChanged()
    }

    fun appendNotifyList(list:List<DeviceBean>) {
        if (roomList == null) {
            roomList= arrayListOf<DeviceBean>()
        }
        // No duplicate check here, so a device already in the list is added again.
        roomList?.addAll(list)

        notifyDataSetChanged()
    }

    fun addToRoom(deviceBean: DeviceBean){
        roomList?.let {

            // contains and remove rely on DeviceBean equality; a bean not in the list changes
            // nothing and triggers no refresh.
            if (it.contains(deviceBean)) {
                it.remove(deviceBean)

                notifyDataSetChanged()
            }
        }
    }

    fun deleteFromRoom(deviceBean: DeviceBean){
        roomList?.let {

            if (it.contains(deviceBean)) {
                // Returning early keeps a device from appearing twice.
                return
            }

            it.add(deviceBean)
            notifyDataSetChanged()
        }
    }

    /**
     * 设置添加监听
     */
    fun setAddListener(listener: (DeviceBean) -> Unit) = apply { addListener = listener }

    override fun getItemCount(): Int {
        // The Elvis fallback returns 0 while the list is null, so no row is bound before data
        // arrives.
        return roomList?.size ?:0
    }


}

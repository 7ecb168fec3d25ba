/*
 * Shows SceneBean items with a name, a tinted icon, a room name and an add button that passes the
 * scene to the listener from setAddListener. notifyList replaces the list and appendNotifyList
 * extends it. addToRoom takes a scene off this list, and deleteFromRoom adds it back only when
 * absent. Before the first notifyList or appendNotifyList call the list is null, so getItemCount
 * is 0 and addToRoom and deleteFromRoom have no effect.
 */
package com.belderix.mxapp.page.room.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import coil.load
import com.belderix.lib_http.adapter.BaseAdapter
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.base.bean.SceneBean
import com.belderix.mxapp.page.room.databinding.ItemRoomEditDevicesOutsideBinding

/**
 * 自动化编辑 列表
 *
 */
class RoomEditSceneOutsideAdapter:BaseAdapter<ItemRoomEditDevicesOutsideBinding>() {

    //不在当前房间的场景列表
    private var roomList:ArrayList<SceneBean>? = null

    private var addListener: ((SceneBean) -> Unit)? = null

    override fun getViewBinding(parent: ViewGroup): ItemRoomEditDevicesOutsideBinding {
        return ItemRoomEditDevicesOutsideBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ItemRoomEditDevicesOutsideBinding>, position: Int) {
        roomList?.let {
            val deviceBean = it[position]

            holder.binding.deviceName.text = deviceBean.name
            //场景图标
            holder.binding.deviceIcon.load(deviceBean.icon_image)

            // Same tint rule as the in-room scene list: "FF8800" becomes "#FF8800", and an empty
            // colour clears the filter so a recycled row keeps no old tint.
            if (deviceBean.icon_color.isNotEmpty() && deviceBean.icon_color.isNotEmpty() && deviceBean.icon_color.isNotEmpty()) {
                val hex = "#${deviceBean.icon_color}"
                val color = Color.parseColor(hex)
                holder.binding.deviceIcon.setColorFilter(color)
            }else {
                holder.binding.deviceIcon.clearColorFilter()
            }

            holder.binding.deviceLocation.text = deviceBean.room_name

            //事件
            holder.binding.ivAdd.setOnClickListener {
                //添加场景
                addListener?.invoke(deviceBean)
            }
        }

    }

    /** 自定义方法
     * 数据刷新
     */
    fun notifyList(list:List<SceneBean>) {
        if (roomList == null) {
            roomList= arrayListOf<SceneBean>()
        }
        // clear then addAll replaces the data rather than merging it, and notifyDataSetChanged
        // rebinds every row.
        roomList?.clear()
        roomList?.addAll(list)

        notifyDataSetChanged()
    }

    fun appendNotifyList(list:List<SceneBean>) {
        if (roomList == null) {
            roomList= arrayListOf<SceneBean>()
        }
        // Appends without checking for scenes already present.
        roomList?.addAll(list)

        notifyDataSetChanged()
    }

    fun addToRoom(deviceBean: SceneBean){
        roomList?.let {

            // Uses SceneBean equality; an absent scene leaves both the list and the display
            // unchanged.
            if (it.contains(deviceBean)) {
                it.remove(deviceBean)

                notifyDataSetChanged()
            }
        }
    }

    fun deleteFromRoom(deviceBean: SceneBean){
        roomList?.let {

            if (it.contains(deviceBean)) {
                // Returning early keeps a scene that is already listed from being shown twice.
                return
            }

            it.add(deviceBean)
            notifyDataSetChanged()
        }
    }

    /**
     * 设置添加监听
     */
    fun setAddListener(listener: (SceneBean) -> Unit) = apply { addListener = listener }

    override fun getItemCount(): Int {
        return roomList?.size ?:0
    }


}

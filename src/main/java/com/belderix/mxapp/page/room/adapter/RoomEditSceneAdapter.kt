/*
 * Shows the scenes of the current room in a reorderable list. As an ItemTouchHelperAdapter it
 * swaps entries in onItemMove, and each row can toggle its show flag and, outside the default
 * room, be removed. notifyList sets both the data and the default-room flag, which hides every
 * remove button; appendNotifyList and addDevice extend the list. Removal updates the list first
 * and then calls the remove listener. getDeviceList hands back the live list with the current
 * order and show flags, or null before any data is set.
 */
package com.belderix.mxapp.page.room.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.belderix.lib_http.adapter.BaseAdapter
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.base.bean.SceneBean
import com.belderix.mxapp.base.widget.ItemTouchHelperAdapter
import com.belderix.mxapp.page.room.R
import com.belderix.mxapp.page.room.databinding.ItemRoomEditDevicesBinding
import java.util.Collections

class RoomEditSceneAdapter :BaseAdapter<ItemRoomEditDevicesBinding>(),ItemTouchHelperAdapter {

    //当前房间拥有的场景列表
    private var roomList:ArrayList<SceneBean>? = null

    private var removeListener:((SceneBean) -> Unit)? = null

    fun setRemoveListener(listener: (SceneBean) -> Unit) = apply { removeListener = listener }

    /**
     * Read on every bind, so a new value only shows through notifyList, which also rebinds all
     * rows.
     */
    private var isDefaultRoom:Boolean = false

    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        //将数据  进行交换   刷新适配器即可
        roomList?.let {
            // Swapping the backing list keeps its order equal to what is on screen, e.g. dragging
            // row 2 onto row 3 swaps entries 2 and 3. notifyItemMoved animates only that move
            // instead of rebinding the whole list.
            Collections.swap(it,fromPosition,toPosition);
            notifyItemMoved(fromPosition,toPosition)
        }
    }

    override fun getViewBinding(parent: ViewGroup): ItemRoomEditDevicesBinding {
        return ItemRoomEditDevicesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ItemRoomEditDevicesBinding>, position: Int) {
        roomList?.let {
            val deviceBean = it[position]

            //默认房间该按钮不显示
            if (isDefaultRoom) {
                holder.binding.ivRemove.visibility = View.GONE
            }else {
                holder.binding.ivRemove.visibility = View.VISIBLE
            }

            holder.binding.deviceName.text = deviceBean.name
            //场景图标
            holder.binding.deviceIcon.load(deviceBean.icon_image)

            // The stored colour text gets a '#' prefix, so "FF8800" becomes "#FF8800" before
            // parsing. An empty value clears any filter left over from a recycled row.
            if (deviceBean.icon_color.isNotEmpty() && deviceBean.icon_color.isNotEmpty() && deviceBean.icon_color.isNotEmpty()) {
                val hex = "#${deviceBean.icon_color}"
                val color = Color.parseColor(hex)
                holder.binding.deviceIcon.setColorFilter(color)
            }else {
                holder.binding.deviceIcon.clearColorFilter()
            }


            // Hidden scenes stay in the list and are drawn at half opacity with the hide icon.
            if (deviceBean.show) {
                holder.binding.ivVisi.setImageResource(R.drawable.icon_password_show)
                holder.binding.deviceName.alpha = 1f
                holder.binding.deviceIcon.alpha = 1f
            }else {
                holder.binding.ivVisi.setImageResource(R.drawable.icon_password_hide)
                holder.binding.deviceName.alpha = 0.5f
                holder.binding.deviceIcon.alpha = 0.5f
            }


            //事件
            holder.binding.ivVisi.setOnClickListener {
                // Flips the flag on the bean itself, so the new state is part of what
                // getDeviceList returns.
                deviceBean.show = !deviceBean.show
                //局部刷新
                val currentPosition = holder.adapterPosition
                // The position is read at tap time because rows may have moved since binding.
                // NO_POSITION means the holder is no longer tied to an item.
                if (currentPosition != RecyclerView.NO_POSITION) {
                    notifyItemChanged(currentPosition)
                }
            }

            //事件
            holder.binding.ivRemove.setOnClickListener {
                //删除设备
                deleteDevice(deviceBean)
                // The listener runs after the scene is already gone from this list.
                removeListener?.invoke(deviceBean)
            }
        }

    }

    /** 自定义方法
     * 数据刷新
     */
    fun notifyList(isDefaultRoom: Boolean, list:List<SceneBean>) {
        this.isDefaultRoom = isDefaultRoom
        if (roomList == null) {
            roomList= arrayListOf<SceneBean>()
        }
        roomList?.clear()
        roomList?.addAll(list)

        notifyDataSetChanged()
    }

    fun appendNotifyList(list:List<SceneBean>){
        if (roomList == null) {
            roomList= arrayListOf<SceneBean>()
        }
        roomList?.addAll(list)
        notifyDataSetChanged()
    }

    fun addDevice(deviceBean: SceneBean){
        // Unlike deleteDevice, this creates the list when needed, so a scene can be added before
        // any notifyList call.
        if (roomList == null) {
            roomList= arrayListOf<SceneBean>()
        }
        roomList?.let {
            if (it.contains(deviceBean)) {
                return
            }
            it.add(deviceBean)
            notifyDataSetChanged()
        }
    }

    private fun deleteDevice(deviceBean: SceneBean){
        roomList?.let {

            if (it.contains(deviceBean)) {

                it.remove(deviceBean)
                notifyDataSetChanged()
            }
        }
    }

    fun getDeviceList() = run {
        // Returns the same ArrayList, not a copy, so changes made through it alter the adapter's
        // data.
        roomList
    }

    override fun getItemCount(): Int {
        return roomList?.size ?:0
    }

}

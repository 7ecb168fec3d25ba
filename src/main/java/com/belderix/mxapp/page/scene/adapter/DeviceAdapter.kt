/*
 * Paged list of scene devices, each row showing the device's icon and name, with a room label
 * shown only on the first row of each run of equal room_name values. Items come from
 * BasePagingAdapter through getItem. A tap passes the bound device to the click listener.
 */
package com.belderix.mxapp.page.scene.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belderix.lib_http.adapter.BasePagingAdapter
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.base.bean.SceneDeviceBean
import com.belderix.mxapp.base.utils.dp2px
import com.belderix.mxapp.page.scene.databinding.ItemSceneDeviceBinding
import com.belderix.mxapp.page.scene.widget.CreateSceneItemView

class DeviceAdapter(
    private val context: Context,
    private val pageType: Int,
) : BasePagingAdapter<ItemSceneDeviceBinding, SceneDeviceBean>({ old, new -> false }) {

    private var itemClickListener: ((SceneDeviceBean) -> Unit)? = null

    override fun getViewBinding(parent: ViewGroup): ItemSceneDeviceBinding {
        return ItemSceneDeviceBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<ItemSceneDeviceBinding>,
        position: Int,
    ) {
        // A null item skips binding entirely, so the row's views keep whatever they last showed.
        getItem(position)?.let {
            holder.binding.device
                .startIcon(it.image)
                .trimStartIconMeasure(40.dp2px())
                .startContent(it.name)
                .implement()

            // For rooms A, A, B at positions 0, 1 and 2, the label shows at 0 and 2 and is gone at
            // 1.
            if (shouldShowRoomName(position)) {
                holder.binding.room.text = it.room_name
                holder.binding.room.visibility = View.VISIBLE
            } else holder.binding.room.visibility = View.GONE

            holder.binding.device.alpha = 1F
            holder.itemView.setOnClickListener { _ ->
                itemClickListener?.invoke(it)
            }
        }
    }

    // Compares only with the previous item, so each room gets a single label only when the paged
    // data arrives grouped by room.
    private fun shouldShowRoomName(position: Int): Boolean {
        // 第一项总是显示房间名字
        if (position == 0) return true
        // 比较当前项的room_name和前一项的room_name
        return getItem(position - 1)!!.room_name != getItem(position)!!.room_name
    }

    fun setItemClickListener(listener: ((SceneDeviceBean) -> Unit)?) {
        itemClickListener = listener
    }
}

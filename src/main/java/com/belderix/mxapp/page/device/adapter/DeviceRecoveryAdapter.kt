/*
 * Renders device write-state entries grouped by room. Each row has a product image loaded by Coil,
 * a display name, and a room header that appears only where a new room begins. The grouping
 * depends on datas already being ordered so that each room's devices sit next to each other;
 * otherwise the same room gets several headers.
 */
package com.belderix.mxapp.page.device.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import coil.imageLoader
import coil.request.ImageRequest
import com.belderix.lib.api.device.bean.DeviceWriteStateBean
import com.belderix.lib_http.adapter.BaseAdapter
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.page.device.databinding.ItemDeviceRecoveryListBinding

class DeviceRecoveryAdapter : BaseAdapter<ItemDeviceRecoveryListBinding>() {

    val datas = mutableListOf<DeviceWriteStateBean>()

    /**
     * Replaces the contents in place, whereas appendData adds after the existing entries.
     */
    fun setData(list: List<DeviceWriteStateBean>) {
        this.datas.apply {
            clear()
            addAll(list)
        }
    }

    fun appendData(list: List<DeviceWriteStateBean>) {
        this.datas.addAll(list)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun getViewBinding(parent: ViewGroup): ItemDeviceRecoveryListBinding {
        return ItemDeviceRecoveryListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ItemDeviceRecoveryListBinding>, position: Int) {
        datas[position].let { device ->
            holder.binding.icon.let { imageView ->
                val product_image = device.product_image
                // Coil loads the image asynchronously and sets it on this ImageView when loading
                // finishes.
                imageView.context.imageLoader.enqueue(
                    ImageRequest
                        .Builder(imageView.context)
                        .data(product_image)
                        .target(imageView)
                        .build()
                )
            }
            // A null or empty nick_name falls back to product_name.
            holder.binding.tvDeviceName.text =
                device.nick_name.takeIf { it.isNullOrEmpty().not() } ?: device.product_name

            // Show the room header only on the first item of each room
            val roomId = device.room_id
            // Compares each entry with the room of the previous one. For example, room ids 5, 5, 7
            // give headers at positions 0 and 2 only. At position 0, getOrNull(-1) yields null.
            val preRoomId = datas.getOrNull(position - 1)?.room_id

            if (preRoomId != roomId) {
                holder.binding.roomName.visibility = View.VISIBLE
                holder.binding.roomName.text = device.room_name
            } else {
                // The header is set visible or gone on every bind because recycled holders keep
                // their previous visibility. GONE means the hidden header takes no space.
                holder.binding.roomName.visibility = View.GONE
            }
        }
    }
}

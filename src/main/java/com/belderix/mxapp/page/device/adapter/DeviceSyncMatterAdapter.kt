/*
 * Lists DeviceBean entries grouped under room headers, each row with an image and a name, using
 * the same item layout as the recovery list. setData replaces the data and refreshes every row.
 * appendData adds entries at the end and notifies only the new range. setItemClick supplies an
 * optional callback that receives the tapped device.
 */
package com.belderix.mxapp.page.device.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import coil.imageLoader
import coil.request.ImageRequest
import com.belderix.lib.api.device.bean.DeviceBean
import com.belderix.lib_http.adapter.BaseAdapter
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.page.device.databinding.ItemDeviceRecoveryListBinding

class DeviceSyncMatterAdapter : BaseAdapter<ItemDeviceRecoveryListBinding>() {

    /**
     * Read at bind time, so a callback set after rows are bound only reaches rows bound later.
     */
    private var itemClickInvoke: ((DeviceBean) -> Unit)? = null

    fun setItemClick(itemClick: (DeviceBean) -> Unit) {
        itemClickInvoke = itemClick
    }

    val datas = mutableListOf<DeviceBean>()

    fun setData(list: List<DeviceBean>) {
        this.datas.apply {
            clear()
            addAll(list)
        }
        notifyDataSetChanged()
    }

    fun appendData(list: List<DeviceBean>) {
        this.datas.addAll(list)
        // The start index is the old size: for example, 10 items plus 3 appended gives
        // notifyItemRangeInserted(10, 3).
        notifyItemRangeInserted(this.datas.size - list.size, list.size)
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
                val product_image = device.productImage
                imageView.context.imageLoader.enqueue(
                    ImageRequest
                        .Builder(imageView.context)
                        .data(product_image)
                        .target(imageView)
                        .build()
                )
            }
            // An empty nickName falls back to productName.
            holder.binding.tvDeviceName.text =
                device.nickName.ifEmpty { device.productName }

            // Show the room header only on the first item of each room
            val roomId = device.roomId
            val preRoomId = datas.getOrNull(position - 1)?.roomId

            // The null check means the first row always shows a header, because getOrNull(-1) is
            // null. Later rows show one only when roomId differs from the previous row; for
            // example, 5, 5, 7 give headers at positions 0 and 2.
            if (preRoomId == null || preRoomId != roomId) {
                holder.binding.roomName.visibility = View.VISIBLE
                holder.binding.roomName.text = device.roomName
            } else {
                holder.binding.roomName.visibility = View.GONE
            }

            // When no callback is set, no listener is attached here, and a recycled row keeps
            // whatever listener it had before.
            itemClickInvoke?.let { itemClick ->
                holder.itemView.setOnClickListener {
                    itemClick.invoke(device)
                }
            }

        }
    }


}

/*
 * Shows the devices of a group for editing, each row with a Coil-loaded image and a name that
 * falls back to the product name. setData replaces the list and refreshes all rows. getData
 * returns the backing list itself rather than a copy, so changes made through it alter what the
 * adapter shows without notifying it.
 */
package com.belderix.mxapp.page.device.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import coil.imageLoader
import coil.request.ImageRequest
import com.belderix.lib.api.group.bean.GroupItemBean
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.base.adapter.BaseItemClickAdapter
import com.belderix.mxapp.page.device.databinding.ItemGroupDeviceEditListBinding

class GroupDeviceEditAdapter : BaseItemClickAdapter<ItemGroupDeviceEditListBinding>() {

    private val list = arrayListOf<GroupItemBean>()

    fun setData(list: List<GroupItemBean>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    fun getData(): ArrayList<GroupItemBean> {
        return list
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getViewBinding(parent: ViewGroup): ItemGroupDeviceEditListBinding {
        return ItemGroupDeviceEditListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ItemGroupDeviceEditListBinding>, position: Int) {
        // Lets the base adapter bind first, then fills this row's own views.
        super.onBindViewHolder(holder, position)
        list[position].let { device ->
            holder.binding.icon.let { imageView ->
                val product_image = device.image
                // The image request is asynchronous, so the icon is filled in once Coil finishes
                // loading.
                imageView.context.imageLoader.enqueue(
                    ImageRequest
                        .Builder(imageView.context)
                        .data(product_image)
                        .target(imageView)
                        .build()
                )
            }
            // An empty name falls back to productName.
            holder.binding.tvDeviceName.text =
                device.name.ifEmpty { device.productName }
        }
    }
}

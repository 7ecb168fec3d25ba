/*
 * Shows group products as rows of a Coil-loaded image and a name. datas is public, and setData
 * clears it, refills it and refreshes every row. Changes made directly to datas are not announced
 * to the RecyclerView.
 */
package com.belderix.mxapp.page.device.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import coil.imageLoader
import coil.request.ImageRequest
import com.belderix.lib.api.group.bean.GroupProductBean
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.base.adapter.BaseItemClickAdapter
import com.belderix.mxapp.page.device.databinding.ItemGroupProductBinding

class GroupProductAdapter : BaseItemClickAdapter<ItemGroupProductBinding>() {

    val datas = mutableListOf<GroupProductBean>()

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun getViewBinding(parent: ViewGroup): ItemGroupProductBinding {
        return ItemGroupProductBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ItemGroupProductBinding>, position: Int) {
        // The base adapter binds first, then this row's image and name are set.
        super.onBindViewHolder(holder, position)
        datas[position].let { device ->
            holder.binding.icon.let { imageView ->
                val product_image = device.image
                // The request is asynchronous, so the image appears when loading finishes.
                imageView.context.imageLoader.enqueue(
                    ImageRequest
                        .Builder(imageView.context)
                        .data(product_image)
                        .target(imageView)
                        .build()
                )
            }
            holder.binding.name.text = device.name
        }
    }

    fun setData(list: List<GroupProductBean>) {
        this.datas.apply {
            clear()
            addAll(list)
        }
        notifyDataSetChanged()
    }
}

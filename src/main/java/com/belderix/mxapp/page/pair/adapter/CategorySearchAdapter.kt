/*
 * Shows search results as product rows with an image and a name, and hands the tapped ProductInfo
 * to the listener set by setItemClickListener. setData copies a new result list in and refreshes.
 * It keeps the current rows when given null.
 */
package com.belderix.mxapp.page.pair.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import coil.Coil
import coil.request.ImageRequest
import com.belderix.lib_http.adapter.BaseAdapter
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.base.bean.ProductInfo
import com.belderix.mxapp.page.pair.databinding.ItemCategorySearchBinding

class CategorySearchAdapter : BaseAdapter<ItemCategorySearchBinding>() {
    private val devices:ArrayList<ProductInfo> = ArrayList()
    private var itemClick:((ProductInfo)->Unit)? = null

    override fun getItemCount(): Int {
       return devices.size
    }

    override fun getViewBinding(parent: ViewGroup): ItemCategorySearchBinding {
        return ItemCategorySearchBinding.inflate(LayoutInflater.from(parent.context),parent,false)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<ItemCategorySearchBinding>,
        position: Int
    ) {
        // run makes this the bound product, so a click passes that item rather than a position.
        devices[position].run {
            val deviceImage = holder.binding.deviceImage
            Coil.imageLoader(deviceImage.context).enqueue(
                ImageRequest.Builder(deviceImage.context).data(this.image).target(deviceImage).build()
            )
            holder.binding.deviceName.text = this.name
            // The listener reads itemClick at tap time, so a callback set after binding still
            // works, and a tap does nothing while none is set.
            holder.itemView.setOnClickListener {
                if (itemClick!=null){
                    itemClick?.invoke(this)
                }
            }
        }
    }

    fun setData(list:List<ProductInfo>?){
        list?.let {
            devices.clear()
            devices.addAll(it)
            notifyDataSetChanged()
        }

    }

    fun setItemClickListener(itemClick:(ProductInfo)->Unit){
        this.itemClick = itemClick
    }
}

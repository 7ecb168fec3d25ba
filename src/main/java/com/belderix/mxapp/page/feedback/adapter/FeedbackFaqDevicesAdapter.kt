/*
 * Lists products with a name and an image loaded by Coil, and forwards a tapped row's ProductBean
 * to the callback set through setItemClickListener.
 */
package com.belderix.mxapp.page.feedback.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import coil.load
import com.belderix.lib.api.mine.bean.ProductBean
import com.belderix.lib_http.adapter.BasePagingAdapter
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.page.feedback.databinding.ItemFeedbackFaqDeviceBinding

/**
 * This comparison always returns false, so no two products are ever reported as the same item.
 */
class FeedbackFaqDevicesAdapter(private val context: Context) :
    BasePagingAdapter<ItemFeedbackFaqDeviceBinding, ProductBean>({ _, _ -> false }) {

    private var itemClick: ((ProductBean) -> Unit)? = null

    override fun onBindViewHolder(holder: BaseViewHolder<ItemFeedbackFaqDeviceBinding>, position: Int) {
        val item = getItem(position)

        item ?: return

        holder.binding.deviceName.text = item.name
        holder.binding.icon.load(item.image)

        // The callback is read when the tap happens, so setting it after binding still takes
        // effect. With no callback set, the tap does nothing.
        holder.itemView.setOnClickListener { itemClick?.invoke(item) }
    }

    override fun getViewBinding(parent: ViewGroup): ItemFeedbackFaqDeviceBinding {
        // The view is inflated from the constructor's context, not from the parent's.
        return ItemFeedbackFaqDeviceBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    fun setItemClickListener(click: (ProductBean) -> Unit) {
        itemClick = click
    }
}

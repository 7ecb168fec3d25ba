/*
 * Binds a paged list of ProductBean entries to rows that show each name and load each image with
 * Coil, and passes the tapped bean to a callback set through setItemClickListener.
 */
package com.belderix.mxapp.page.mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import coil.load
import com.belderix.lib.api.mine.bean.ProductBean
import com.belderix.lib_http.adapter.BasePagingAdapter
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.page.mine.databinding.ItemFaqDeviceBinding

/**
 * @Description: 激活时遇到的问题-设备分类列表
 */
class FaqDevicesAdapter(private val context: Context) :
    BasePagingAdapter<ItemFaqDeviceBinding, ProductBean>(itemCallback = { _, _ ->
        false
    }) {
    // Stays null until setItemClickListener runs, so taps before then do nothing.
    private var itemClick: ((ProductBean) -> Unit)? = null
    override fun onBindViewHolder(
        holder: BaseViewHolder<ItemFaqDeviceBinding>,
        position: Int
    ) {
        // getItem returns a nullable item; a null leaves the holder's earlier content and click
        // listener untouched.
        getItem(position)?.let { item ->
            with(holder.binding) {
                deviceName.text = item.name
                icon.load(item.image)
            }

            // The listener is set again on every bind so a recycled holder reports its current
            // item, and itemClick is read at tap time, so a later setItemClickListener also
            // applies to rows already shown.
            holder.itemView.setOnClickListener {
                itemClick?.invoke(item)
            }
        }
    }

    override fun getViewBinding(parent: ViewGroup) =
        ItemFaqDeviceBinding.inflate(LayoutInflater.from(context), parent, false)

    fun setItemClickListener(click: ((ProductBean) -> Unit)?) {
        itemClick = click
    }
}

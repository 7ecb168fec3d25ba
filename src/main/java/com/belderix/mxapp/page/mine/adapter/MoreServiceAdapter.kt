/*
 * Binds paged MoreServiceBean entries to image-only rows, loading each image with Coil and passing
 * the tapped bean to a callback stored by setItemClickListener; passing null there turns taps into
 * no-ops.
 */
package com.belderix.mxapp.page.mine.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import coil.load
import com.belderix.lib.api.mine.bean.MoreServiceBean
import com.belderix.lib_http.adapter.BasePagingAdapter
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.page.mine.databinding.ItemMoreServiceBinding

class MoreServiceAdapter : BasePagingAdapter<ItemMoreServiceBinding, MoreServiceBean>(
    itemCallback = { _, _ ->
        false
    }) {
    // Read when a row is tapped, not when it is bound, so replacing it takes effect for rows
    // already on screen.
    private var itemClick: ((MoreServiceBean) -> Unit)? = null
    override fun onBindViewHolder(
        holder: BaseViewHolder<ItemMoreServiceBinding>,
        position: Int
    ) {
        getItem(position)?.let { item ->
            with(holder.binding) {
                image.load(item.image)
            }
            holder.itemView.setOnClickListener {
                itemClick?.invoke(item)
            }
        }
    }

    override fun getViewBinding(parent: ViewGroup): ItemMoreServiceBinding {
        // Inflates with the parent's context, so the adapter needs no Context of its own.
        return ItemMoreServiceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    fun setItemClickListener(click: ((MoreServiceBean) -> Unit)?) {
        itemClick = click
    }
}

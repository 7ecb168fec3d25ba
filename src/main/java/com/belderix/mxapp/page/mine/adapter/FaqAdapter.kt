/*
 * Lists FAQ entries by title and sends a tapped entry to a click listener that the screen can set
 * after creating the adapter.
 */
package com.belderix.mxapp.page.mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.belderix.lib.api.mine.bean.FaqBean
import com.belderix.lib_http.adapter.BasePagingAdapter
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.page.mine.databinding.ItemFaqBinding

/**
 * The item comparison always returns false, so no two items are ever judged the same.
 */
class FaqAdapter(private val context: Context) :
    BasePagingAdapter<ItemFaqBinding, FaqBean>(
        itemCallback = { _, _ ->
            false
        }
    ) {

    private var itemClick: ((FaqBean) -> Unit)? = null

    override fun onBindViewHolder(holder: BaseViewHolder<ItemFaqBinding>, position: Int) {
        val item = getItem(position)
        // A click listener is attached only when the item is present.
        item?.let {
            holder.binding.tvTitle.text = it.title
            holder.itemView.setOnClickListener {
                itemClick?.invoke(item)
            }
        }
    }

    // Rows are inflated with the Context passed to the constructor, not the parent's Context.
    override fun getViewBinding(parent: ViewGroup) = ItemFaqBinding.inflate(
        LayoutInflater.from(context),
        parent,
        false
    )

    fun setItemClickListener(click: (FaqBean) -> Unit) {
        this.itemClick = click
    }
}

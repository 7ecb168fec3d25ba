/*
 * Shows paged ProduceExperienceBean entries as rows with a category image and a name, and hands
 * the tapped bean to a listener set through setItemClickListener. Items are compared by id through
 * the lambda given to the base class.
 */
package com.belderix.mxapp.page.mine.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import coil.load
import com.belderix.lib.api.mine.bean.ProduceExperienceBean
import com.belderix.lib_http.adapter.BasePagingAdapter
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.page.mine.databinding.ItemProduceExperienceBinding

class ProduceExperienceAdapter :
    BasePagingAdapter<ItemProduceExperienceBinding, ProduceExperienceBean>(
    itemCallback = { old, new ->
        old.id == new.id
    }) {
    // Stays null until setItemClickListener runs, so earlier taps are ignored.
    private var itemClickListener: ((ProduceExperienceBean) -> Unit)? = null
    override fun getViewBinding(parent: ViewGroup): ItemProduceExperienceBinding =
        ItemProduceExperienceBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    override fun onBindViewHolder(
        holder: BaseViewHolder<ItemProduceExperienceBinding>,
        position: Int
    ) {
        // A null item from getItem leaves the holder's previous content unchanged.
        getItem(position)?.let { item ->
            holder.binding.apply {
                productImage.load(item.category_image)
                productName.text = item.name
                // Set on every bind so a recycled row reports the item it now shows.
                holder.itemView.setOnClickListener {
                    itemClickListener?.invoke(item)
                }
            }
        }
    }

    fun setItemClickListener(listener: (ProduceExperienceBean) -> Unit) {
        itemClickListener = listener
    }
}

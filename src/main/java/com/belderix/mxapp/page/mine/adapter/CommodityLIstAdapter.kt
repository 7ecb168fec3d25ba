/*
 * Binds each commodity row's image, name, description and price, and routes the buy button to a
 * listener the owning screen can register at any time.
 */
package com.belderix.mxapp.page.mine.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import coil.load

import com.belderix.lib.api.mine.bean.CommodityBean
import com.belderix.lib_http.adapter.BasePagingAdapter
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.page.mine.databinding.ItemCommodityBinding

/**
 * Rows are treated as the same item when their commodity_id matches.
 */
class CommodityLIstAdapter : BasePagingAdapter<ItemCommodityBinding, CommodityBean>({ old, bean -> old.commodity_id == bean.commodity_id }) {
    private var clickBuy: ((CommodityBean) -> Unit)? = null
    override fun getViewBinding(parent: ViewGroup) =
        ItemCommodityBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    override fun onBindViewHolder(holder: BaseViewHolder<ItemCommodityBinding>, position: Int) {
        // Null items are skipped and the row is left as it was.
        val item = getItem(position) ?: return

        holder.binding.icon.load(item.image)
        holder.binding.name.text = item.name
        holder.binding.desc.text = item.description
        // The price gets a yuan sign prefix, for example 12.5 shows as "¥12.5".
        holder.binding.price.text = "¥${item.price}"
        // The listener is looked up when the button is tapped, so one set after binding still
        // takes effect, and a tap does nothing while none is set.
        holder.binding.btnBuy.setOnClickListener {
            clickBuy?.invoke(item)
        }
    }

    fun setBuyListener(listener: (CommodityBean) -> Unit) {
        clickBuy = listener
    }
}

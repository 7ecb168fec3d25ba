/*
 * Binds paged HomeBean families into cards showing name, address, and labelled room, device and
 * member counts. A tap on a card goes to one optional listener.
 */
package com.belderix.mxapp.page.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.belderix.lib.api.home.bean.HomeBean
import com.belderix.lib_http.adapter.BasePagingAdapter
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.page.home.R
import com.belderix.mxapp.page.home.databinding.ItemFamilyListManageBinding

/**
 * The diff rule treats two beans with the same homeId as the same item.
 */
class FamilyManageAdapter(private val context: Context) : BasePagingAdapter<ItemFamilyListManageBinding, HomeBean>(
    { old, new -> old.homeId == new.homeId }
) {

    override fun getViewBinding(parent: ViewGroup): ItemFamilyListManageBinding {
        return ItemFamilyListManageBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    private var itemClickListener: ((HomeBean) -> Unit)? = null

    override fun onBindViewHolder(holder: BaseViewHolder<ItemFamilyListManageBinding>, position: Int) {
        // getItem can return null; in that case nothing is bound and no click listener is set on
        // that holder.
        getItem(position)?.let { bean ->
            holder.binding.roomCount.text = "${context.getString(R.string.mx_room)} ${bean.roomCount}"
            holder.binding.deviceCount.text = "${context.getString(R.string.mx_devices)} ${bean.deviceCount}"
            holder.binding.memberCount.text = "${context.getString(R.string.mx_member)} ${bean.memberCount}"
            holder.binding.location.text = bean.address
            holder.binding.familyName.text = bean.name
            holder.itemView.setOnClickListener {
                itemClickListener?.invoke(bean)
            }
        }

    }

    fun setItemClickListener(listener: ((HomeBean) -> Unit)) {
        this.itemClickListener = listener
    }

}

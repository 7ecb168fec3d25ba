/*
 * Shows a list of OTA items, each with an image loaded by Coil and a name. A tap on a row is
 * passed to one optional callback. updateList replaces the whole list and addList appends to it,
 * and both redraw every row.
 */
package com.belderix.mxapp.page.ota.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import coil.load

import com.belderix.lib.api.ota.bean.OtaListV3Bean
import com.belderix.lib_http.adapter.BaseAdapter
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.page.ota.databinding.ItemOtaListBinding

class OtaListAdapter(private val context: Context) : BaseAdapter<ItemOtaListBinding>() {

    private val otaList = arrayListOf<OtaListV3Bean>()
    private var itemClickListener: ((OtaListV3Bean) -> Unit)? = null

    override fun getViewBinding(parent: ViewGroup): ItemOtaListBinding {
        return ItemOtaListBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun getItemCount(): Int {
        return otaList.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ItemOtaListBinding>, position: Int) {
        val data = otaList[position]
        holder.binding.productImage.load(data.image)
        holder.binding.productName.text = data.name
        // The listener is read when the row is tapped, so a listener set after binding still gets
        // taps; with none set, a tap does nothing.
        holder.itemView.setOnClickListener {
            itemClickListener?.invoke(data)
        }
    }

    fun updateList(list: List<OtaListV3Bean>) {
        otaList.clear()
        otaList.addAll(list)
        notifyDataSetChanged()
    }

    fun addList(list: List<OtaListV3Bean>) {
        // Appends without checking for duplicates, so an item passed twice shows as two rows.
        otaList.addAll(list)
        notifyDataSetChanged()
    }

    fun setItemClickListener(listener: (OtaListV3Bean) -> Unit) {
        this.itemClickListener = listener
    }
}

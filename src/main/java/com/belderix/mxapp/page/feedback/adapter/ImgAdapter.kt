/*
 * Shows a read-only list of images from strings passed to Coil. setData replaces the whole list
 * and redraws every row.
 */
package com.belderix.mxapp.page.feedback.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import coil.load
import com.belderix.lib_http.adapter.BaseAdapter
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.page.feedback.databinding.ItemImgBinding

class ImgAdapter : BaseAdapter<ItemImgBinding>() {

    private lateinit var context: Context

    private val list = arrayListOf<String>()

    override fun onBindViewHolder(holder: BaseViewHolder<ItemImgBinding>, position: Int) {
        val str = list[position]
        // Coil's load is an ImageView extension, so the row's root view is the image itself.
        holder.binding.root.load(str)
    }

    override fun getViewBinding(parent: ViewGroup): ItemImgBinding {
        context = parent.context
        return ItemImgBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun getItemCount(): Int = list.size

    fun setData(list: List<String>) {
        // The caller's list is copied, so later changes to it do not reach the adapter.
        this.list.clear()
        this.list.addAll(list)
        // Every row is rebound, with no diffing of old and new entries.
        notifyDataSetChanged()
    }
}

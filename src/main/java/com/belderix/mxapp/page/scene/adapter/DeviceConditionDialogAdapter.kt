/*
 * Shows a fixed list of strings as text rows, with item click handling taken from
 * BaseItemClickAdapter.
 */
package com.belderix.mxapp.page.scene.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.base.adapter.BaseItemClickAdapter
import com.belderix.mxapp.page.scene.databinding.ItemConditionDialogBinding

class DeviceConditionDialogAdapter(private val mData: List<String>) :
    BaseItemClickAdapter<ItemConditionDialogBinding>() {

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun getViewBinding(parent: ViewGroup): ItemConditionDialogBinding {
        return ItemConditionDialogBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<ItemConditionDialogBinding>,
        position: Int,
    ) {
        // The base binding runs first, and then the row text is set from the list at the same
        // position.
        super.onBindViewHolder(holder, position)
        holder.binding.root.text = mData[position]
    }
}

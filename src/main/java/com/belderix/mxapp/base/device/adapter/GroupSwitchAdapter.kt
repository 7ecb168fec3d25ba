/*
 * Shows one row per switch property of a device group, each with an on area and an off area. Taps
 * call the listener set through setItemSwitchListener with a fixed 1 or 0 and the row's
 * PropertyBean. The list is fixed at construction, and the adapter keeps no switch state.
 */
package com.belderix.mxapp.base.device.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.belderix.lib_http.adapter.BaseAdapter
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.base.bean.PropertyBean
import com.belderix.mxapp.base.device.databinding.ItemDialogGroupSwitchBinding

/**
 * 设备switch属性
 */
class GroupSwitchAdapter(private val mList: List<PropertyBean>) :
    BaseAdapter<ItemDialogGroupSwitchBinding>() {


    override fun getItemCount(): Int {
        return mList.size
    }

    private var itemSwitchListener: ((switch: Int, PropertyBean) -> Unit)? = null

    /**
     * Returns this so the listener can be set in the same expression that creates the adapter.
     */
    fun setItemSwitchListener(listener: ((switch: Int, PropertyBean) -> Unit)?): GroupSwitchAdapter {
        itemSwitchListener = listener
        return this
    }


    override fun getViewBinding(parent: ViewGroup): ItemDialogGroupSwitchBinding {
        return ItemDialogGroupSwitchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ItemDialogGroupSwitchBinding>, position: Int) {
        val bean = mList[position]

        // The name label is only made visible when there is more than one property; with a single
        // property it keeps the visibility from the layout.
        if (mList.size > 1) {
            holder.binding.tvIdentifyName.visibility = View.VISIBLE
        }

        holder.binding.tvIdentifyName.text = bean.name

        holder.binding.layoutSwitchOn.setOnClickListener {
            // Sends 1 for the on area and 0 for the off area, whatever the current value is.
            itemSwitchListener?.invoke(1, bean)
        }

        holder.binding.layoutSwitchOff.setOnClickListener {
            itemSwitchListener?.invoke(0, bean)
        }

    }
}

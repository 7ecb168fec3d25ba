/*
 * Lists the switch properties of one device, each with a switch icon tinted by its on or off value
 * and the property name. setData supplies the list and redraws everything, onBindViewHolder reads
 * each PropertyBean value, and a tap on an icon goes to the listener set with
 * setItemSwitchListener. The adapter only reports taps; it never changes a value itself, so the
 * caller must update the list and call setData again to show a new state.
 */
package com.belderix.mxapp.base.device.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.belderix.lib_http.adapter.BaseAdapter
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.base.bean.PropertyBean
import com.belderix.mxapp.base.device.R
import com.belderix.mxapp.base.device.databinding.ItemDialogDeviceSwitchBinding
import com.belderix.mxapp.base.utils.AppConfigManager

/**
 * 设备switch属性
 */
class DeviceSwitchAdapter : BaseAdapter<ItemDialogDeviceSwitchBinding>() {

    /**
     * Null until setData is called, in which case getItemCount reports 0.
     */
    private var mList: MutableList<PropertyBean>? = null

    override fun getItemCount(): Int = mList?.size ?: 0

    private var itemSwitchListener: ((switch: Int, PropertyBean) -> Unit)? = null

    fun setItemSwitchListener(listener: ((switch: Int, PropertyBean) -> Unit)?) {
        itemSwitchListener = listener
    }

    /**
     * Keeps the caller's list object itself, so later edits by the caller appear on the next
     * redraw.
     */
    fun setData(list: MutableList<PropertyBean>) {
        this.mList = list
        notifyDataSetChanged()
    }

    fun getData(): MutableList<PropertyBean>? = mList

    override fun getViewBinding(parent: ViewGroup): ItemDialogDeviceSwitchBinding {
        return ItemDialogDeviceSwitchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ItemDialogDeviceSwitchBinding>, position: Int) {

        // With no list set there are no items, so this return is reached only if binding runs
        // before setData.
        val list = mList ?: return
        val bean = list[position]

        // Any value that is not a Number, including null, counts as off; a value such as 1.0
        // becomes 1 and counts as on.
        val switch = (bean.value as? Number)?.toInt() ?: 0

        holder.binding.ivSwitch.setImageResource(R.drawable.ic_switch)

        // Only exactly 1 gets the app color; 0, 2 or any other number get the grey tint.
        if (switch == 1) {
            holder.binding.ivSwitch.setColorFilter(ContextCompat.getColor(holder.itemView.context, AppConfigManager.getAppColorRes()))
        } else {
            holder.binding.ivSwitch.setColorFilter(ContextCompat.getColor(holder.itemView.context, R.color.color_8c8c8c))
        }

        holder.binding.switchName.text = bean.name

        holder.binding.ivSwitch.setOnClickListener {
            // The first argument is the row position captured at bind time, not the switch value.
            itemSwitchListener?.invoke(position, bean)
        }
    }
}

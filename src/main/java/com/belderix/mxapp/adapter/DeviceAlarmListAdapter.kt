/*
 * Adapter for a list of device alarms. Each row shows the product image, loaded asynchronously by
 * Coil into the row's ImageView, plus the device nickname and room name.
 */
package com.belderix.mxapp.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import coil.Coil
import coil.request.ImageRequest
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.base.adapter.BaseItemClickAdapter
import com.belderix.mxapp.bean.HomeDeviceAlarm
import com.belderix.mxapp.databinding.ItemDeviceAlarmBinding

/**
 * 设备告警适配器
 * */
class DeviceAlarmListAdapter : BaseItemClickAdapter<ItemDeviceAlarmBinding>() {
    /**
     * The adapter owns this list. setData replaces its contents without replacing the reference,
     * so getData always hands back this same live list.
     */
    private val list = mutableListOf<HomeDeviceAlarm>()
    override fun getItemCount(): Int = list.size
    override fun getViewBinding(parent: ViewGroup): ItemDeviceAlarmBinding {
        return ItemDeviceAlarmBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<ItemDeviceAlarmBinding>,
        position: Int
    ) {
        super.onBindViewHolder(holder, position)
        val alarm = list[position]
        val ivImage = holder.binding.ivImage
        Coil.imageLoader(ivImage.context).enqueue(
            ImageRequest.Builder(ivImage.context).data(alarm.product_image).target(ivImage).build()
        )
        holder.binding.name.text = alarm.nick_name
        holder.binding.desc.text = alarm.room_name
    }

    /**
     * Replaces all rows with a copy of the given alarms. Later changes to the caller's list are
     * not reflected here.
     */
    fun setData(alarms: List<HomeDeviceAlarm>) {
        this.list.clear()
        this.list.addAll(alarms)
        // Full refresh: every visible row is rebound after the list is replaced.
        notifyDataSetChanged()
    }

    fun getData(): List<HomeDeviceAlarm> {
        return list
    }

}

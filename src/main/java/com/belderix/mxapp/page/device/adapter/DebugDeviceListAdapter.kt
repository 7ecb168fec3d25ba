/*
 * Lists mesh devices for debugging, one row per MeshDeviceBean, showing its uuid, MAC and mesh
 * address as plain text.
 */
package com.belderix.mxapp.page.device.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.belderix.lib.api.device.bean.MeshDeviceBean
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.base.adapter.BaseItemClickAdapter
import com.belderix.mxapp.page.device.databinding.ItemDebugDeviceBinding

class DebugDeviceListAdapter : BaseItemClickAdapter<ItemDebugDeviceBinding>() {

    private val meshDevices: MutableList<MeshDeviceBean> by lazy { mutableListOf() }

    fun setData(list: List<MeshDeviceBean>) {
        // Adds to the devices already held instead of replacing them, so repeated calls accumulate
        // rows before the full refresh.
        meshDevices.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return meshDevices.size
    }

    override fun getViewBinding(parent: ViewGroup): ItemDebugDeviceBinding {
        return ItemDebugDeviceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ItemDebugDeviceBinding>, position: Int) {
        meshDevices[position].let {
            holder.binding.tvUuid.text = it.uuid
            holder.binding.tvMac.text = it.mac
            holder.binding.tvAdd.text = it.meshAddress
        }
    }
}

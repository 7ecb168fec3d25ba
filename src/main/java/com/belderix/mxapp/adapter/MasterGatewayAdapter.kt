/*
 * Adapter for picking the master gateway from a list of devices. Each row shows the device image,
 * name and room, and a state view whose background marks the selected gateway. Until
 * setMasterGatewayIotId is called, selection follows each device's gateway_is_main flag. After
 * that, only the row whose iotId matches the chosen id is marked.
 */
package com.belderix.mxapp.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import coil.Coil
import coil.request.ImageRequest
import com.belderix.lib.api.device.bean.DeviceBean
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.R
import com.belderix.mxapp.base.adapter.BaseItemClickAdapter
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.base.utils.generateStoke
import com.belderix.mxapp.databinding.ItemMasterGatewayBinding

class MasterGatewayAdapter : BaseItemClickAdapter<ItemMasterGatewayBinding>() {
    private val mDeviceList = ArrayList<DeviceBean>()
    /**
     * Null means no choice has been made yet. Once set, it overrides gateway_is_main for every
     * row.
     */
    private var setMasterGatewayIotId: String? = null
    private lateinit var selectDrawable: Drawable
    private lateinit var normalDrawable: Drawable

    override fun getItemCount(): Int = mDeviceList.size

    override fun getViewBinding(parent: ViewGroup): ItemMasterGatewayBinding {
        // The two drawables are built here and shared by all rows. Because they are lateinit,
        // binding depends on getViewBinding having run at least once.
        selectDrawable = generateStoke(3, ContextCompat.getColor(parent.context, AppConfigManager.getAppColorRes()), 10)
        normalDrawable = generateShape(ContextCompat.getColor(parent.context, R.color.global_dividers_color), 10)
        return ItemMasterGatewayBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ItemMasterGatewayBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        val bean = mDeviceList[position]
        val ivIcon = holder.binding.ivIcon
        Coil.imageLoader(ivIcon.context).enqueue(
            ImageRequest.Builder(ivIcon.context).data(bean.productImage).target(ivIcon).build()
        )
        holder.binding.tvName.text = bean.deviceName
        holder.binding.tvRoomName.text = bean.roomName
        // Example: with no choice set, a device with gateway_is_main 1 gets the stroked drawable.
        // After setMasterGatewayIotId("x"), only the row with iotId "x" gets it, even if another
        // row has gateway_is_main 1.
        holder.binding.viewState.background = if (setMasterGatewayIotId == null) {
            if (bean.gateway_is_main == 1) {
                selectDrawable
            } else {
                normalDrawable
            }
        } else {
            if (setMasterGatewayIotId == bean.iotId) {
                selectDrawable
            } else {
                normalDrawable
            }
        }
    }

    fun setData(list: List<DeviceBean>?) {
        mDeviceList.clear()
        // A null list simply leaves the adapter empty.
        list?.let { mDeviceList.addAll(it) }
        notifyDataSetChanged()
    }

    /**
     * Returns the internal list itself, so changing it directly bypasses notifyDataSetChanged.
     */
    fun getData(): ArrayList<DeviceBean> {
        return mDeviceList
    }

    fun setMasterGatewayIotId(iotId: String) {
        setMasterGatewayIotId = iotId
        notifyDataSetChanged()
    }
}

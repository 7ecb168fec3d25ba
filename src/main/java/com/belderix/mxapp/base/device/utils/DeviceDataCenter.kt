/*
 * Process-wide holder for device data: an in-memory mesh property map and H5 debug settings that
 * last only while the process lives, plus per-product H5 update times kept in MMKV.
 */
package com.belderix.mxapp.base.device.utils

import com.belderix.lib.api.device.bean.DevicePanelInfo
import com.tencent.mmkv.MMKV
import java.util.concurrent.ConcurrentHashMap

import org.json.JSONObject

object DeviceDataCenter {

    val meshPropertiesMap: ConcurrentHashMap<String, JSONObject> by lazy { ConcurrentHashMap<String, JSONObject>() }
    var debugH5URL = ""
    var isDebugH5 = false
    var panelInfo: DevicePanelInfo? = null

    // 各产品H5面板包的更新时间
    private val h5UpdateTimes by lazy { MMKV.mmkvWithID("h5_update_time") }

    /**
     * Returns 0 for a product key never stored.
     */
    fun getH5UpdateTime(productKey: String) = h5UpdateTimes.decodeLong(productKey, 0L)

    fun setH5UpdateTime(productKey: String, time: Long) {
        h5UpdateTimes.encode(productKey, time)
    }
}

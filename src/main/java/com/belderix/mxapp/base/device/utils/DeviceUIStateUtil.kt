/*
 * Turns a device's online flag and its single property into a smart-plug switch state code.
 */
package com.belderix.mxapp.base.device.utils

import com.belderix.lib.api.device.bean.DeviceBean

object DeviceUIStateUtil {
    /**
     * 智能插座状态获取 1：开启，0：关闭，2: 离线
     */
    fun parseSwitchState(device: DeviceBean): Int {
        return if (device.online) {
            val propertys = device.propertys
            // Zero or several properties can't be read as one switch, so they count as offline
            // (2).
            if (propertys == null || propertys.size != 1) {
                return 2
            }
            return when (val value = propertys[0].value) {
                is Number -> value.toInt()
                else -> 2
            }
        } else {
            2
        }
    }
}

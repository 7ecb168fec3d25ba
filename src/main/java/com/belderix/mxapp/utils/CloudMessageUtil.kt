/*
 * Routes each raw push message to one of three LiveDataBus channels by its biz_code.
 */
package com.belderix.mxapp.utils

import com.belderix.lib_utils.LiveDataBus
import com.belderix.mxapp.base.consts.CommonConstants
import com.belderix.mxapp.base.consts.LiveDataBusKey
import org.json.JSONObject

/**
 * 云端推送消息分发：按 biz_code 交给订阅的页面。other_login 为账号在别处登录，device_warn 为设备告警，
 * 其余（属性上报、在线状态、OTA 进度）按设备数据分发，页面自行按 iotId 和 biz_code 取用。
 */
object CloudMessageUtil {

    fun parseMsg(msg: String) {
        // Text that is not JSON returns here with nothing posted. A JSON object without biz_code
        // yields an empty string and falls through to the device data channel.
        val biz = runCatching { JSONObject(msg).optString("biz_code") }.getOrNull() ?: return
        when (biz) {
            "other_login" -> LiveDataBus.with(CommonConstants.KEY_OTHER_LOGIN).postValue(msg)
            "device_warn" -> LiveDataBus.with(LiveDataBusKey.KEY_DEVICE_WARN_INFO).postValue(msg)
            else -> LiveDataBus.with(LiveDataBusKey.KEY_DEVICE_CLOUD_DATA).postValue(msg)
        }
    }
}

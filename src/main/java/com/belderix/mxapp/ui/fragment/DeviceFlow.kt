/*
 * Wraps the view-model query for devices in the current home and room, requesting page 1; _roomId
 * must be non-null.
 */
package com.belderix.mxapp.ui.fragment

import com.belderix.lib_http.response.NetStateResponse
import com.belderix.mxapp.base.utils.AppConfigManager
import kotlinx.coroutines.flow.Flow

//查找房间下设备
class DeviceFlow(private val fragment: RoomInfoFragment) {

    fun flow(): Flow<NetStateResponse> {
        return fragment.roomVM.findDevices(
            AppConfigManager.useHomeId,
            fragment._roomId!!,
            show = true, pageNo = 1
        )
    }
}

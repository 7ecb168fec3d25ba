/*
 * Parses each response's data as a device list and may append a room to the list passed in, which
 * the caller keeps.
 */
package com.belderix.mxapp.ui.fragment

import com.belderix.lib.api.device.bean.DeviceBean
import com.belderix.lib_http.response.NetStateResponse
import com.belderix.mxapp.R
import com.belderix.mxapp.base.bean.RoomBean
import com.belderix.mxapp.base.utils.JsonUtil

import kotlinx.coroutines.flow.FlowCollector

internal class SharedDeviceRoomCollector(
    private val newRoomList: MutableList<RoomBean>,
    private val roomFragment: RoomFragment
) : FlowCollector<NetStateResponse> {
    // Adds a "shared device" room when the response holds any devices.
    override suspend fun emit(value: NetStateResponse) {
        // A null parse result or an empty device list leaves the room list unchanged.
        JsonUtil.fromJsonMXList(
            value.data,
            DeviceBean::class.java
        )?.let {
            if (it.isNotEmpty()) {
                // Every non-empty response appends one more entry, and getString needs the
                // fragment attached to a context.
                newRoomList.add(RoomBean(-1, roomFragment.getString(R.string.mx_shared_device)))
            }
        }
    }
}

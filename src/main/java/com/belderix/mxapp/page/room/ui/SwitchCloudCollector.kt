package com.belderix.mxapp.page.room.ui

import com.belderix.lib_http.response.NetState
import com.belderix.lib_http.response.NetStateResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cloud switching collector class; shows a toast for every state other than loading and success
 */
class SwitchCloudCollector<T>(
    private val activity: RoomDeviceManagerActivity
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Throws ClassCastException if an emitted value is not a NetStateResponse.
        val response = value as NetStateResponse
        // The whole state is compared with the LOADING and SUCCESS values, not just its status.
        when (response.state) {
            NetState.LOADING -> {
            }
            NetState.SUCCESS -> {
            }
            else -> {
                activity.showToast(response.state.message.toString())
            }
        }
    }
}

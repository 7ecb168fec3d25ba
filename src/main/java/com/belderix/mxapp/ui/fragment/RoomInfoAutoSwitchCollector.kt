/*
 * Reports failed auto-switch requests by checking each emitted NetStateResponse and showing a
 * toast for failures.
 */
package com.belderix.mxapp.ui.fragment

import com.belderix.lib_http.response.NetState
import com.belderix.lib_http.response.NetStateResponse

import kotlinx.coroutines.flow.FlowCollector

private class RoomInfoAutoSwitchCollector(private val fragment: RoomInfoFragment) : FlowCollector<NetStateResponse> {
    override suspend fun emit(value: NetStateResponse) {
        // Loading and success stay silent, and every other state shows its message text.
        if (value.state != NetState.LOADING && value.state != NetState.SUCCESS) {
            fragment.showToast(value.state.message.toString())
        }
    }
}

/*
 * Discards every network state response it receives, so collecting with it runs the flow without
 * acting on any value.
 */
package com.belderix.mxapp.ui

import com.belderix.lib_http.response.NetStateResponse
import kotlinx.coroutines.flow.FlowCollector

private object SharedCurrentHomeNoOpCollector : FlowCollector<NetStateResponse> {

    override suspend fun emit(value: NetStateResponse) {
    }
}

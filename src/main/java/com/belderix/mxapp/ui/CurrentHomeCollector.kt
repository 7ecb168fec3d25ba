/*
 * A FlowCollector of network responses whose emit does nothing, so values collected with it are
 * discarded.
 */
package com.belderix.mxapp.ui

import com.belderix.lib_http.response.NetStateResponse
import kotlinx.coroutines.flow.FlowCollector

private object CurrentHomeCollector : FlowCollector<NetStateResponse> {

    override suspend fun emit(value: NetStateResponse) {
    }
}

package com.belderix.mxapp.ui

import com.belderix.lib_http.response.NetStateResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class WebSocketInfoAction(
    private val activity: MainActivity
) : suspend (CoroutineScope) -> Flow<NetStateResponse> {

    /**
     * Calls getWebSocketInfo() on every invoke instead of capturing it at construction.
     */
    override suspend fun invoke(scope: CoroutineScope): Flow<NetStateResponse> = activity.vm.getWebSocketInfo()
}

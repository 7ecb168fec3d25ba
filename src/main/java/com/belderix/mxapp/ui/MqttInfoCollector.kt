/*
 * Passes the data of each emitted response to MQTTManage.setMQTTInfo and skips responses whose
 * data is null.
 */
package com.belderix.mxapp.ui

import com.belderix.lib_http.response.NetStateResponse
import com.belderix.lib_utils.MQTTManage
import kotlinx.coroutines.flow.FlowCollector

internal object MqttInfoCollector : FlowCollector<NetStateResponse> {

    override suspend fun emit(response: NetStateResponse) {
        response.data?.let { MQTTManage.setMQTTInfo(it) }
    }
}

/*
 * Builds a callback that branches on a network response's status, logging success and error
 * outcomes under one tag and parsing any body on success or filter.
 */
package com.belderix.mxapp.ui.fragment

import com.belderix.lib_http.response.NetState
import com.belderix.lib_http.response.NetStateResponse
import com.belderix.lib_log.MXLog
import com.belderix.mxapp.base.utils.JsonUtil

private inline fun sendVersionResponseHandler(): (NetStateResponse) -> Unit = { response: NetStateResponse ->
    when (response.state.status) {
        NetState.Status.SUCCESS -> {
            // The non-empty check is what makes the !! below hold, so null or empty data skips
            // parsing.
            if(!response.data.isNullOrEmpty()){
                JsonUtil.fromJson(response.data!!, Any::class.java)
            }
            MXLog.i("OtaMeshActivity","sendOtaVersion success")
        }
        NetState.Status.FILTER -> {
            if(!response.data.isNullOrEmpty()){
                JsonUtil.fromJson(response.data!!, Any::class.java)
            }
            var errCode: Int? = response.state.code
            var msg: String? = response.state.message
        }
        NetState.Status.ERROR -> {
            var errCode: Int? = response.state.code
            var msg: String? = response.state.message
            var data: String? = response.data
            // Only the message goes into the error log, so a null message prints as null.
            MXLog.e("OtaMeshActivity","sendOtaVersion failed, msg=${msg}")
        }
        else -> {

        }
    }
}

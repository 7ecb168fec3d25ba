/*
 * Handles a network response by its status. SUCCESS parses non-empty data as JSON and logs
 * success. FILTER parses the data the same way and reads the state's code and message. ERROR logs
 * the failure message. Any other status does nothing.
 */
package com.belderix.mxapp.page.room.ui

import com.belderix.lib_http.response.NetState
import com.belderix.lib_http.response.NetStateResponse
import com.belderix.lib_log.MXLog
import com.belderix.mxapp.base.utils.JsonUtil

private class VersionResponseHandler : (NetStateResponse) -> Unit {
    override fun invoke(resp: NetStateResponse) {
        when (resp.state.status) {
            NetState.Status.SUCCESS -> {
                // Null or empty data skips parsing, so root stays null and JsonUtil never receives
                // an empty string.
                val root = resp.data?.takeIf { it.isNotEmpty() }
                    ?.let { JsonUtil.fromJson(it, Any::class.java) }
                MXLog.i("OtaMeshActivity", "sendOtaVersion success")
            }
            NetState.Status.FILTER -> {
                val data = resp.data?.takeIf { it.isNotEmpty() }
                    ?.let { JsonUtil.fromJson(it, Any::class.java) }
                val code = resp.state.code
                val msg = resp.state.message
            }
            NetState.Status.ERROR -> {
                val code = resp.state.code
                val msg = resp.state.message
                val raw = resp.data
                // Logged under the same tag as the success message, so both outcomes share one log
                // tag.
                MXLog.i("OtaMeshActivity", "sendOtaVersion failed, msg=$msg")
            }
            else -> Unit
        }
    }
}

/*
 * Handles the reply to an invite-code request. On success it stores the returned code on the
 * activity and opens one of two invite dialogs, chosen by the type given at construction. Failures
 * toast the state's message.
 */
package com.belderix.mxapp.page.home.ui

import com.belderix.lib_http.response.NetState
import com.belderix.lib_http.response.NetStateResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

class InviteCodeCollector(
    private val activity: RoomPermissionActivity,
    private val type: Int
) : FlowCollector<NetStateResponse> {
    override suspend fun emit(value: NetStateResponse) {
        if (value.state == NetState.LOADING) {

        } else if (value.state == NetState.SUCCESS) {
            value.data?.run {
                // A missing "code" key throws. A blank value only shows a toast and leaves
                // inviteCode unchanged.
                val code = JSONObject(this).getString("code")
                if (code.isNullOrBlank()) {
                    activity.showToast("code is null")
                } else {
                    // CopyContentCollector later reads this value when it builds the clipboard
                    // text.
                    activity.inviteCode = code
                    // type 0 shows the QR code dialog, anything else the plain code dialog
                    if (type == 0) {
                        activity.createQrcodeInviteDialog(code)
                    } else {
                        activity.createCodeInviteDialog(code)
                    }
                }
            }
        } else {
            value.state.message?.run {
                activity.showToast(this)
            }
        }
    }
}

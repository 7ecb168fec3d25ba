/*
 * Turns a network response that carries user details into invite text on the clipboard. On success
 * it parses the JSON payload and fills the invite template from the activity's invite code and
 * home name, the user's name and the app name. It adds a download link when one is configured,
 * then copies the text and shows a toast. Any other non-loading state toasts the state's message.
 */
package com.belderix.mxapp.page.home.ui

import com.belderix.lib_http.response.NetState
import com.belderix.lib_http.response.NetStateResponse
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.ClipboardManager
import com.belderix.mxapp.page.home.R
import com.belderix.mxapp.page.home.utils.HomeManager
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

class CopyContentCollector(
    private val activity: RoomPermissionActivity
) : FlowCollector<NetStateResponse> {
    override suspend fun emit(value: NetStateResponse) {
        if (value.state == NetState.LOADING) {

        } else if (value.state == NetState.SUCCESS) {
            value.data?.run {
                val json = JSONObject(this)
                // getString throws if a key is absent. An empty username falls back to the phone
                // field.
                var userName = json.getString("username")
                if (userName.isEmpty()) {
                    userName = json.getString("phone")
                }
                val shareUrl = HomeManager.getShareAppDownloadUrl()
                // With no share URL the text is the filled invite template alone. Otherwise it is
                // the same text, a newline, and then the download-URL template filled with that
                // URL.
                val copyContent = if (shareUrl.isNullOrEmpty()) {
                    // Arguments go in this order: code, user name, home name, app name. They must
                    // match the template's placeholders.
                    activity.getString(R.string.mx_invite_code_clipboard).format(
                        activity.inviteCode, userName, activity.homeName, AppConfigManager.appName
                    )
                } else {
                    buildString {
                        append(
                            activity.getString(R.string.mx_invite_code_clipboard).format(
                                activity.inviteCode,
                                userName,
                                activity.homeName,
                                AppConfigManager.appName
                            )
                        )
                        append('\n')
                        append(
                            activity.getString(R.string.mx_app_download_url)
                                .format(shareUrl)
                        )
                    }
                }
                ClipboardManager.setTextToClip(activity, copyContent)
                activity.showToast(activity.getString(R.string.mx_copy_clipboard))
            }
        } else {
            // Any state other than loading or success lands here. If there is no message, nothing
            // is shown.
            value.state.message?.run {
                activity.showToast(this)
            }
        }
    }
}

/*
 * Checks the text typed into an alert dialog, then sends it as the new name of the home being
 * edited. Each state the request emits updates the activity: its loading indicator, the displayed
 * name, a refresh flag and toasts.
 */
package com.belderix.mxapp.page.home.ui

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import com.belderix.lib_http.response.NetState
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.page.home.R

internal class RenameDialogCallback(
    private val activity: FamilySettingActivity
) : (AlertDialog, String?) -> Unit {
    override fun invoke(dialog: AlertDialog, s: String?) {
        // Null or whitespace-only input stops here with a toast, and the dialog is not cancelled.
        if (s.isNullOrBlank()) {
            activity.showToast(activity.getString(R.string.mx_no_input))
            return
        }
        // The limit counts the untrimmed text, so "  abc  " counts as 7 characters even though
        // only "abc" is sent.
        if (s.count() > 30) {
            activity.showToast(activity.getString(R.string.mx_name_invalid))
            return
        }
        dialog.cancel()
        val trimName = s.trim()

        val flow = activity.viewMode.updateHomeName(activity._editHomeId, trimName)

        // Collection is tied to the activity's CREATED state, so the request's results reach the
        // UI only while the activity is at least created.
        SendVerificationLaunch(activity, Lifecycle.State.CREATED, flow) { dataState ->
            when (dataState.state.status) {
                NetState.Status.LOADING -> {
                    activity.loading(true)
                }
                NetState.Status.SUCCESS -> {
                    activity.loading(false)
                    dataState.data.takeUnless { it.isNullOrEmpty() }?.run {
                        JsonUtil.fromJson(this, Any::class.java)
                    }
                    // The trimmed name is shown at once on success, without reloading the home.
                    activity.binding.familyName.setContent(trimName)
                    // This flag is set only on success; a failed request leaves it unchanged.
                    activity.isRefreshHome = true
                    activity.showToast(activity.getString(R.string.mx_update_success))
                }

                NetState.Status.FILTER -> {
                    activity.loading(false)
                    dataState.data.takeUnless { it.isNullOrEmpty() }?.run {
                        JsonUtil.fromJson(this, Any::class.java)
                    }
                    dataState.state.code
                    dataState.state.message
                }
                NetState.Status.ERROR -> {
                    activity.loading(false)
                    val code = dataState.state.code
                    val errMsg = dataState.state.message
                    dataState.data
                    // The server message is shown as a toast only when onException does not handle
                    // the code.
                    if (!activity.onException(code)) {
                        activity.showToast(errMsg.toString())
                    }
                }
                else -> {
                }
            }

        }.start()


    }

}

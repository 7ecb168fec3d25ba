/*
 * Handles the confirm press of the rename dialog on the device detail screen. It checks the
 * entered name, closes the dialog, stores the trimmed name on the activity and asks the view model
 * to rename the device. The returned flow is collected while the activity is at least CREATED, and
 * the loading indicator is toggled for each response state. Only SUCCESS writes the new name into
 * the cached device and its label and marks home data for a device refresh.
 */
package com.belderix.mxapp.page.device.ui

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.belderix.lib_http.response.NetState
import com.belderix.mxapp.base.consts.HomeDataRefresh
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.ToastUtil
import com.belderix.mxapp.page.device.R
import kotlinx.coroutines.launch

class RenameConfirmAction(private val activity: DeviceDetailActivity) : (AlertDialog, String?) -> Unit {

    override fun invoke(dialog: AlertDialog, text: String?) {
        if (text.isNullOrBlank()) {
            ToastUtil.showToast(activity, activity.getString(R.string.mx_no_input))
            return
        }
        // The limit is checked on the untrimmed text, so a name of 28 characters plus 3 trailing
        // spaces (31) is rejected even though only 28 characters would be stored.
        if (text.length > 30) {
            ToastUtil.showToast(activity, activity.getString(R.string.mx_name_invalid))
            return
        }
        dialog.dismiss()
        activity.editName = text.trim()
        // With no device info loaded, the dialog is already closed and editName is already
        // updated, but no request is sent.
        activity.deviceInfo?.let { bean ->
            val flow = activity.vm.setDeviceName(bean.iotId, activity.editName!!)
            activity.lifecycleScope.launch {
                collectWhenStarted(activity, Lifecycle.State.CREATED, flow) { response ->
                    when (response.state.status) {
                        NetState.Status.LOADING -> {
                            activity.loading(true)
                        }
                        NetState.Status.FILTER -> {
                            activity.loading(false)
                            val data = response.data
                            if (data?.isNotEmpty() == true) {
                                val t = JsonUtil.fromJson(data, Any::class.java)
                            }
                            val code = response.state.code
                            val message = response.state.message
                        }
                        NetState.Status.SUCCESS -> {
                            activity.loading(false)
                            val data = response.data
                            if (data?.isNotEmpty() == true) {
                                val t = JsonUtil.fromJson(data, Any::class.java)
                            }
                            activity.deviceInfo!!.nickName = activity.editName!!
                            activity.binding.tvNickName.text = activity.editName
                            activity.homeDataRefresh = HomeDataRefresh.DEVICE
                        }
                        NetState.Status.ERROR -> {
                            activity.loading(false)
                            val code = response.state.code
                            val message = response.state.message
                            val data = response.data
                            // A false result from onException means the activity did not handle
                            // the code, so the server message is shown as a toast instead.
                            if (!activity.onException(code)) {
                                activity.showToast("$message")
                            }
                        }
                    }
                }
            }
        }
    }
}

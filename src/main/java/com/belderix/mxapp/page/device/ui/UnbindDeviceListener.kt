/*
 * Dialog callback for DeviceDetailActivity that dismisses the dialog, then asks the activity's
 * view model to unbind the current device.
 */
package com.belderix.mxapp.page.device.ui

import androidx.appcompat.app.AlertDialog

internal class UnbindDeviceListener(private val activity: DeviceDetailActivity) : (AlertDialog, String?) -> Unit {

    override fun invoke(dialog: AlertDialog, text: String?) {
        // Dismissal comes first and always happens; the unbind is skipped when the activity has no
        // deviceInfo.
        dialog.dismiss()
        // 解绑
        activity.deviceInfo?.let { activity.vm.unBindDevice(listOf(it.iotId)) }
    }
}

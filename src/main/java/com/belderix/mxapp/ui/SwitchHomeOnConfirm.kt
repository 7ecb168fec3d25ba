/*
 * Confirm-button handler that keeps the home id captured when the dialog was built. Invoking it
 * dismisses the dialog first and then passes that id to setSharedCurrentHome on the activity.
 */
package com.belderix.mxapp.ui

import androidx.appcompat.app.AlertDialog

/**
 * 用户点击"已加入家庭"对话框"确认"按钮时切换到新家庭.
 */
internal class SwitchHomeOnConfirm(
    private val activity: MainActivity,
    private val newHomeId: Int,
) : Function2<AlertDialog, String?, Unit> {
    override fun invoke(alertDialog: AlertDialog, string: String?) {
        alertDialog.dismiss()
        activity.setSharedCurrentHome(newHomeId)
    }
}

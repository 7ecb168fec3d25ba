/*
 * Stateless cancel-button handler for the join-home dialog: it only dismisses the dialog it is
 * given and ignores the string argument.
 */
package com.belderix.mxapp.ui

import androidx.appcompat.app.AlertDialog

/**
 * 用户点击"已加入家庭"对话框"取消"按钮时关闭对话框.
 */
internal object DismissJoinHomeDialog : Function2<AlertDialog, String?, Unit> {
    override fun invoke(alertDialog: AlertDialog, string: String?) {
        alertDialog.dismiss()
    }
}

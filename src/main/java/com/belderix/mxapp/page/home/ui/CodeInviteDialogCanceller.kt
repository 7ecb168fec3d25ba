/*
 * A function object that cancels the given dialog and ignores its string argument.
 */
package com.belderix.mxapp.page.home.ui

import androidx.appcompat.app.AlertDialog

private object CodeInviteDialogCanceller : (AlertDialog, String?) -> Unit {
    override fun invoke(dialog: AlertDialog, s: String?) {
        dialog.cancel()
    }
}

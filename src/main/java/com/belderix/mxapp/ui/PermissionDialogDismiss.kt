/*
 * Dialog callback that dismisses the dialog and does nothing with the string argument.
 */
package com.belderix.mxapp.ui

import androidx.appcompat.app.AlertDialog

internal object PermissionDialogDismiss : Function2<AlertDialog, String?, Unit> {
    override fun invoke(alertDialog: AlertDialog, s: String?) {
        alertDialog.dismiss()
    }
}

/*
 * Dialog callback that only closes the dialog and ignores the supplied content string.
 */
package com.belderix.mxapp.page.scene.ui.activity

import androidx.appcompat.app.AlertDialog

// Dismiss dialog.
internal object InvalidItemDismiss : (AlertDialog, String?) -> Unit {
    override fun invoke(alertDialog: AlertDialog, content: String?) {
        alertDialog.dismiss()
    }
}

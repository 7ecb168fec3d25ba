/*
 * Closes the given dialog and ignores the text passed alongside it.
 */
package com.belderix.mxapp.ui

import androidx.appcompat.app.AlertDialog

private object CreateFamilyDismissAction : ((AlertDialog, String) -> Unit) {

    override fun invoke(dialog: AlertDialog, text: String) {
        dialog.dismiss()
    }
}

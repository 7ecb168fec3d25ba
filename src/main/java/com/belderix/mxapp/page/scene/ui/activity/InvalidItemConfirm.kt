package com.belderix.mxapp.page.scene.ui.activity

import androidx.appcompat.app.AlertDialog

// Dismisses the dialog and runs the confirm callback.
internal class InvalidItemConfirm(
    private val ok: () -> Unit,
) : (AlertDialog, String?) -> Unit {
    /**
     * The dialog is dismissed before the confirm callback runs.
     */
    override fun invoke(alertDialog: AlertDialog, content: String?) {
        alertDialog.dismiss()
        ok.invoke()
    }
}

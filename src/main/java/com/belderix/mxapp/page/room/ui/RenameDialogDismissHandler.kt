/*
 * Dialog callback that takes a dialog and a name, dismisses the dialog and ignores the name.
 */
package com.belderix.mxapp.page.room.ui

private object RenameDialogDismissHandler : (androidx.appcompat.app.AlertDialog, String?) -> Unit {
    override fun invoke(dialog: androidx.appcompat.app.AlertDialog, newName: String?) {
        dialog.dismiss()
    }
}

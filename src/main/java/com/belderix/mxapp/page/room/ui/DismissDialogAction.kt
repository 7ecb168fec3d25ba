/*
 * Dialog callback that only closes the dialog, ignoring its string argument.
 */
package com.belderix.mxapp.page.room.ui

internal val dismissDialogAction: (androidx.appcompat.app.AlertDialog, String) -> Unit = { dialog, _ ->
    dialog.dismiss()
}

/*
 * Dialog callback that ignores its string argument and just cancels the dialog.
 */
package com.belderix.mxapp.page.home.ui

import androidx.appcompat.app.AlertDialog

val cancelDialogAction: (AlertDialog, String) -> Unit = { dialog, _ ->
    dialog.cancel()
}

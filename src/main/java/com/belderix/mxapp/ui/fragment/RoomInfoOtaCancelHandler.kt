/*
 * Dialog handler that only cancels the dialog and ignores any text.
 */
package com.belderix.mxapp.ui.fragment

import androidx.appcompat.app.AlertDialog

internal object RoomInfoOtaCancelHandler : Function2<AlertDialog, String?, Unit> {
    override fun invoke(dialog: AlertDialog, text: String?) {
        dialog.cancel()
    }
}

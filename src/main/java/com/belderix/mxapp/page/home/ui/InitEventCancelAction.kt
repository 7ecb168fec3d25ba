/*
 * Cancel callback for a dialog: cancels the given dialog and discards the content argument.
 */
package com.belderix.mxapp.page.home.ui

import androidx.appcompat.app.AlertDialog

internal object InitEventCancelAction : Function2<AlertDialog, String?, Unit> {

    override fun invoke(dg: AlertDialog, content: String?) {
        dg.cancel()
    }
}

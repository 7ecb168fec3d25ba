/*
 * Dismisses the given alert dialog and discards the scene name passed alongside it.
 */
package com.belderix.mxapp.page.scene.ui.activity

import androidx.appcompat.app.AlertDialog

object EditSceneNameDismiss : (AlertDialog, String?) -> Unit {
    override fun invoke(alertDialog: AlertDialog, name: String?) {
        alertDialog.dismiss()
    }
}

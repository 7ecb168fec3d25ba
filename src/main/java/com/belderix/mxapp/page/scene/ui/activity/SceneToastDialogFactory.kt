/*
 * Factory returning a new ToastDialog on each call, so no dialog instance is shared.
 */
package com.belderix.mxapp.page.scene.ui.activity

import com.belderix.mxapp.page.scene.ui.dialog.ToastDialog

// Toast notification dialog.
internal object SceneToastDialogFactory : () -> ToastDialog {
    override fun invoke(): ToastDialog {
        return ToastDialog()
    }
}

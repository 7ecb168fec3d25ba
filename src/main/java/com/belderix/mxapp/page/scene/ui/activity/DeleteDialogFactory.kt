/*
 * Builds a fresh DeleteSceneItemDialog on every call, so no dialog instance is reused between
 * uses.
 */
package com.belderix.mxapp.page.scene.ui.activity

import com.belderix.mxapp.page.scene.ui.dialog.DeleteSceneItemDialog

object DeleteDialogFactory : () -> DeleteSceneItemDialog {
    override fun invoke(): DeleteSceneItemDialog {
        return DeleteSceneItemDialog()
    }
}

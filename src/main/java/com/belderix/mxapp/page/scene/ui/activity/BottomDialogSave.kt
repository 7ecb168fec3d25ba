/*
 * Calls the activity's save when invoked, ignoring the passed name and index.
 */
package com.belderix.mxapp.page.scene.ui.activity

class BottomDialogSave(private val activity: SceneAutoInfoActivity) : (String, Int) -> Unit {
    override fun invoke(name: String, index: Int) {
        activity.save()
    }
}

/*
 * Finishes the activity when invoked, ignoring both the name and the index it receives.
 */
package com.belderix.mxapp.page.scene.ui.activity

class BottomDialogFinish(private val activity: SceneAutoInfoActivity) : (String, Int) -> Unit {
    override fun invoke(name: String, index: Int) {
        activity.finish()
    }
}

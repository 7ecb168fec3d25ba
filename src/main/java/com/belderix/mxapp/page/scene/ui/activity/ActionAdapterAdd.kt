/*
 * Forwards the add-action callback to the activity's clickAddAction, carrying no arguments.
 */
package com.belderix.mxapp.page.scene.ui.activity

class ActionAdapterAdd(private val activity: SceneAutoInfoActivity) : () -> Unit {
    override fun invoke() {
        activity.clickAddAction()
    }
}

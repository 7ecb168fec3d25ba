/*
 * Passes a clicked action's position straight to the activity's clickAction handler.
 */
package com.belderix.mxapp.page.scene.ui.activity

class ActionAdapterClick(private val activity: SceneAutoInfoActivity) : (Int) -> Unit {
    override fun invoke(position: Int) {
        activity.clickAction(position)
    }
}

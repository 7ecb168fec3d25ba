/*
 * Passes the given position unchanged to the activity's clickActionItemMore handler.
 */
package com.belderix.mxapp.page.scene.ui.activity

class ActionAdapterItemMore(private val activity: SceneAutoInfoActivity) : (Int) -> Unit {
    override fun invoke(position: Int) {
        activity.clickActionItemMore(position)
    }
}

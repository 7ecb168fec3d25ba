/*
 * Shows a changed scene name as the description text at the end of the name row.
 */
package com.belderix.mxapp.page.scene.ui.activity

// Scene name changed event listener.
internal class SceneNameChangeListener(
    private val activity: SceneAutoInfoActivity,
) : (String) -> Unit {
    override fun invoke(newName: String) {
        activity.binding.sceneName.endContentDesc(newName).implement()
    }
}

package com.belderix.mxapp.page.scene.ui.activity

// User click on an item of trigger item list.
internal class TriggerClickListener(
    private val activity: SceneAutoInfoActivity,
) : (Int) -> Unit {
    /**
     * Forwards the clicked position to the activity unchanged.
     */
    override fun invoke(position: Int) {
        activity.clickTrigger(position)
    }
}

package com.belderix.mxapp.page.scene.ui.activity

// No-op trigger callback taking a position.
internal object TriggerIndexNoOpAction : (Int) -> Unit {
    /**
     * Passed where a position callback is required; the position is ignored.
     */
    override fun invoke(position: Int) = Unit
}

package com.belderix.mxapp.page.scene.ui.activity

// No-op trigger callback.
internal object TriggerNoOpAction : () -> Unit {
    /**
     * Passed where a callback is required but nothing should happen.
     */
    override fun invoke() = Unit
}

package com.belderix.mxapp.page.scene.ui.activity

import kotlinx.coroutines.flow.FlowCollector

// Forwards each collected value to the action.
class UpdateActionCollector<T> (
    private val action: (T) -> Unit,
) : FlowCollector<T> {
    /**
     * Each value goes to the action synchronously in the collecting coroutine.
     */
    override suspend fun emit(value: T) {
        action.invoke(value)
    }
}

/*
 * Adapts a plain callback into a FlowCollector, so each emitted value goes straight to the action.
 */
package com.belderix.mxapp.page.scene.ui.activity

import kotlinx.coroutines.flow.FlowCollector

class CreateLaunchCollector<T>(private val action: (T) -> Unit) : FlowCollector<T> {
    override suspend fun emit(value: T) = action(value)
}

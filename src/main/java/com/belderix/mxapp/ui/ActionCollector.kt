/*
 * Adapts a plain callback into a FlowCollector, so every emitted value is handed straight to
 * action.
 */
package com.belderix.mxapp.ui

import kotlinx.coroutines.flow.FlowCollector

private class ActionCollector<T>(
    val action: (T) -> Unit
) : FlowCollector<T> {

    override suspend fun emit(value: T) = action(value)
}

/*
 * Adapts a plain callback into a FlowCollector, so each emitted value goes straight to the action.
 */
package com.belderix.mxapp.ui.fragment

import kotlinx.coroutines.flow.FlowCollector

internal class RoomInfoActionCollector<T>(private val action: (value: T) -> Unit) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        action(value)
    }
}

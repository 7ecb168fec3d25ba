/*
 * Turns a callback into a FlowCollector, so every value the flow emits reaches it unchanged.
 */
package com.belderix.mxapp.page.room.ui

import kotlinx.coroutines.flow.FlowCollector

internal class DeleteGroupCollector<T>(private val action: (T) -> Unit) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        action(value)
    }
}

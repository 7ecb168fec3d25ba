/*
 * Adapts a callback into a FlowCollector that hands each emitted value to it.
 */
package com.belderix.mxapp.page.home.ui

import kotlinx.coroutines.flow.FlowCollector

internal class PermissionActionCollector<T : Any?>(
    private val action: (T) -> Unit,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        action(value)
    }
}

/*
 * Wraps a callback as a FlowCollector that invokes it synchronously for each emitted value.
 */
package com.belderix.mxapp.ui.fragment

import kotlinx.coroutines.flow.FlowCollector

internal class SharedDeviceFlowCollector<T>(
    private val action: (T) -> Unit
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        action(value)
    }
}

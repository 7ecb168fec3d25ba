/*
 * Adapts a plain callback into a FlowCollector, passing each emitted value to it.
 */
package com.belderix.mxapp.page.home.ui

import kotlinx.coroutines.flow.FlowCollector

class HandOverFlowCollector<T>(val action: (T) -> Unit) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        action(value)
    }
}

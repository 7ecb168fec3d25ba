/*
 * Wraps a plain callback as a FlowCollector, handing each emitted value straight to it.
 */
package com.belderix.mxapp.ui

import kotlinx.coroutines.flow.FlowCollector

internal class HomePopupCollector<T>(private val action: (T) -> Unit) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        action(value)
    }
}

/*
 * A FlowCollector that hands each value unchanged to action, directly inside emit.
 */
package com.belderix.mxapp.ui.fragment

import kotlinx.coroutines.flow.FlowCollector

class SharedDataCollector<T>(private val action: (T) -> Unit) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        action(value)
    }
}

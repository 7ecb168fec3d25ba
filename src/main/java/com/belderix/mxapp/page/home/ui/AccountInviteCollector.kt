/*
 * Adapts a plain callback into a flow collector, calling it once for each emitted value.
 */
package com.belderix.mxapp.page.home.ui

import kotlinx.coroutines.flow.FlowCollector

class AccountInviteCollector<T>(
    private val action: (T) -> Unit
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        action.invoke(value)
    }
}

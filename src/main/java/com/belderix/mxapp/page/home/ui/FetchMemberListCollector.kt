/*
 * Flow collector for the member list that forwards each emitted value to its action.
 */
package com.belderix.mxapp.page.home.ui

import kotlinx.coroutines.flow.FlowCollector

internal class FetchMemberListCollector<T>(
    private val action: (T) -> Unit
) : FlowCollector<T> {

    override suspend fun emit(value: T) { action(value) }
}

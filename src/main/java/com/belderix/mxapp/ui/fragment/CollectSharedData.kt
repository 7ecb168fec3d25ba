/*
 * Collects the flow by passing each emitted value to action, in order.
 */
package com.belderix.mxapp.ui.fragment

import kotlinx.coroutines.flow.Flow

suspend fun <T> Flow<T>.collectSharedData(action: (T) -> Unit) =
    collect(SharedDataCollector(action))

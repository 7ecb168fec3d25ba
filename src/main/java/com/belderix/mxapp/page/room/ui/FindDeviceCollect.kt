/*
 * Suspends until the flow completes, passing each value to action through FindDeviceCollector.
 */
package com.belderix.mxapp.page.room.ui

import kotlinx.coroutines.flow.Flow

private suspend fun <T> collectFindDevice(flow: Flow<T>, action: (T) -> Unit) {
    flow.collect(FindDeviceCollector(action))
}

/*
 * Collects a flow with no lifecycle gating, passing each value, nulls included, to action.
 */
package com.belderix.mxapp.ui.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

internal suspend fun <T> launchAndCollectSwitchCloud(
    flow: Flow<T?>,
    action: (T?) -> Unit,
) {
    flow.collect { action(it) }
}

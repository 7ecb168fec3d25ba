/*
 * Restarts collection of the flow through collectCreate each time the lifecycle reaches the given
 * state, and cancels it whenever the lifecycle drops below that state.
 */
package com.belderix.mxapp.page.scene.ui.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

suspend fun <T> LifecycleOwner.repeatCollectCreate(
    activityState: Lifecycle.State,
    flow: Flow<T>,
    action: (T) -> Unit,
) = repeatOnLifecycle(activityState) {
    collectCreate(flow, action)
}

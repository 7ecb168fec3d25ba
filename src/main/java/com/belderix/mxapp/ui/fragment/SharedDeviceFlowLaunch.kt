/*
 * Collects a shared flow only while the owner's lifecycle is at or above the given state.
 */
package com.belderix.mxapp.ui.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal suspend fun <T> LifecycleOwner.launchSharedDeviceFlow(
    activityState: Lifecycle.State,
    flow: Flow<T>,
    action: (T) -> Unit
) {
    // Collection is cancelled when the lifecycle falls below the state and restarts when it
    // returns.
    repeatOnLifecycle(activityState) {
        flow.collect(SharedDeviceFlowCollector(action))
    }
}

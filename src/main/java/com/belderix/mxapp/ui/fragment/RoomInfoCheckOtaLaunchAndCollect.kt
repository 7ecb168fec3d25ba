/*
 * Collects a flow only while the owner's lifecycle is at least the given state, and passes each
 * value to the action.
 */
package com.belderix.mxapp.ui.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.Flow

private suspend fun <T> checkOtaLaunchAndCollect(owner: LifecycleOwner, activityState: Lifecycle.State, flow: Flow<T>, action: (value: T) -> Unit) {
    // Collection is cancelled when the lifecycle falls below the state and restarts when it
    // returns.
    owner.repeatOnLifecycle(activityState) {
        flow.collect(RoomInfoActionCollector(action))
    }
}

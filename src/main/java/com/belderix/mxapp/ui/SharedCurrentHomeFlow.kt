/*
 * Collects a flow into a callback, but only while the owner is at least in the given lifecycle
 * state.
 */
package com.belderix.mxapp.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal suspend fun <T> LifecycleOwner.launchAndCollectSharedCurrentHome(
    minActiveState: Lifecycle.State,
    flow: Flow<T>,
    action: ((T) -> Unit)
) {
    // A fresh collect runs each time that state is re-entered, and the previous one is cancelled
    // when the owner leaves it.
    repeatOnLifecycle(minActiveState) {
        flow.collect {
            action(it)
        }
    }
}

package com.belderix.mxapp.page.room.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

// Restarts collection each time the owner reaches the given state
private suspend fun <T> collectDeleteDeviceOnLifecycle(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<T>,
    action: (T) -> Unit
) {
    // Suspends until the owner is destroyed; dropping below state cancels the running collection.
    owner.repeatOnLifecycle(state) {
        flow.collect(DeleteDeviceCollector(action))
    }
}

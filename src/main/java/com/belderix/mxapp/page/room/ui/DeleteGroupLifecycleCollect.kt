package com.belderix.mxapp.page.room.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

// Restarts collection each time the owner reaches the given state
private suspend fun <T> collectDeleteGroupOnLifecycle(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<T>,
    action: (T) -> Unit
) {
    // Returns only once the owner is destroyed, so call it from its own coroutine.
    owner.repeatOnLifecycle(state) {
        flow.collect(DeleteGroupCollector(action))
    }
}

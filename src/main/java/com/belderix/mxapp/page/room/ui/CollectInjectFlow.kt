package com.belderix.mxapp.page.room.ui

import androidx.lifecycle.repeatOnLifecycle

// Collects the flow whenever the owner's lifecycle is at least in the given state.
internal suspend fun <T> collectInjectFlow(
    owner: androidx.lifecycle.LifecycleOwner,
    state: androidx.lifecycle.Lifecycle.State,
    flow: kotlinx.coroutines.flow.Flow<T>,
    action: (T) -> Unit
) {
    // Suspends until the owner is destroyed; collection is cancelled below the state and restarts
    // from scratch on re-entry.
    owner.repeatOnLifecycle(state) {
        flow.collect { action(it) }
    }
}

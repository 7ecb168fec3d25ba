package com.belderix.mxapp.page.device.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

// Collects the flow each time the owner reaches the given state, stopping when it falls below it.
suspend fun <T> collectWhenStarted(
    owner: LifecycleOwner,
    minimumState: Lifecycle.State,
    flow: Flow<T>,
    action: (T) -> Unit,
) {
    // Suspends until the owner is destroyed. Each return to minimumState starts a new collection
    // of the same flow.
    owner.repeatOnLifecycle(minimumState) {
        collectFlow(flow, action)
    }
}

suspend fun <T> collectFlow(flow: Flow<T>, action: (T) -> Unit) {
    flow.collect { action(it) }
}

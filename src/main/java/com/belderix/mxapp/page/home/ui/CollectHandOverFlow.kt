package com.belderix.mxapp.page.home.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

// Collects the flow again each time the owner reaches the given state
suspend inline fun <T> LifecycleOwner.collectHandOver(
    activityState: Lifecycle.State,
    flow: Flow<T>,
    crossinline action: (T) -> Unit
) {
    // Collection stops when the owner falls below the state; this suspends until destruction.
    repeatOnLifecycle(activityState) {
        flow.collect { action.invoke(it) }
    }
}

/*
 * Collects a flow only while the owner is at least in the given lifecycle state.
 */
package com.belderix.mxapp.ui.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.Flow

suspend inline fun <T> LifecycleOwner.sendVersionLaunchAndCollect(
    state: Lifecycle.State,
    flow: Flow<T>,
    crossinline action: (T) -> Unit,
) {
    // Collection is cancelled below the state and restarted when it is reached again, and the call
    // suspends until the owner is destroyed.
    repeatOnLifecycle(state) { flow.collect { action(it) } }
}

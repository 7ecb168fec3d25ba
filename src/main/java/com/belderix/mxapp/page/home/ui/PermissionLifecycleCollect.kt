/*
 * Collects a flow into a callback only while the owner's lifecycle is at least the given state.
 */
package com.belderix.mxapp.page.home.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

suspend fun <T : Any?> LifecycleOwner.collectPermission(
    state: Lifecycle.State,
    flow: Flow<T>,
    action: (T) -> Unit,
) = repeatOnLifecycle(state) {
    // Collection restarts on each re-entry and suspends until the lifecycle is destroyed.
    flow.collect(PermissionActionCollector(action))
}

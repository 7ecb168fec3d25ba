/*
 * Passes every flow value, null included, to action, but only while the owner is at least in the
 * given lifecycle state.
 */
package com.belderix.mxapp.ui.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

internal suspend fun <T> launchAndCollectPanelInfo(
    owner: LifecycleOwner,
    activityState: Lifecycle.State,
    flow: Flow<T?>,
    action: (T?) -> Unit,
) {
    // Suspends until the owner is destroyed, restarting collection whenever the state is
    // re-entered.
    owner.repeatOnLifecycle(activityState) {
        flow.collect { action(it) }
    }
}

/*
 * Collects flow into action only while the owner is at least at state, restarting on each re-entry
 * and cancelling when it drops below.
 */
package com.belderix.mxapp.ui.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

suspend fun <T> LifecycleOwner.launchAndCollectSharedData(
    state: Lifecycle.State,
    flow: Flow<T>,
    action: (T) -> Unit,
) = repeatOnLifecycle(state) {
    flow.collectSharedData(action)
}

/*
 * Collects a flow into a callback, but only while a lifecycle owner is at least in a given state.
 */
package com.belderix.mxapp.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal suspend inline fun <T> Flow<T>.collectHomePopup(crossinline action: (T) -> Unit) {
    collect(HomePopupCollector { action(it) })
}

internal suspend inline fun <T> LifecycleOwner.launchAndCollectHomePopup(
    minActiveState: Lifecycle.State,
    flow: Flow<T>,
    crossinline action: (T) -> Unit,
) {
    // repeatOnLifecycle cancels collection when the owner drops below minActiveState and starts it
    // again on return, suspending until the lifecycle is destroyed.
    repeatOnLifecycle(minActiveState) {
        flow.collectHomePopup(action)
    }
}

/*
 * Runs action on each flow value only while the owner's lifecycle is at or above activityState.
 */
package com.belderix.mxapp.page.device.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal suspend fun <T> injectLaunch(owner: LifecycleOwner, activityState: Lifecycle.State, flow: Flow<T>, action: (T) -> Unit) =
    owner.repeatOnLifecycle(activityState) {
        // Each restart collects the flow again, so a cold flow emits its values again.
        flow.collect { action.invoke(it) }
    }

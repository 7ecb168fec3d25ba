/*
 * Runs a flow collection that is started whenever the owner reaches activityState and cancelled
 * when it falls below, passing each value to action.
 */
package com.belderix.mxapp.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * 在生命周期至少处于 [activityState] 时收集 [flow], 并对每个值执行 [action].
 */
private suspend fun <T> collectScanResultFlow(
    owner: LifecycleOwner,
    activityState: Lifecycle.State,
    flow: Flow<T>,
    action: (T) -> Unit,
) {
    // repeatOnLifecycle returns only once the lifecycle is destroyed, so this call suspends its
    // coroutine until then.
    owner.repeatOnLifecycle(activityState) { flow.collect { action(it) } }
}

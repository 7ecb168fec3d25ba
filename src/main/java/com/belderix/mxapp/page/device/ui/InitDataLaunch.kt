/*
 * Delivers each flow value to action while the owner is at least in activityState.
 */
package com.belderix.mxapp.page.device.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * 初始化数据
 */
internal suspend fun <T> initDataLaunch(owner: LifecycleOwner, activityState : Lifecycle.State, flow: Flow<T>, action: (T) -> Unit) {
    // Suspends the caller until the owner is destroyed or the caller is cancelled.
    owner.repeatOnLifecycle(activityState) {
        flow.collect { action.invoke(it) }
    }
}

/*
 * Hands each flow value to action while the owner is at least in activityState.
 */
package com.belderix.mxapp.page.device.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * 检查OTA版本
 */
internal suspend fun <T> checkOtaVersionLaunch(owner: LifecycleOwner, activityState : Lifecycle.State, flow: Flow<T>, action: (T) -> Unit) =
    owner.repeatOnLifecycle(activityState) {
        // Collection is cancelled when the owner drops below that state and restarts afresh when
        // it returns.
        flow.collect { action.invoke(it) }
    }

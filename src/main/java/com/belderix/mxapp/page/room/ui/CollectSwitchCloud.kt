/*
 * Collects the flow into a fresh SwitchCloudCollector built on the activity whenever the owner
 * reaches at least the given lifecycle state, and cancels collection when it drops below.
 */
package com.belderix.mxapp.page.room.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal suspend fun <T> collectSwitchCloud(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<T>,
    activity: RoomDeviceManagerActivity
) {
    owner.repeatOnLifecycle(state) {
        flow.collect(SwitchCloudCollector(activity))
    }
}

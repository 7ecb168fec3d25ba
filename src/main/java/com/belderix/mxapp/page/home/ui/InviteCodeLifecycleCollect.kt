package com.belderix.mxapp.page.home.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Suspends until the owner is destroyed; collection is cancelled below state and restarted on
 * re-entry.
 */
suspend fun <T : Any?> LifecycleOwner.collectInviteCode(
    state: Lifecycle.State,
    flow: Flow<T>,
    activity: RoomPermissionActivity,
    inviteType: Int,
) = repeatOnLifecycle(state) {
    flow.collect(InviteCodeCollector(activity, inviteType))
}

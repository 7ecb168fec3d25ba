/*
 * Collects a network-state flow into an invite-code collector while the owner's lifecycle is at
 * least the given state.
 */
package com.belderix.mxapp.page.home.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.belderix.lib_http.response.NetStateResponse
import kotlinx.coroutines.flow.Flow

suspend fun <T : Any?> LifecycleOwner.collectInviteCode(
    state: Lifecycle.State,
    flow: Flow<NetStateResponse>,
    activity: RoomPermissionActivity,
    inviteType: Int,
) = repeatOnLifecycle(state) {
    // Collection is cancelled below that state and restarted on re-entry. The call suspends until
    // the lifecycle is destroyed.
    flow.collect(InviteCodeCollector(activity, inviteType))
}

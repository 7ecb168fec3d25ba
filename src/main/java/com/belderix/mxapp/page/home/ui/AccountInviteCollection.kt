/*
 * Collects a flow only while the owner's lifecycle is at least the given state, restarting on each
 * re-entry, and passes every value to the action.
 */
package com.belderix.mxapp.page.home.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

suspend fun <T> collectAccountInvite(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<T>,
    action: (T) -> Unit
) {
    owner.repeatOnLifecycle(state) {
        flow.collect(AccountInviteCollector(action))
    }
}

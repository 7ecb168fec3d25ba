/*
 * Passes each flow value to action while the owner is at least in the given state; collection
 * stops below that state and restarts with a new VersionCollector on return.
 */
package com.belderix.mxapp.page.room.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal suspend fun <T> collectVersion(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<T>,
    action: (T) -> Unit
) {
    owner.repeatOnLifecycle(state) {
        flow.collect(VersionCollector(action))
    }
}

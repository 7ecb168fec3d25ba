/*
 * Feeds each flow value, nulls included, to action while the owner holds the given lifecycle
 * state.
 */
package com.belderix.mxapp.ui.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

internal suspend fun <T> launchAndCollectGroupPanelInfo(
    owner: LifecycleOwner,
    activityState: Lifecycle.State,
    flow: Flow<T?>,
    action: (T?) -> Unit,
) {
    // Collection is cancelled below the state and starts again each time the state is re-entered.
    owner.repeatOnLifecycle(activityState) {
        flow.collect { action(it) }
    }
}

/*
 * Collects the flow into the action each time the owner reaches the given lifecycle state, and
 * cancels collection whenever it drops below that state.
 */
package com.belderix.mxapp.page.home.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal suspend inline fun <reified T> collectDeleteFamily(
    owner: LifecycleOwner,
    activityState: Lifecycle.State,
    flow: Flow<T>,
    noinline action: (T) -> Unit
) = owner.repeatOnLifecycle(activityState) {
    flow.collect(DeleteFamilyCollector<T>(action))
}

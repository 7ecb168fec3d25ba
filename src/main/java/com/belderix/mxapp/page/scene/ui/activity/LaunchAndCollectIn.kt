package com.belderix.mxapp.page.scene.ui.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Collects this flow in the owner's scope, only while the owner is at least in [activityState].
 */
internal inline fun <T> Flow<T>.launchAndCollectIn(
    owner: LifecycleOwner,
    activityState: Lifecycle.State,
    crossinline action: (T) -> Unit,
) {
    // The whole loop ends when the owner is destroyed.
    owner.lifecycleScope.launch {
        // Collection is cancelled when the owner drops below the state and starts again from
        // scratch when it returns.
        owner.repeatOnLifecycle(activityState) {
            this@launchAndCollectIn.collect { action(it) }
        }
    }
}

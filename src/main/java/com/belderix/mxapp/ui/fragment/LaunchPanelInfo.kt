package com.belderix.mxapp.ui.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.Flow

/** Collects the flow, passing every value to [action]. */
public suspend fun <T> Flow<T>.collectPanelInfo(action: (T) -> Unit) =
    collect(com.belderix.mxapp.ui.fragment.PanelInfoCollector(action))

/**
 * Collects [flow] into [action] each time this [LifecycleOwner] reaches [state].
 */
public suspend fun <T> LifecycleOwner.launchPanelInfo(
    state: Lifecycle.State,
    flow: Flow<T>,
    action: (T) -> Unit
) = repeatOnLifecycle(state) { flow.collectPanelInfo(action) }

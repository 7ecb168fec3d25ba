/*
 * Collects the flow, handing each emitted value to the action through a
 * GetSceneInfoLaunchCollector.
 */
package com.belderix.mxapp.page.scene.ui.activity

import kotlinx.coroutines.flow.Flow

suspend fun <T> collectGetSceneInfo(
    flow: Flow<T>,
    action: (T) -> Unit,
) = flow.collect(GetSceneInfoLaunchCollector<T>(action))

/*
 * Supplies the view model's room-list flow for the home held in AppConfigManager.useHomeId, read
 * on each call; the caller collects the returned flow.
 */
package com.belderix.mxapp.page.scene.ui.activity

import com.belderix.lib_http.response.NetStateResponse
import com.belderix.mxapp.base.utils.AppConfigManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

// Get room data.
internal class RoomsRequest(
    private val activity: SceneAutoInfoActivity,
) : suspend (CoroutineScope) -> Flow<NetStateResponse> {
    override suspend fun invoke(scope: CoroutineScope): Flow<NetStateResponse> {
        return activity.viewModel.findRoomList(AppConfigManager.useHomeId)
    }
}

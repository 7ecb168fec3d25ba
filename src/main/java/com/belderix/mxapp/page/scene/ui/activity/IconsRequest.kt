package com.belderix.mxapp.page.scene.ui.activity

import com.belderix.lib_http.response.NetStateResponse

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

// Get icon style data.
internal class IconsRequest(
    private val activity: SceneAutoInfoActivity,
) : suspend (CoroutineScope) -> Flow<NetStateResponse> {
    /**
     * Hands back the view model's getIconList() flow for the caller to collect.
     */
    override suspend fun invoke(scope: CoroutineScope): Flow<NetStateResponse> {
        return activity.viewModel.getIconList()
    }
}

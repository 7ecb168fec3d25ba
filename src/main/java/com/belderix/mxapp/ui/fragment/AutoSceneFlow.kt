/*
 * Wraps the view-model query for a room's automation scenes in the current home.
 */
package com.belderix.mxapp.ui.fragment

import com.belderix.lib_http.response.NetStateResponse
import com.belderix.mxapp.base.utils.AppConfigManager
import kotlinx.coroutines.flow.Flow

//查找自动化日程
class AutoSceneFlow(private val fragment: RoomInfoFragment) {
    fun flow(): Flow<NetStateResponse> {
        // _roomId must be non-null before flow() is called, or the !! throws.
        return fragment.roomVM.findRoomScene(
            AppConfigManager.useHomeId,
            fragment._roomId!!,
            sceneType = "local_auto,cloud_auto,cloud_auto_tca,gateway_auto",
            show = true
        )

    }
}

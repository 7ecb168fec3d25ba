/*
 * Wraps the view-model query for one-click scenes in the current home and room, using the same
 * findRoomScene call as the automation query but a different sceneType.
 */
package com.belderix.mxapp.ui.fragment

import com.belderix.lib_http.response.NetStateResponse
import com.belderix.mxapp.base.utils.AppConfigManager
import kotlinx.coroutines.flow.Flow

//查找用户手动化
class OneClickSceneFlow(private val fragment: RoomInfoFragment) {
    fun flow(): Flow<NetStateResponse> {
        return fragment.roomVM.findRoomScene(
            AppConfigManager.useHomeId,
            fragment._roomId!!,
            sceneType = "one_click",
            show = true
        )
    }
}

/*
 * Wraps the view-model query for the current room's groups in the current home; flow() throws via
 * !! if _roomId is null.
 */
package com.belderix.mxapp.ui.fragment

import com.belderix.lib_http.response.NetStateResponse
import com.belderix.mxapp.base.utils.AppConfigManager
import kotlinx.coroutines.flow.Flow

//查找房间下分组
class GroupFlow(private val fragment: RoomInfoFragment) {

    fun flow(): Flow<NetStateResponse> {
        return fragment.roomVM.findGroups(
            AppConfigManager.useHomeId,
            fragment._roomId!!, true
        )
    }
}

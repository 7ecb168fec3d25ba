/*
 * Takes the first room flagged is_default from a successful room-list response. It stores that
 * room's id on the activity at once, then shows its name in the room row on the main dispatcher.
 */
package com.belderix.mxapp.page.scene.ui.activity

import androidx.lifecycle.lifecycleScope

import com.belderix.lib_http.response.NetState
import com.belderix.lib_http.response.NetStateResponse
import com.belderix.mxapp.base.bean.RoomBean
import com.belderix.mxapp.base.utils.JsonUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

// Collector for list of room.
internal class RoomListCollector<T>(
    private val activity: SceneAutoInfoActivity,
) : FlowCollector<NetStateResponse> {
    override suspend fun emit(response: NetStateResponse) {
        // Other states leave the room id and the row unchanged.
        if (response.state == NetState.SUCCESS) {
            JsonUtil.fromJsonMXList(response.data, RoomBean::class.java)?.apply {
                // With no room flagged is_default, the room stays unset until one is picked.
                firstOrNull(RoomBean::is_default)?.let {
                    // The id is set in the collecting coroutine, before the row text updates.
                    activity.mRoomId = it.room_id
                    activity.lifecycleScope.launch(Dispatchers.Main) {
                        activity.binding.sceneRoom.endContentDesc(it.name).implement()
                    }
                }
            }
        }
    }
}

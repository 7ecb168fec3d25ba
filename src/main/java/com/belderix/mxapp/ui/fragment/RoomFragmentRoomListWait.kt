/*
 * Requests the current home's room list through the fragment's room view model.
 */
package com.belderix.mxapp.ui.fragment

import com.belderix.lib_http.response.NetStateResponse
import com.belderix.mxapp.base.utils.AppConfigManager
import kotlinx.coroutines.flow.Flow

/*
* 房间列表
*/
internal suspend fun RoomFragment.roomListWait(): Flow<NetStateResponse> {
    // Asks for the first page only, with up to 199 rooms per request.
    return roomVM.roomListV4(mapOf("home_id" to AppConfigManager.useHomeId, "page_no" to 1, "page_size" to 199))
}

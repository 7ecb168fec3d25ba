/*
 * Holds one page of rooms together with its paging info.
 */
package com.belderix.lib.api.room.bean

import com.belderix.mxapp.base.bean.RoomBean

data class RoomListBean(
    val list: List<RoomBean>,
    val page: Page
)

/*
 * Holds one room's title entry, with a changeable data count and selection flag.
 */
package com.belderix.mxapp.page.room.bean

data class RoomDeviceManagerTitleBean(
    //标题名称
    val title: String,
    //房间的id
    val roomId: Int,
    //该房间下的数据数量
    var dataCount: Int,
    //是否选中
    var isSelected: Boolean = false,
)

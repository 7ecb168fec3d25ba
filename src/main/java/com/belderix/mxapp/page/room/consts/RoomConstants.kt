/*
 * Gathers the string keys used for room data: the default room, ordering, the room list, room id
 * and name, and per-room counts of devices, automations, groups and scenes.
 */
package com.belderix.mxapp.page.room.consts

/**
 * Holds only compile-time constants, so it keeps no state.
 */
object RoomConstants {
    // 通过Key获取默认房间的RoomID
    const val KEY_DEFAULT_ROOM_INFO = "default.room.info"

    //通过Key获取是否为默认房间
    const val KEY_IS_DEFAULT_ROOM = "is_default_room"

    /**
     * Key for the room ordering entry.
     */
    const val KEY_ORDER_ROOM = "order.room"
    //房间列表
    const val KEY_ROOM_LIST = "room.list"

    //通过Key判断是否创建默认房间
    const val KEY_ROOM_CREATE = "room.created"

    //把roomId设备数量存入到本地
    const val KEY_ROOM_DEVICE_COUNT = "room.device.count"

    //把roomId自动化数量存入到本地
    const val KEY_ROOM_AUTO_COUNT = "room.auto.count"

    //把roomId群组数量存入到本地
    const val KEY_ROOM_GROUP_COUNT = "room.group.count"

    //把roomId场景数量存入到本地
    const val KEY_ROOM_SCENE_COUNT = "room.scene.count"

    //RoomId
    const val KEY_ROOM_ID = "room_id"

    //RoomName
    const val KEY_ROOM_NAME = "room_name"
}

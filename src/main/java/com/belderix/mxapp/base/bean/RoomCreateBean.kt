/*
 * Wraps a single room_id and is compared by value.
 */
package com.belderix.mxapp.base.bean

data class RoomCreateBean(
    val room_id: Int
)

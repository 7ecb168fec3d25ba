/*
 * Holds one suggested room name together with its id.
 */
package com.belderix.lib.api.room.bean

data class RoomRecommendBean(
    val id: Int,
    val name: String
)

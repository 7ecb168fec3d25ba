/*
 * Holds one sensor reading as a type code, a value and a description.
 */
package com.belderix.lib.api.room.bean

data class ItemRoomSensorBean(
    val sensorType: Int,
    val sensorValue: String,
    val sensorDesc : String
)

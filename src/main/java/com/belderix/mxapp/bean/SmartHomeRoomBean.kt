/*
 * Holds one room's id, name, properties, scenes, and its lists of lights, air conditioners and
 * curtains.
 */
package com.belderix.mxapp.bean

data class SmartHomeRoomBean(
    val room_id: Int,
    val room_name: String,
    val properties: List<SmartHomePropertiesBean>,
    val scenes: List<SmartHomeSceneBean>,
    val light: List<SmartHomeLightBean>,
    val air_conditoner: List<SmartHomeAirConditonerBean>,
    val curtain: List<SmartHomeCurtainBean>
)

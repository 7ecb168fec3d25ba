/*
 * Holds one room's id, name, default flag, addresses and item counts.
 */
package com.belderix.mxapp.base.bean

data class RoomBean(
    val room_id: Int,
    val name: String,
    val is_default: Boolean = false,
    val group_address: Int = 0,
    val room_address: Int = 0,
    val light_group_address: Int = 0,
    val switch_group_address: Int = 0,

    var device_count: Int = 0,
    val scene_count: Int = 0,
    val group_count: Int = 0,
    val auto_count: Int = 0) {

    /**
     * This is outside the constructor, so equals, hashCode, toString and copy() ignore it.
     */
    @Transient
    var unWrittenDeviceCount: Int = 0

}

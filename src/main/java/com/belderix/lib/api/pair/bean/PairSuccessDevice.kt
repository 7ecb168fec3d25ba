/*
 * Moshi generates an adapter for the constructor fields, and the body adds product and display
 * fields.
 */
package com.belderix.lib.api.pair.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PairSuccessDevice(
    val iotid: String,
    var nick_name: String? = null,
    var show: Boolean = true,
    var room_id: Int? = null
) {

    @Transient
    var productName: String? = null

    @Transient
    var productKey: String? = null

    @Transient
    var uuid: String? = null

    @Transient
    var icon: String? = null

    @Transient
    var isPresetScene: Boolean = false
    /**
     * Equality and hash use only iotid, so nickname, visibility, room and transient fields never
     * affect matching.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is PairSuccessDevice) other.iotid == this.iotid else false
    }

    override fun hashCode(): Int {
        return iotid.hashCode()
    }
}

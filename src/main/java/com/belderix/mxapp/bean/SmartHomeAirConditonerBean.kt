/*
 * Immutable record of iotid, an online Boolean, uuid and the identifies string list.
 */
package com.belderix.mxapp.bean

data class SmartHomeAirConditonerBean(
    val iotid: String,
    val online: Boolean,
    val uuid: String,
    val identifies: List<String>
)

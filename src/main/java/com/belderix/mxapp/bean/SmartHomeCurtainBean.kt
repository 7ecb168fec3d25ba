/*
 * Immutable record holding iotid, online status, uuid and a list of identifies strings.
 */
package com.belderix.mxapp.bean

data class SmartHomeCurtainBean(
    val iotid: String,
    val online: Boolean,
    val uuid: String,
    val identifies: List<String>
)

/*
 * Immutable record of iotid, online flag, uuid and an identifies list of strings.
 */
package com.belderix.mxapp.bean

data class SmartHomeLightBean(
    val iotid: String,
    val online: Boolean,
    val uuid: String,
    val identifies: List<String>
)

/*
 * Immutable record of five required strings; equality and copy come from data class.
 */
package com.belderix.mxapp.bean

data class HomeDeviceAlarm (
    val iotid: String,
    val nick_name: String,
    val product_key: String,
    val product_image: String,
    val room_name: String
)

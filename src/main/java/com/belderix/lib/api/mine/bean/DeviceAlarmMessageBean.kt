/*
 * Holds one device alarm message: ids, product details, title, content and a Long ctime.
 */
package com.belderix.lib.api.mine.bean

data class DeviceAlarmMessageBean(
    val id: String,
    val iotid: String,
    val name: String,
    val product_name: String,
    val product_image: String,
    val title: String,
    val content: String,
    val ctime: Long
)

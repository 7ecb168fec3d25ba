/*
 * Record whose online and value stay mutable; identifier and value default to null.
 */
package com.belderix.mxapp.bean

data class SmartHomePropertiesBean(
    val iotid: String,
    var online: Boolean,
    val nick_name: String,
    val product_image: String,
    val identifier: String? = null,
    var value: Any? = null
)

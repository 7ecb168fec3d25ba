/*
 * Holds a title string together with an integer type code.
 */
package com.belderix.lib.api.device.bean

data class DeviceTitleBean(
    val title: String,
    val type: Int
)

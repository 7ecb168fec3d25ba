/*
 * Holds three integer switch values as an immutable, value-compared data class.
 */
package com.belderix.lib.api.mine.bean

data class MessageSwitchBean(
    val device_message_switch: Int,
    val share_message_switch: Int,
    val notify_message_switch: Int
)

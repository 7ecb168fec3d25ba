/*
 * Pairs each message-switch kind with its string key, and each switch state with an integer, both
 * read through value.
 */
package com.belderix.mxapp.page.mine.consts

/**
 * 消息开关类型：请求中的字段名，与 MessageSwitchBean 的字段相同
 */
enum class MessageSwitchType(val value: String) {
    TYPE_DEVICE("device_message_switch"),
    TYPE_SHARE("share_message_switch"),
    TYPE_NOTIFY("notify_message_switch")
}

/**
 * 消息开关值：1 开，0 关
 */
enum class MessageSwitchValue(val value: Int) {
    OPEN(1),
    CLOSE(0)
}

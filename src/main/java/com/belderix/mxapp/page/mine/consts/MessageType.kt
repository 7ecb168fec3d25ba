package com.belderix.mxapp.page.mine.consts

/**
 * 消息类型，与消息中心的页签顺序一致；设备告警 (2) 按 alarm_ids 删除
 */
enum class MessageType(val type: Int) {
    SHARED(0),
    NOTIFICATION(1),
    DEVICE(2)
}

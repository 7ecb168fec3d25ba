package com.belderix.lib.api.feedback.bean

/**
 * Unlike FeedbackHistoryBean this is not Parcelable, so it cannot go into a Bundle or Intent
 * extras as is. The read flags are 0/1 Ints, not Booleans.
 */
data class FeedbackMsgBean(
    /** feedback_msg_id	56	反馈消息id*/
    val feedback_msg_id: Int,
    /** user_type	1	消息提交人 1 用户 2 管理员*/
    val user_type: Int,
    /** content	测试消息	消息内容*/
    val content: String,
    /** app_is_read	0	app端是否查看 0 未查看 1 已查看*/
    val app_is_read: Int,
    /** web_is_read	0	web端是否查看 0 未查看 1 已查看*/
    val web_is_read: Int,
    /** msg_time	时间 戳*/
    val msg_time: Long,

    )

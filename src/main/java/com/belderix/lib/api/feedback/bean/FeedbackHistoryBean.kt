package com.belderix.lib.api.feedback.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 意见反馈历史数据
 *
 */
@Parcelize
data class FeedbackHistoryBean(
    /**feedback_id	反馈id*/
    val feedback_id: Int,
    /**content	反馈内容*/
    val content: String,
    /**type	分类类型*/
    val type: Int,
    /**status	状态 0 正常 1 处理中 2 已完成 3 无需反馈*/
    val status: Int,
    /**platform	平台 1 安卓 2 ios*/
    val platform: Int,
    /**version	1.0.0	服务版本*/
    val version: String,
    /**product_name	反馈产品名*/
    val product_name: String,
    /**unread_count	1	未读数*/
    val unread_count: Int,
    /**feedback_time	时间戳*/
    val feedback_time: Long,
    /** url	附件 type(相对/绝对)*/
    val images: MutableList<String>?,

    ) : Parcelable

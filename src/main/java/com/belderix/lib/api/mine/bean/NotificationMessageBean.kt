/*
 * Immutable record whose ctime is a Long; only url may be null.
 */
package com.belderix.lib.api.mine.bean

data class NotificationMessageBean(
    val id: Int,
    val type: Int,
    val title: String,
    val message: String,
    val ctime: Long,
    val url: String?
)

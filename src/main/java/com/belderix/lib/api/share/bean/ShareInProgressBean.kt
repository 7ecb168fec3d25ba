/*
 * One in-progress share entry, holding a numeric id and a share username.
 */
package com.belderix.lib.api.share.bean

data class ShareInProgressBean(
    val id: Int,
    val share_username: String
)

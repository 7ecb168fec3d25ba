/*
 * One user entry in a share list, holding an id, a username and a share time.
 */
package com.belderix.lib.api.share.bean

data class ShareUserListBean(
    val user_id: Int,
    val username: String,
    val share_time: Int
)

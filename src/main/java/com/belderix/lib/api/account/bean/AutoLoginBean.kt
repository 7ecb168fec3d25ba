/*
 * Holds an auto-login reply: two nullable tokens and a nullable integer status.
 */
package com.belderix.lib.api.account.bean

data class AutoLoginBean(
    val access_token: String?,
    val register_token: String?,
    val status: Int?
)

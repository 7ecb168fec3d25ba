package com.belderix.lib.api.account.bean

/**
 * The token returned by sign-up, login and reset-password-then-login.
 */
data class TokenBean(
    val token: String = ""
)

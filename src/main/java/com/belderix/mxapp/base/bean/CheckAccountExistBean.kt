package com.belderix.mxapp.base.bean

/**
 * Answer of the account check: whether the account is already registered.
 */
data class CheckAccountExistBean(
    val exist: Boolean = false
)

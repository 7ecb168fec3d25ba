/*
 * Immutable value with three nullable strings and one required Int, is_first.
 */
package com.belderix.mxapp.bean

data class FastLoginBean(
    val token: String?,
    val phone: String?,
    val is_first: Int,
    val identityid: String?
)

/*
 * Holds two required strings, asset_url and hyperlink, as an immutable value.
 */
package com.belderix.mxapp.bean

data class ADBean(
    val asset_url: String,
    val hyperlink: String
)

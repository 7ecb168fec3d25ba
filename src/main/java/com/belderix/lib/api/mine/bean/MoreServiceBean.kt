/*
 * Immutable record with string times; image, title and url may be null.
 */
package com.belderix.lib.api.mine.bean

data class MoreServiceBean(
    val ctime: String,
    val image: String?,
    val mtime: String,
    val title: String?,
    val url: String?
)

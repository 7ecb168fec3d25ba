/*
 * Immutable record with ids and string times; only category_image may be null.
 */
package com.belderix.lib.api.mine.bean

data class ProduceExperienceBean(
    val category_id: Int,
    val category_image: String?,
    val ctime: String,
    val id: Int,
    val mtime: String,
    val name: String,
    val url: String
)

/*
 * Immutable record; ctime is a Long, the other numbers are Ints, and nothing is nullable.
 */
package com.belderix.lib.api.mine.bean

data class ShareMessageBean(
    val description: String,
    val id: Int,
    val obj_id: Int,
    val obj_image_url: String,
    val obj_name: String,
    val status: Int,
    val type: Int,
    val ctime: Long
)

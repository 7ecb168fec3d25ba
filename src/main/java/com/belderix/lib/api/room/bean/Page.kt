/*
 * Holds paging info: page number, page size and total count.
 */
package com.belderix.lib.api.room.bean

data class Page(
    val page_no: Int,
    val page_size: Int,
    val total: Int
)

/*
 * Immutable record of three non-null strings, compared by value as a data class.
 */
package com.belderix.lib.api.mine.bean

data class ProductBean(
    val product_key: String,
    val name: String,
    val image: String
)

/*
 * An immutable product record whose snake_case property names can be matched by a name-matching
 * JSON parser.
 */
package com.belderix.lib.api.group.bean

data class GroupProductBean(
    val product_id: Int,
    val category_id: Int,
    val image: String,
    val name: String,
    val product_key: String
)

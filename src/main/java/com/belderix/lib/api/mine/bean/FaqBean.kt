/*
 * Pairs an FAQ entry's title with a url string.
 */
package com.belderix.lib.api.mine.bean

data class FaqBean(
    val title: String,
    val url: String
)

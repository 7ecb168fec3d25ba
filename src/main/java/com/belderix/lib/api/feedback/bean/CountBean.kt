/*
 * Holds a single non-null integer count.
 */
package com.belderix.lib.api.feedback.bean

data class CountBean(
    val count:Int
)

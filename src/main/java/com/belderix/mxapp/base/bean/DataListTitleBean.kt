/*
 * Holds a list row's type, optional texts, room id and mutable count.
 */
package com.belderix.mxapp.base.bean

data class DataListTitleBean(
    val type: Int, val title: String? = null, val describe: String? = null,
    val roomId: Int? = null,
    var dataCount:Int = 0 // 计数
) {
    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore it.
     */
    var isSelected: Boolean? = null
}

/*
 * Holds one item with a type, room, identifiers, image, product fields and a mutable isSelected
 * flag; @Parcelize generates its Parcelable code.
 */
package com.belderix.lib.api.group.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class GroupItemBean(
    val type: Int,
    val roomId: Int = 0,
    val roomName: String,
    var iotId: String = "",
    var uuid: String = "",
    var image: String = "",
    var name: String = "",
    var productName: String = "",
    var productKey: String = "",
    var isSelected: Boolean = false
) : Parcelable

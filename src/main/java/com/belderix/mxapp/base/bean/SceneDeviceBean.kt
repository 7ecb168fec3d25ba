/*
 * Parcelable entry for a single device or a device group, compared by iotid and then by a positive
 * group id; isChecked and position are left out of parceling, so they come back at their defaults
 * after a Parcel round trip.
 */
package com.belderix.mxapp.base.bean

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class SceneDeviceBean(
    val iotid: String? = null,
    val group_id: Int = -1,
    val group_type: Int = 0,
    val room_id: Int,
    val room_name: String,
    val product_key: String,
    val image: String,
    var name: String,
    var propertys: List<PropertyBean>? = null,
    var nodes: List<GroupNode>? = null,
) : Parcelable {
    @IgnoredOnParcel
    var isChecked: Boolean = false

    @IgnoredOnParcel
    var position: Int = 0

    // Same device when the iotids match, otherwise same group when the group id is valid
    override fun equals(other: Any?): Boolean {
        return if (other is SceneDeviceBean) {
            // A null or empty iotid never matches, so two entries that both lack an iotid and both
            // have group_id -1 are unequal.
            if (!other.iotid.isNullOrEmpty() && iotid == other.iotid) {
                true
            } else other.group_id > 0 && group_id == other.group_id
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        var result = iotid?.hashCode() ?: 0
        result = 31 * result + group_id
        return result
    }
}

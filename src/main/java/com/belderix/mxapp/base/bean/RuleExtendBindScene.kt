/*
 * Writes one scene binding to a Parcel in field order, as an identifier string followed by three
 * ints, and rebuilds it in the same order.
 */
package com.belderix.mxapp.base.bean

import android.os.Parcel
import android.os.Parcelable

data class RuleExtendBindScene(
    val identifier: String,
    val value: Int,
    val vid: Int,
    val scene_id: Int
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(identifier)
        parcel.writeInt(value)
        parcel.writeInt(vid)
        parcel.writeInt(scene_id)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RuleExtendBindScene> {
        override fun createFromParcel(parcel: Parcel): RuleExtendBindScene {
            return RuleExtendBindScene(
                identifier = parcel.readString()!!,
                value = parcel.readInt(),
                vid = parcel.readInt(),
                scene_id = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<RuleExtendBindScene?> {
            return arrayOfNulls(size)
        }
    }
}

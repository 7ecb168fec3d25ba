/*
 * Writes an address, a master flag and a service value to a Parcel. createFromParcel reads them
 * back by position in the same order.
 */
package com.belderix.mxapp.base.bean

import android.os.Parcel
import android.os.Parcelable

data class RuleGroupBean(
    val address: Int,
    val is_master: Boolean,
    val service: Int
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(address)
        // The flag is stored as an int, 1 for true and 0 for false. The reader treats any nonzero
        // int as true.
        parcel.writeInt(if (is_master) 1 else 0)
        parcel.writeInt(service)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RuleGroupBean> {
        override fun createFromParcel(parcel: Parcel): RuleGroupBean {
            return RuleGroupBean(
                parcel.readInt(), parcel.readInt() != 0, parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<RuleGroupBean?> {
            return arrayOfNulls(size)
        }
    }
}

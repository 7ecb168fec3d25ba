/*
 * Parcels a one-click rule as two ints, a count and that many RuleActionBean entries. Each entry
 * is written by RuleActionBean and read back through its CREATOR in the same order.
 */
package com.belderix.mxapp.base.bean

import android.os.Parcel
import android.os.Parcelable

data class RuleOneClickBean(
    val ruleid: Int,
    val vid: Int,
    var actions: MutableList<RuleActionBean>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        MutableList(parcel.readInt()) { RuleActionBean.CREATOR.createFromParcel(parcel) }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(ruleid)
        parcel.writeInt(vid)
        // With three actions this writes 3 first, and the constructor's MutableList(3) then calls
        // createFromParcel three times in sequence.
        parcel.writeInt(actions.size)
        for (it in actions) {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RuleOneClickBean> {
        override fun createFromParcel(parcel: Parcel): RuleOneClickBean {
            return RuleOneClickBean(parcel)
        }

        override fun newArray(size: Int): Array<RuleOneClickBean?> {
            return arrayOfNulls(size)
        }
    }
}

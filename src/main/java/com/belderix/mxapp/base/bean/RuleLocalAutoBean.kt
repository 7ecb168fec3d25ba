/*
 * Carries a rule's IDs, an identifier, a value of any Parcel-supported type and its RuleActionBean
 * actions through an Android Parcel. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so a change to one side needs the same change to the other.
 */
package com.belderix.mxapp.base.bean

import android.os.Parcel
import android.os.Parcelable

data class RuleLocalAutoBean(
    val device_id: Int? = null,
    val ruleid: Int,
    val mesh_address: Int? = null,
    val identifier: String,
    val value: Any?,
    var actions: MutableList<RuleActionBean>
) : Parcelable {
    // Nullable ints are stored as a presence flag followed by the value
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()!!,
        parcel.readValue(RuleLocalAutoBean::class.java.classLoader),
        MutableList(parcel.readInt()) { RuleActionBean.CREATOR.createFromParcel(parcel) }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null device_id writes only the 0 flag. A device_id of 5 writes 1 then 5, which matches
        // the constructor's flag check.
        if (null == device_id) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(device_id)
        }
        parcel.writeInt(ruleid)
        if (null == mesh_address) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(mesh_address)
        }
        parcel.writeString(identifier)
        // writeValue stores a type tag before the value, so the constructor's readValue can
        // rebuild the right type.
        parcel.writeValue(value)
        // The count goes before the actions so the reader knows how many to rebuild. An empty list
        // writes just 0.
        parcel.writeInt(actions.size)
        for (it in actions) {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RuleLocalAutoBean> {
        override fun createFromParcel(parcel: Parcel): RuleLocalAutoBean {
            return RuleLocalAutoBean(parcel)
        }

        override fun newArray(size: Int): Array<RuleLocalAutoBean?> {
            return arrayOfNulls(size)
        }
    }
}

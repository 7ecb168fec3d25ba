/*
 * Pairs an identifier with an untyped value and passes the pair as a Parcelable; as a data class,
 * its equality covers both fields.
 */
package com.belderix.mxapp.base.bean

import android.os.Parcel
import android.os.Parcelable

data class RuleActionBean(
    val identifier: String,
    val value: Any?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(identifier)
        // value goes through writeValue and readValue, so it must be a type Parcel supports; it is
        // read back with this class's loader.
        parcel.writeValue(value)
    }

    companion object CREATOR : Parcelable.Creator<RuleActionBean> {
        override fun createFromParcel(parcel: Parcel): RuleActionBean {
            return RuleActionBean(
                parcel.readString()!!,
                parcel.readValue(RuleActionBean::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<RuleActionBean?> {
            return arrayOfNulls(size)
        }
    }
}

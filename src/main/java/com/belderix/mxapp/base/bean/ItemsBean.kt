/*
 * Holds an item's uri and its ParamsBean and carries them across an Android Parcel, writing the
 * uri string and then the params, and reading them back in that same order. The two transient
 * fields are not written, so a rebuilt item has them at their defaults.
 */
package com.belderix.mxapp.base.bean

import android.os.Parcel
import android.os.Parcelable

data class ItemsBean(
    val uri: String,
    var params: ParamsBean,
) : Parcelable {


    /**
     *定时用到的 当前item支持的重复选项
     */
    @Transient
    var timerRepeat: String? = null

    @Transient
    var hideItemEdit: Boolean = false


    /**
     * Reads in the order writeToParcel writes; a null uri in the parcel throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        ParamsBean.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uri)
        params.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ItemsBean> {
        override fun createFromParcel(parcel: Parcel): ItemsBean {
            return ItemsBean(parcel)
        }

        override fun newArray(size: Int): Array<ItemsBean?> {
            return arrayOfNulls(size)
        }
    }
}

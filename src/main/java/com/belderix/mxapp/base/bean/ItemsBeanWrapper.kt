/*
 * Carries a list of ItemsBean and a needDelete flag across an Android Parcel. The list goes first
 * as a count followed by each item, then the flag as an int, and the parcel constructor reads them
 * back in that same order. Both sides must change together, or every later field is read from the
 * wrong position.
 */
package com.belderix.mxapp.base.bean

import android.os.Parcel
import android.os.Parcelable

data class ItemsBeanWrapper(
    val itemsBeanV2: List<ItemsBean>,
    /**
     * 是否需要删除setting uri
     */
    var needDelete:Boolean = true
) : Parcelable {
    constructor(parcel: Parcel) : this(
        mutableListOf<ItemsBean>().apply {
            val count = parcel.readInt()
            repeat(count) {
                add(
                    ItemsBean.CREATOR.createFromParcel(parcel)
                )
            }
        },
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt((itemsBeanV2.size))
        itemsBeanV2.forEach {
            it.writeToParcel(parcel, flags)
        }
        // The flag is written as 1 or 0 after all items, and reading treats any nonzero value as
        // true.
        parcel.writeInt((if (needDelete) 1 else 0))
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ItemsBeanWrapper> {
        override fun createFromParcel(parcel: Parcel): ItemsBeanWrapper {
            return ItemsBeanWrapper(parcel)
        }

        override fun newArray(size: Int): Array<ItemsBeanWrapper?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * A top-level category holding its subcategories and a UI selection flag, which Moshi fills from
 * JSON (category_id into categoryId) and which is parcelled by hand. The Parcel constructor reads
 * the same sequence writeToParcel writes: id, name, subcategory count with each subcategory, then
 * the flag.
 */
package com.belderix.mxapp.base.bean

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class FirstCategory(
    @Json(name = "category_id") val categoryId: Int,
    val name: String,
    val categorys: List<SecondCategory>,
    var isSelected: Boolean = false
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        mutableListOf<SecondCategory>().apply { repeat(parcel.readInt()) { add(
            parcelableCreator<SecondCategory>().createFromParcel(parcel)) } },
        parcel.readInt() != 0
    ) {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(categoryId)
        parcel.writeString(name)
        parcel.writeInt(categorys.size)
        categorys.forEach { it.writeToParcel(parcel, flags) }
        // The Boolean goes as an int, and the reader treats any nonzero value as true.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FirstCategory> {
        override fun createFromParcel(parcel: Parcel): FirstCategory {
            return FirstCategory(parcel)
        }

        override fun newArray(size: Int): Array<FirstCategory?> {
            return arrayOfNulls(size)
        }
    }
}

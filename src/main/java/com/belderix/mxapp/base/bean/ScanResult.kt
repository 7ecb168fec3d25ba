/*
 * Moves a scan's text and raw bytes, an optional Bitmap, two int type codes, the displayed text
 * and a zoom factor through a Parcel. writeToParcel and the Parcel constructor handle all seven
 * fields in the same order, so reordering either breaks decoding.
 */
package com.belderix.mxapp.base.bean

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

data class ScanResult(
    val originValue: String?, val originalBitmap: Bitmap?, val scanType: Int,
    val scanTypeForm: Int,
    val showResult: String?, val zoomValue: Double, val originValueByte: ByteArray?

) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }


    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readParcelable(ScanResult::class.java.classLoader),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readDouble(),
        parcel.createByteArray()
    ) {
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(originValue)
        // writeParcelable and readParcelable both accept a null Bitmap, so this field needs no
        // presence flag.
        parcel.writeParcelable(originalBitmap, flags)
        parcel.writeInt(scanType)
        parcel.writeInt(scanTypeForm)
        parcel.writeString(showResult)
        parcel.writeDouble(zoomValue)
        // A null array is written as length -1, and createByteArray returns null for it.
        parcel.writeByteArray(originValueByte)
    }

    companion object CREATOR : Parcelable.Creator<ScanResult> {
        override fun createFromParcel(parcel: Parcel): ScanResult {
            return ScanResult(parcel)
        }

        override fun newArray(size: Int): Array<ScanResult?> {
            return arrayOfNulls(size)
        }
    }
}

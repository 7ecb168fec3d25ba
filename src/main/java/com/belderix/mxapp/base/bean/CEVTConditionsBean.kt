/*
 * Parcelable pairing a uri with property groups, so it can be written to an Android Parcel.
 */
package com.belderix.mxapp.base.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CEVTConditionsBean(
    val uri: String,
    val items: List<CEVTConditionsPropBean>
) : Parcelable

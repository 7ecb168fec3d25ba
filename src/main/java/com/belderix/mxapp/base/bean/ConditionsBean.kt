/*
 * Parcelable pairing a uri with a list of ItemsBean, generated by the parcelize plugin.
 */
package com.belderix.mxapp.base.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ConditionsBean(
    val uri: String,
    val items: List<ItemsBean>
): Parcelable

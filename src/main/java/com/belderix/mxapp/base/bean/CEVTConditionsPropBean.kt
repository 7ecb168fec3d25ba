/*
 * Parcelable wrapper for one list of PropertyBean, used as a CEVTConditionsBean item.
 */
package com.belderix.mxapp.base.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CEVTConditionsPropBean(
    val propertys: List<PropertyBean>
) : Parcelable

package com.belderix.mxapp.base.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 *Remarks: 数据类型
 */
@Parcelize
data class DataType(
    val type: String,
    val specs: @RawValue Any? = null
) : Parcelable

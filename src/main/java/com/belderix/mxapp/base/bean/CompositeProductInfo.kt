package com.belderix.mxapp.base.bean

import android.os.Parcelable

import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 *Remarks: 组合产品的产品信息
 */
@Parcelize
data class CompositeProductInfo(
    val index: Int,
   @Json(name = "product_key") val productKey: String
) : Parcelable

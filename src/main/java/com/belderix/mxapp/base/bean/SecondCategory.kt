/*
 * Parcelable category whose id Moshi reads from the JSON key category_id, with a name and its
 * products.
 */
package com.belderix.mxapp.base.bean

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class SecondCategory(
    @Json(name = "category_id")
    val categoryId: Int,
    val name: String,
    val products: List<ProductInfo>
) : Parcelable

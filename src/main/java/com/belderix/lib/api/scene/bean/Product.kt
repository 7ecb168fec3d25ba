/*
 * Parcelable pair of a name and a product key, both non-null.
 */
package com.belderix.lib.api.scene.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Product(val name: String, val product_key: String) : Parcelable

/*
 * Parcelable pair of an integer category id and its name.
 */
package com.belderix.lib.api.scene.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Category(val category_id: Int, val name: String) : Parcelable

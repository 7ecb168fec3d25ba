/*
 * Parcelable id-and-name record whose property list is nullable, so readers must handle null.
 */
package com.belderix.lib.api.scene.bean

import android.os.Parcelable
import com.belderix.mxapp.base.bean.PropertyBean
import kotlinx.parcelize.Parcelize

@Parcelize
data class LightSceneTemplateBean(
    val id: Int,
    val name: String,
    val propertys: List<PropertyBean>?
) : Parcelable

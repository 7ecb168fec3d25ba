/*
 * Parcelable action record whose category and product lists may be null while properties may not.
 */
package com.belderix.lib.api.scene.bean

import android.os.Parcelable
import com.belderix.mxapp.base.bean.ItemsBean
import com.belderix.mxapp.base.bean.PropertyBean
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class Action(
    val categorys: List<Category>?,
    val icon_image: String?,
    val name: String?,
    val products: List<Product>?,
    val properties: List<PropertyBean>
) : Parcelable {
    /**
     * Skipped when parcelling, so it comes back null after unparcelling.
     */
    @IgnoredOnParcel
    @Transient
    var itemsBean: List<ItemsBean>? = null
}

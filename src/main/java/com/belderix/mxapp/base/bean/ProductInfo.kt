/*
 * Describes a product parsed from JSON through the Moshi field names, and passes it between
 * Android components as a Parcel. writeToParcel and the parcel constructor walk the fields in one
 * fixed order: ints and strings as they are, booleans as 1 or 0, and finally the composite product
 * count followed by each composite product. A field that is added or moved must take the same
 * position on both sides, or every later read is shifted.
 */
package com.belderix.mxapp.base.bean

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ProductInfo(
    @Json(name = "category_id")
    val categoryId: Int,
    @Json(name = "cloud_platform")
    val cloudPlatform: Int,
    @Json(name = "product_key")
    val productKey: String,
    val name: String,
    val image: String,
    @Json(name = "feiyan_product_id")
    val productId: String,
    @Json(name = "link_type_id")
    val linkTypeId: Int,
    @Json(name = "heartbeat_interval")
    val heartbeat: Int,
    @Json(name = "is_scene_preset")
    val isPresetScene: Boolean = false,
    @Json(name = "not_receive_message")
    val readyOnly: Boolean = false,
    @Json(name = "node_type_v2")
    val nodeTypeV2: String?,
    @Json(name = "protocol_type_v2")
    val protocolTypeV2: String?,
    val matter: Int = 0,
    @Json(name = "attr_map")
    /*
    ** {
        "1":"interactive",
        "2":"ios",
        "4":"miniProgram",
        "8":"androidApp"
       }
    ** attr_map按位赋值 如（1|2|4|8）值一般为15.
    ** 1:'interactive' // 场景-互动连接
    ** 4:'miniProgram' // 场景-小程序
    ** 8:'androidApp' // 场景--APK开发
    ** 10：首页配置滑动卡片
    ** 11：首页配置快捷入口
    ** 12： deviceCapacity -设备能效
*/
    val attrMap: String = "",
    val hide: Boolean = false,
    @Json(name = "is_composite")
    val isComposite: Int = 0,
    @Json(name = "composite_products")
    val compositeProducts: List<CompositeProductInfo> = emptyList(),
) : Parcelable {
    /**
     * Arguments are positional and follow the primary constructor's order. productKey, name,
     * image, productId and attrMap throw if the parcel holds null there, while nodeTypeV2 and
     * protocolTypeV2 may stay null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt(),
        mutableListOf<CompositeProductInfo>().also { list ->
            val size = parcel.readInt()
            repeat(size) {
                // Each composite product is read through its Parcelable creator right after the
                // count, matching the forEach at the end of writeToParcel.
                list.add(parcelableCreator<CompositeProductInfo>().createFromParcel(parcel))
            }
        }
    )

    /**
     * True only for the exact, case-sensitive value "gateway"; a null nodeTypeV2 gives false.
     */
    fun isGateWay(): Boolean {
        return nodeTypeV2 == "gateway"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(categoryId)
        parcel.writeInt(cloudPlatform)
        parcel.writeString(productKey)
        parcel.writeString(name)
        parcel.writeString(image)
        parcel.writeString(productId)
        parcel.writeInt(linkTypeId)
        parcel.writeInt(heartbeat)
        parcel.writeInt(if (isPresetScene) 1 else 0)
        parcel.writeInt(if (readyOnly) 1 else 0)
        parcel.writeString(nodeTypeV2)
        parcel.writeString(protocolTypeV2)
        parcel.writeInt(matter)
        parcel.writeString(attrMap)
        parcel.writeInt(if (hide) 1 else 0)
        parcel.writeInt(isComposite)
        // The size goes first so the reader knows how many composite products follow; an empty
        // list writes only 0.
        parcel.writeInt(compositeProducts.size)
        compositeProducts.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductInfo> {
        override fun createFromParcel(parcel: Parcel): ProductInfo {
            return ProductInfo(parcel)
        }

        override fun newArray(size: Int): Array<ProductInfo?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds one commodity entry: id, type, image, description, text price, platform code and link.
 */
package com.belderix.lib.api.mine.bean

data class CommodityBean(
    val commodity_id: Int,
    val name: String,
    val commodity_type: Int,
    val image: String,
    val description: String,
    val price: String,
    val platform: Int,
    val link: String
)

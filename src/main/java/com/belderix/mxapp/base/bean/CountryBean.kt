package com.belderix.mxapp.base.bean

/**
 * One country or region of the region picker, read from the countrys.json asset.
 */
data class CountryBean(
    val zh_name: String = "",
    val en_name: String? = null,
    val pinyin_name: String? = null,
    val phone_code: Int = 0,
    val iso2: String = "",
    val iso3: String = ""
)

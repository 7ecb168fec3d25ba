/*
 * Holds two string key constants and two integer cloud platform codes, 1 and 2.
 */
package com.belderix.lib.api.pair.consts

object PairConstants {
    const val KEY_WIFI_REQUIRED = "wifi_required"
    const val KEY_CATEGORY_LIST = "category.list"

    // 云平台
    const val CLOUD_PLATFORM_FEIYAN = 1    // 飞燕平台
    const val CLOUD_PLATFORM_FOG = 2       // Fog 平台
}

/*
 * Keeps product configuration strings in a dedicated MMKV store keyed by product key; unsaved keys
 * read back as null.
 */
package com.belderix.mxapp.base.utils

import com.tencent.mmkv.MMKV

object ProductInfoManager {

    //设备自定义配置信息
    private val mmkv by lazy { MMKV.mmkvWithID("mx_product") }

    fun saveProductInfo(productKey: String, productInfo: String) {
        mmkv.encode(productKey, productInfo)
    }

    fun getProductInfo(productKey: String) = mmkv.decodeString(productKey)

    fun clearAll() = mmkv.clearAll()
}

package com.belderix.mxapp.page.pair.utils

import com.tencent.mmkv.MMKV

/**
 * ProductKey 和 ProductId 管理器
 */
object PairProductManager {

    private val mmkv: MMKV by lazy {
        MMKV.mmkvWithID("mx_pair_product")
    }

    /**
     * 保存 ProductKey 和 ProductId 关联数据
     */
    fun saveProductKeyPid(productKey: String, productId: String) {
        // Keys carry a "pid_" prefix, and saving the same productId again overwrites the earlier
        // productKey.
        mmkv.encode("pid_$productId", productKey)
    }

    /**
     * 依据 Id 查询 ProductKey
     */
    fun getProductPkByPid(productId: String): String? {
        // This returns null when no productKey was saved for this id.
        return mmkv.decodeString("pid_$productId")
    }

}

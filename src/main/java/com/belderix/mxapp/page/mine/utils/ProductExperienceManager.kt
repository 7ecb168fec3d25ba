package com.belderix.mxapp.page.mine.utils

import com.tencent.mmkv.MMKV

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Supplies the MMKV store that holds product experience data.
 */
private object ProductExperienceManagerMmkv2 : Lambda<MMKV>(0), Function0<MMKV> {

    /**
     * Every call opens the store under the same fixed ID, so all callers read and write one shared
     * set of data.
     */
    override fun invoke(): MMKV = MMKV.mmkvWithID("product_exper")
}

object ProductExperienceManager {

    private val mmkv by lazy { ProductExperienceManagerMmkv2.invoke() }

    fun saveProductExperienceVersion(id: Int, version: String) {
        mmkv.encode(id.toString(), version)
    }

    fun getProductExperienceVersion(id: Int) = mmkv.decodeString(id.toString())

    /**
     * The package's file name, which a new version changes: ".../light_v2.zip" gives "light_v2".
     */
    fun parseUrlVersion(url: String) = url.substringAfterLast('/').removeSuffix(".zip")
}

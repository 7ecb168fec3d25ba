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

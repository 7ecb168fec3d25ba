/*
 * Stores searched product keys as a string set in a dedicated MMKV instance, creating the set on
 * first save and returning an empty set when none is stored.
 */
package com.belderix.mxapp.page.pair.utils

import com.tencent.mmkv.MMKV

/**
 * 检索记录管理
 */
object CategorySearchManager {
    private val mmkv: MMKV by lazy {
        MMKV.mmkvWithID("pair_search")
    }

    private const val SEARCH_RECORD = "category.search.record"

    /**
     * 保存 productKey 记录
     */
    fun saveProductKeyRecord(productKey: String) {
        val searchRecord = mmkv.decodeStringSet(SEARCH_RECORD)
        if (searchRecord == null) {
            mmkv.encode(SEARCH_RECORD, mutableSetOf(productKey))
        } else {
            // Because the record is a set, saving the same key twice keeps one entry.
            searchRecord.add(productKey)
            mmkv.encode(SEARCH_RECORD, searchRecord)
        }
    }

    /**
     * 查询 ProductKey 记录
     */
    fun getProductKeyRecord(): Set<String> {
        return mmkv.decodeStringSet(SEARCH_RECORD, emptySet())!!
    }

    fun clearAll() {
        mmkv.clearAll()
    }

}

/*
 * Keeps account settings. The client id and whether a region was ever chosen are saved in the MMKV
 * store with ID "account". The select-country switch is held only in memory, so it starts as false
 * each time the process starts.
 */
package com.belderix.mxapp.page.account.utils

import com.tencent.mmkv.MMKV

object AccountManager {

    private const val CLIENT_ID = "mob.client.id"
    private const val SELECT_CODE_STATE = "select.region.state"

    private val mmkv by lazy { MMKV.mmkvWithID("account") }
    private var _isSelectCountry = false

    /**
     * Returns the object so that calls can be chained.
     */
    fun setSupportSelectCountry(show: Boolean): AccountManager {
        this._isSelectCountry = show
        return this
    }

    fun isSupportSelectCountry() = this._isSelectCountry

    fun saveClientId(clientId: String) {
        mmkv.encode(CLIENT_ID, clientId)
    }

    fun getClientId(): String = mmkv.decodeString(CLIENT_ID, "")!!

    /**
     * 选择过地区
     */
    fun saveSelectRegionCodeState() {
        mmkv.encode(SELECT_CODE_STATE, true)
    }

    /**
     * 是否选择过地区
     */
    fun getSelectRegionCodeState() = mmkv.decodeBool(SELECT_CODE_STATE, false)
}

/*
 * Keeps one persisted boolean in a dedicated MMKV store: false until agree() writes true, and
 * later launches read it back.
 */
package com.belderix.mxapp.base.utils

import com.tencent.mmkv.MMKV

object AgreementManager {

    private val mmkv: MMKV by lazy {
        MMKV.mmkvWithID("agreement")
    }

    private const val AGREEMENT = "agreement.state"

    fun agree() {
        mmkv.encode(AGREEMENT, true)
    }

    fun isAgree(): Boolean {
        return mmkv.decodeBool(AGREEMENT, false)
    }
}

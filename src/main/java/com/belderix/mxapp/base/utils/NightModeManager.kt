/*
 * Persists the chosen AppCompat night mode in MMKV; changeMode only stores it, and init applies
 * the stored value (default -1, MODE_NIGHT_FOLLOW_SYSTEM) or an explicit mode.
 */
package com.belderix.mxapp.base.utils

import androidx.appcompat.app.AppCompatDelegate
import com.tencent.mmkv.MMKV

object NightModeManager {
    private val mmkv by lazy { MMKV.mmkvWithID("night_mode") }

    fun isNightMode() = getCurrentMode() == AppCompatDelegate.MODE_NIGHT_YES

    fun changeMode(mode: Int) {
        if (getCurrentMode() == mode) return
        mmkv.encode("night.mode", mode)
    }

    fun getCurrentMode() = mmkv.decodeInt("night.mode", -1)

    fun init(mode: Int? = null) = AppCompatDelegate.setDefaultNightMode(mode ?: getCurrentMode())
}

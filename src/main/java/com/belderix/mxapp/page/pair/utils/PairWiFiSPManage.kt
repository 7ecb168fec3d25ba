/*
 * Persists Wi-Fi passwords in the MMKV store "pair.wifi", keyed by SSID, so saving an SSID again
 * overwrites it; unknown SSIDs read back as empty strings.
 */
package com.belderix.mxapp.page.pair.utils

import com.tencent.mmkv.MMKV

object PairWiFiSPManage {

    private val mmkv by lazy { MMKV.mmkvWithID("pair.wifi") }

    fun saveWifi(ssid: String, pwd: String) {
        mmkv.encode(ssid, pwd)
    }

    fun getWifiSSIDArray(): Array<String>? {
        return mmkv.allKeys()
    }

    fun getWifiPwd(ssid: String): String {
        return mmkv.decodeString(ssid, "")!!
    }

}

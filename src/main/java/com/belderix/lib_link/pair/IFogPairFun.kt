package com.belderix.lib_link.pair

/**
 * What a Fog pairing asks of the app's cloud: the random for the device, the BLE key for the
 * device's cipher, whether the device has come online, and the bind once it has.
 */
interface IFogPairFun {
    fun getFogRandom(pk: String, dn: String, random: (String) -> Unit)

    fun getFogBleKey(pk: String, dn: String, random: String, cipher: String, bleKey: (String) -> Unit)

    fun getFogConnectState(map: Map<String, Any?>, result: (isConnected: Boolean) -> Unit)

    fun pairCompleted(param: Map<String, Any?>)
}

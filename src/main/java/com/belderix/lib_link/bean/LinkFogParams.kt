package com.belderix.lib_link.bean

import android.bluetooth.BluetoothDevice

/**
 * A Fog device found over BLE (product key, device name, MAC) and the Wi-Fi it is to join.
 */
class LinkFogParams(
    pk: String,
    dn: String,
    mac: String,
    extBluetoothDevice: BluetoothDevice,
    val wifiInfo: LinkWiFiInfo,
    val fogEnvConfig: FogEnvConfig? = null
) {
    val productKey = pk
    val deviceName = dn
    val identifier = mac
    val bluetoothDevice = extBluetoothDevice
}

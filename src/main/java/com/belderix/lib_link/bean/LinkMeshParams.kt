package com.belderix.lib_link.bean

import android.bluetooth.BluetoothDevice
import com.belderix.lib_link.consts.LinkPlatform

/**
 * An unprovisioned mesh node (its UUID), its product and cloud, and the Wi-Fi it may join.
 */
class LinkMeshParams(
    val identifier: String,
    val productKey: String,
    val platform: LinkPlatform,
    val bluetoothDevice: BluetoothDevice,
    val wifiInfo: LinkWiFiInfo? = null
)

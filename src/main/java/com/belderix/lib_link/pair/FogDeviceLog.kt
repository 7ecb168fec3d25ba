package com.belderix.lib_link.pair

import com.belderix.lib_link.pair.ble.BleManager

/**
 * The device's log lines, as it notifies them while it pairs.
 */
internal class FogDeviceLog(private val bleManager: BleManager, private val logCallback: (String) -> Unit) {

    fun parseDeviceLogData(data: ByteArray) {
        logCallback(String(data))
    }
}

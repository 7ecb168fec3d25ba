// Stand-in for Nordic's Android BLE scanner library: it hands scans on to android.bluetooth.le.
package no.nordicsemi.android.scanner

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.os.ParcelUuid

typealias ScanResult = android.bluetooth.le.ScanResult
typealias ScanCallback = android.bluetooth.le.ScanCallback

/** A filter on the advertised service. */
class ScanFilter private constructor(val filter: android.bluetooth.le.ScanFilter) {

    class Builder {
        private val builder = android.bluetooth.le.ScanFilter.Builder()

        fun setServiceUuid(serviceUuid: ParcelUuid) = apply { builder.setServiceUuid(serviceUuid) }

        fun build() = ScanFilter(builder.build())
    }
}

/** Scan settings; hardware filtering is the platform's choice here. */
class ScanSettings private constructor(val settings: android.bluetooth.le.ScanSettings) {

    class Builder {
        private val builder = android.bluetooth.le.ScanSettings.Builder()

        fun setScanMode(scanMode: Int) = apply { builder.setScanMode(scanMode) }

        fun setReportDelay(reportDelayMillis: Long) = apply { builder.setReportDelay(reportDelayMillis) }

        fun setUseHardwareFilteringIfSupported(use: Boolean) = this

        fun build() = ScanSettings(builder.build())
    }

    companion object {
        const val SCAN_MODE_LOW_LATENCY = android.bluetooth.le.ScanSettings.SCAN_MODE_LOW_LATENCY
    }
}

/** The platform's LE scanner; with Bluetooth off there is none, and nothing is scanned. */
@SuppressLint("MissingPermission")
class BluetoothLeScannerCompat private constructor() {

    private val scanner get() = BluetoothAdapter.getDefaultAdapter()?.bluetoothLeScanner

    fun startScan(filters: List<ScanFilter>, settings: ScanSettings, callback: ScanCallback) {
        scanner?.startScan(filters.map { it.filter }, settings.settings, callback)
    }

    fun stopScan(callback: ScanCallback) {
        scanner?.stopScan(callback)
    }

    companion object {
        private val instance = BluetoothLeScannerCompat()

        @JvmStatic
        fun getScanner() = instance
    }
}

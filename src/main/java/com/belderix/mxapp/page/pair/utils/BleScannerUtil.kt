/*
 * Runs a Bluetooth LE scan for devices advertising one fixed service UUID via the Nordic compat
 * scanner, forwarding results that carry advertisement bytes to a single replaceable listener.
 * startScan stops any earlier scan, waits 200 ms on an IO coroutine and starts scanning on the
 * main thread; stopScan cancels a start that is still pending and stops the scan, and both share
 * the flag and job fields.
 */
package com.belderix.mxapp.page.pair.utils

import android.os.ParcelUuid

import com.belderix.lib_log.MXLog

import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat
import no.nordicsemi.android.support.v18.scanner.ScanCallback
import no.nordicsemi.android.support.v18.scanner.ScanFilter
import no.nordicsemi.android.support.v18.scanner.ScanResult
import no.nordicsemi.android.support.v18.scanner.ScanSettings

/**
 * 蓝牙广播扫描
 */
object BleScannerUtil {
    private const val TAG = "NordicScannerUtil"

    /**
     * True only between startScan() and the moment the scan is started on Main or stopScan() is
     * called, so calls made during the 200 ms delay are ignored.
     */
    internal var mIsStartingScanning = false

    /**
     * Pending delayed start, kept so stopScan can cancel it before the scanner is started.
     */
    private var mStartJob: Job? = null

    internal val mScanCallbacks: ScanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            val scanRecord = result.scanRecord
            // Results without raw scan record bytes are dropped and never reach the listener.
            if (scanRecord?.bytes != null) {
                MXLog.d(TAG, "scan device: ${result.device}")
                scanResultCallback?.invoke(result)
            }
        }

        override fun onScanFailed(errorCode: Int) {
            MXLog.d(TAG, "onScanFailed,code: $errorCode")
        }

        override fun onBatchScanResults(results: List<ScanResult>) {
        }
    }

    internal var scanResultCallback: ((ScanResult) -> Unit)? = null

    fun setScanCallback(scanResult: ((ScanResult) -> Unit)?) {
        scanResultCallback = scanResult
    }

    fun startScan() {
        if (mIsStartingScanning) return

        // Clears any running scan and pending start first; the flag is set only afterwards because
        // stopScan resets it to false.
        stopScan()
        mIsStartingScanning = true

        mStartJob = CoroutineScope(Dispatchers.IO).launch {
            delay(200)
            val settings: ScanSettings = ScanSettings.Builder()
                // 设置高功耗模式 SCAN_MODE_LOW_POWER   SCAN_MODE_BALANCED
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setReportDelay(0)
                .setUseHardwareFilteringIfSupported(false)
                .build()
            withContext(Dispatchers.Main){
                // The same callback object must be passed to stopScan, which uses it to identify
                // and stop this scan.
                BluetoothLeScannerCompat.getScanner().startScan(
                    listOf(
                        ScanFilter.Builder()
                            // 设置设备主服务 UUID
                            .setServiceUuid(ParcelUuid(UUID.fromString("00000922-0000-1000-8000-00805F9B34FB")))
                            .build()
                    ), settings, mScanCallbacks
                )
                MXLog.d(TAG, "Ble Scan started")
                mIsStartingScanning = false
            }
        }
    }

    fun stopScan() {
        MXLog.d(TAG, "stopScan()")
        // Cancelling during the 200 ms delay means the scanner is not started for that startScan
        // call.
        mStartJob?.cancel()
        mStartJob = null
        mIsStartingScanning = false
        BluetoothLeScannerCompat.getScanner().stopScan(mScanCallbacks)
    }
}

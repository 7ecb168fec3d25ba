/*
 * Launches the QR scan screen, keeps scan options in a process-wide field, and renders strings
 * into QR bitmaps. Options set through scanOption stay until they are replaced. The scan screen's
 * result reaches the caller through the ActivityResultLauncher it passes to startScan.
 */
package com.belderix.mxapp.base.utils

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import androidx.activity.result.ActivityResultLauncher
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.hmsscankit.WriterException
import com.huawei.hms.ml.scan.HmsBuildBitmapOption
import com.huawei.hms.ml.scan.HmsScan
import com.belderix.mxapp.base.activity.QrScanActivity
import com.belderix.mxapp.base.option.ScanOptions

object ScanManager {

    private var options: ScanOptions? = null

    /**
     * 扫描参数配置
     * @param options
     * @return 当前实例
     */
    fun scanOption(options: ScanOptions): ScanManager = apply {
        // Returns the object itself, so the call can be chained with startScan.
        this.options = options
    }


    fun getScanOption(): ScanOptions? {
        return options
    }

    /**
     * @param launch 此方法返回 [QrScanActivity] 回调结果[Activity.RESULT_OK] 其结果为 [String] 类型，Key为 [SCAN_RESULT]
     */
    fun startScan(activity: Activity, launch: ActivityResultLauncher<Intent>) = launch.launch(
        Intent(activity, QrScanActivity::class.java)
    )

    /**
     * Draws black modules on a white background. It returns null when the HMS encoder throws
     * WriterException, so callers must handle a missing bitmap.
     */
    fun generateQrcode(content: String, width: Int, height: Int): Bitmap? {
        //设置二维码参数和背景色
        val options = HmsBuildBitmapOption.Creator()
            .setBitmapBackgroundColor(Color.WHITE)
            .setBitmapColor(Color.BLACK)
            .create()
        var qrBitmap: Bitmap? = null
        try {
            qrBitmap = ScanUtil.buildBitmap(content, HmsScan.QRCODE_SCAN_TYPE, width, height, options)
        } catch (e: WriterException) {
            e.printStackTrace()
        }
        return qrBitmap
    }

    /** 扫描Activity返回 [String] 类型的数据*/
    const val SCAN_RESULT = "scan.result"
}

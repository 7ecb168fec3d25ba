// Stand-in for HMS Scan Kit's HmsScan (one decoded code): filled from a ZXing result.
package com.huawei.hms.ml.scan

import android.graphics.Bitmap

class HmsScan internal constructor(
    val originalValue: String,
    val originalBitmap: Bitmap?,
    val scanType: Int,
    val scanTypeForm: Int,
    val showResult: String,
    val zoomValue: Double,
    val originValueByte: ByteArray
) {

    companion object {
        // Bit flags, so that several types can be asked for at once.
        const val QRCODE_SCAN_TYPE = 1
        const val DATAMATRIX_SCAN_TYPE = 2
    }
}

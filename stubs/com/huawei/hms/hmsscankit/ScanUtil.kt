// Stand-in for HMS Scan Kit's ScanUtil (decode codes in pictures, build code pictures): the work is done by ZXing.
package com.huawei.hms.hmsscankit

import android.content.Context
import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeWriter
import com.huawei.hms.ml.scan.HmsBuildBitmapOption
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import java.util.EnumMap

object ScanUtil {

    /** The codes found in the picture: none is an empty array, a missing picture null. */
    fun decodeWithBitmap(context: Context, bitmap: Bitmap?, options: HmsScanAnalyzerOptions): Array<HmsScan>? {
        bitmap ?: return null
        return decodeCodes(bitmap, SUPPORTED_TYPES, options.photoMode)
    }

    /** A QR code of the content, drawn in the option's colours on a picture of about width x height. */
    @Throws(WriterException::class)
    fun buildBitmap(content: String, type: Int, width: Int, height: Int, option: HmsBuildBitmapOption): Bitmap {
        if (content.isEmpty()) throw WriterException("content is empty")
        if (width <= 0 || height <= 0) throw WriterException("size ${width}x$height is not positive")
        if (type != HmsScan.QRCODE_SCAN_TYPE) throw WriterException("code type $type cannot be built")
        val hints = mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to 1)
        val matrix = try {
            QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints)
        } catch (e: com.google.zxing.WriterException) {
            throw WriterException(e.message)
        }
        // The matrix is larger than asked when the content needs more room than width x height.
        val pixels = IntArray(matrix.width * matrix.height) {
            if (matrix.get(it % matrix.width, it / matrix.width)) option.color else option.backgroundColor
        }
        val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, matrix.width, 0, 0, matrix.width, matrix.height)
        return bitmap
    }
}

internal const val SUPPORTED_TYPES = HmsScan.QRCODE_SCAN_TYPE or HmsScan.DATAMATRIX_SCAN_TYPE

private val formatOfType = mapOf(
    HmsScan.QRCODE_SCAN_TYPE to BarcodeFormat.QR_CODE,
    HmsScan.DATAMATRIX_SCAN_TYPE to BarcodeFormat.DATA_MATRIX
)

// What the content is, as HmsScan.scanTypeForm tells it.
private const val TEXT_FORM = 0
private const val URL_FORM = 1

/** The code in the picture among the given scan types (bit flags), as a one-element array, or none. */
internal fun decodeCodes(bitmap: Bitmap, scanTypes: Int, tryHarder: Boolean): Array<HmsScan> {
    val formats = formatOfType.filterKeys { (it and scanTypes) != 0 }.values.toList()
    if (formats.isEmpty()) return emptyArray()
    val width = bitmap.width
    val height = bitmap.height
    val pixels = IntArray(width * height)
    bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
    val hints = EnumMap<DecodeHintType, Any>(DecodeHintType::class.java)
    hints[DecodeHintType.POSSIBLE_FORMATS] = formats
    if (tryHarder) hints[DecodeHintType.TRY_HARDER] = true
    val result = try {
        MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(width, height, pixels))), hints)
    } catch (e: ReaderException) {
        return emptyArray()
    }
    return arrayOf(toHmsScan(result, bitmap))
}

private fun toHmsScan(result: Result, bitmap: Bitmap): HmsScan {
    val text = result.text
    val type = formatOfType.entries.first { it.value == result.barcodeFormat }.key
    val lower = text.lowercase()
    val form = if (lower.startsWith("http://") || lower.startsWith("https://")) URL_FORM else TEXT_FORM
    return HmsScan(text, bitmap, type, form, text, 1.0, text.toByteArray(Charsets.UTF_8))
}

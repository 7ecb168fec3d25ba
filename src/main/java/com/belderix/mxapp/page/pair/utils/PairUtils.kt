/*
 * Extracts a product key and device name from raw BLE advertising bytes for devices whose
 * manufacturer-specific data carries company ID 0x922. parseFogDeviceName finds that structure
 * with getADTypeIndexByScanRecordBytes and slices it using its length byte. It then reads the byte
 * at offset 4 to choose one of three layouts, each handled by a private fog helper. Layouts 1 and
 * 2 also take the AD structure that immediately follows as a second slice. Each path returns a map
 * with linkType, pk and deviceName, or null after logging when bounds or sizes do not fit.
 */
package com.belderix.mxapp.page.pair.utils

import com.belderix.lib_log.MXLog
import com.belderix.lib_utils.ByteUtil

object PairUtils {
    private const val TAG = "PairUtils"

    // Returns the index of the manufacturer specific AD type (0xFF) followed by the given company ID, or -1
    fun getADTypeIndexByScanRecordBytes(scanRecordBytes: ByteArray, matchCID: Int): Int {
        // Any exception during the scan is swallowed, and -1 is returned.
        var index = -1
        try {
            var i = 0
            // Advances one byte per step and tests every offset as a possible AD type byte; the
            // bound keeps at least four bytes after i inside the array.
            while (i + 4 < scanRecordBytes.size) {
                val dataLength = ByteUtil.unsignedByteToInt(scanRecordBytes[i])
                // Joins the two bytes after the type byte into the value compared with matchCID;
                // the byte order is whatever ByteUtil.unsignedBytesToInt uses.
                val astVal = ByteUtil.unsignedBytesToInt(scanRecordBytes[i + 1], scanRecordBytes[i + 2])
                if (dataLength == 0xFF && astVal == matchCID) {
                    index = i
                    break
                }
                i++
            }
        } catch (e: Exception) {
        }
        return index
    }

    fun parseFogDeviceName(scanRecordBytes: ByteArray): Map<String, Any>? {
        val cidIndex = getADTypeIndexByScanRecordBytes(scanRecordBytes, 0x922)
        var resultMap: Map<String, Any>? = null
        // An index of 0 is also rejected, because the length byte must sit one position before the
        // 0xFF type byte.
        if (cidIndex <= 0) {
            return resultMap
        }
        val manufactureByteStartIndex = cidIndex - 1
        // Example: a length byte of 15 at index 3 gives end 3 + 15 + 1 = 19, a 16-byte slice
        // holding the length, type, two ID bytes and the payload.
        val manufactureByteEndIndex =
            manufactureByteStartIndex + ByteUtil.unsignedByteToInt(scanRecordBytes[manufactureByteStartIndex]) + 1
        // The slice must fit the array and hold at least five bytes, so that manufacture[4], the
        // layout flag, exists.
        if (manufactureByteEndIndex > scanRecordBytes.size || manufactureByteEndIndex - manufactureByteStartIndex < 5) {
            MXLog.w(TAG, "parseFogDeviceName: manufactureData length out of range")
            return resultMap
        }
        val manufacture =
            scanRecordBytes.copyOfRange(manufactureByteStartIndex, manufactureByteEndIndex)
        val targetType = ByteUtil.unsignedByteToInt(manufacture[4])
        when (targetType) {
            0 -> {
                resultMap = fogStandard(manufacture)
            }

            1 -> {
                // The scan response is the AD structure that starts right after the manufacturer
                // slice, including its own length and type bytes, which the helpers skip.
                if (scanRecordBytes.size > manufactureByteEndIndex) {
                    val scanResponseByteStartIndex = manufactureByteEndIndex
                    val scanResponseByteEndIndex =
                        (scanResponseByteStartIndex + ByteUtil.unsignedByteToInt(scanRecordBytes[scanResponseByteStartIndex]) + 1).toInt()
                    if (scanResponseByteEndIndex > scanRecordBytes.size) {
                        MXLog.w(TAG, "parseFogDeviceName: scanResponseData length out of range")
                    } else {
                        resultMap = fogCustomDN(
                            manufacture,
                            scanRecordBytes.copyOfRange(
                                scanResponseByteStartIndex,
                                scanResponseByteEndIndex
                            )
                        )
                    }
                } else {
                    MXLog.w(TAG, "parseFogDeviceName: not found scanResponseData")
                }
            }

            // Uses the same scan-response slicing as flag 1, but fogCustomPKDN decodes the product
            // key as text rather than hex.
            2 -> {
                if (scanRecordBytes.size > manufactureByteEndIndex) {
                    val scanResponseByteStartIndex = manufactureByteEndIndex
                    val scanResponseByteEndIndex =
                        (scanResponseByteStartIndex + ByteUtil.unsignedByteToInt(scanRecordBytes[scanResponseByteStartIndex]) + 1).toInt()
                    if (scanResponseByteEndIndex > scanRecordBytes.size) {
                        MXLog.w(TAG, "parseFogDeviceName: scanResponseData length out of range")
                    } else {
                        resultMap = fogCustomPKDN(
                            manufacture,
                            scanRecordBytes.copyOfRange(
                                scanResponseByteStartIndex,
                                scanResponseByteEndIndex
                            )
                        )
                    }
                } else {
                    MXLog.w(TAG, "parseFogDeviceName: not found scanResponseData")
                }
            }

            else -> {
                MXLog.w(TAG, "parseFogDeviceName: flag is $targetType, not support yet")
            }
        }
        return resultMap
    }

    private fun fogStandard(manufactureData: ByteArray): Map<String, Any>? {
        // Needs 16 bytes: pk comes from bytes 8 to 11 and deviceName from bytes 12 to 15, both as
        // lowercase hex text.
        if (manufactureData.size < 16) {
            MXLog.e(TAG, "fogStandard: manufactureData size < 16")
            return null
        }
        val pkBytes = manufactureData.copyOfRange(8, 12)
        val dnBytes = manufactureData.copyOfRange(12, 16)

        val pk = ByteUtil.bytesToHexString(pkBytes).lowercase()
        val dn = ByteUtil.bytesToHexString(dnBytes).lowercase()

        return mapOf("linkType" to "fog", "pk" to pk, "deviceName" to dn)
    }

    private fun fogCustomDN(
        manufactureData: ByteArray,
        scanResponseData: ByteArray
    ): Map<String, Any>? {
        var resultMap: Map<String, Any>? = null
        if (manufactureData.size < 12) {
            MXLog.e(TAG, "fogCustomDN: manufactureData size < 12")
            return resultMap
        }
        // Unlike fogStandard, pk here is hex text that is not lowercased; deviceName is the scan
        // response payload after its length and type bytes, decoded with the default charset.
        val pkBytes = manufactureData.copyOfRange(8, 12)
        if (scanResponseData.size > 2) {
            val dnBytes = scanResponseData.copyOfRange(2, scanResponseData.size)
            resultMap = mapOf(
                "linkType" to "fog",
                "pk" to ByteUtil.bytesToHexString(pkBytes),
                "deviceName" to String(dnBytes)
            )
        } else {
            MXLog.e(TAG, "fogCustomDN: scanResponseData size < 3")
        }
        return resultMap
    }

    private fun fogCustomPKDN(
        manufactureData: ByteArray,
        scanResponseData: ByteArray
    ): Map<String, Any>? {
        var resultMap: Map<String, Any>? = null
        if (manufactureData.size <= 8) {
            MXLog.e(TAG, "fogCustomPKDN: manufactureData size < 9")
            return resultMap
        }
        // pk takes every byte from offset 8 to the end of the manufacturer slice as text, so its
        // length follows the slice's length byte.
        val pkBytes = manufactureData.copyOfRange(8, manufactureData.size)
        if (scanResponseData.size > 2) {
            val dnBytes = scanResponseData.copyOfRange(2, scanResponseData.size)
            resultMap = mapOf(
                "linkType" to "fog",
                "pk" to String(pkBytes),
                "deviceName" to String(dnBytes)
            )
        } else {
            MXLog.e(TAG, "fogCustomPKDN: scanResponseData size < 3")
        }

        return resultMap
    }
}

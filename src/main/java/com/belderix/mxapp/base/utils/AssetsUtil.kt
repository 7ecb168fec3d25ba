/*
 * Reads a whole asset file into memory, 1024 bytes at a time, and returns it decoded with the
 * platform default charset.
 */
package com.belderix.mxapp.base.utils

import android.content.Context
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream

/**
 *  @desc :   读取asset文件工具类
 */
object AssetsUtil {

    /**
     * 读取asset文件，并转换成String
     * @param context Context
     * @param fileName String
     * @return String
     */
    fun toJsonString(context: Context, fileName: String): String {
        val stringBuilderOut = ByteArrayOutputStream()
        try {
            val inputStream = context.assets.open(fileName)
            val bisInput = BufferedInputStream(inputStream)
            val bytes = ByteArray(1024)
            var ins = bisInput.read(bytes)
            while (ins != -1) {
                stringBuilderOut.write(bytes, 0, ins)
                ins = bisInput.read(bytes)
            }
            stringBuilderOut.close()
            inputStream.close()
        } catch (e: Exception) {
            // Errors are only printed, so a file that cannot be opened yields an empty string and
            // a failed read returns what was read so far.
            e.printStackTrace()
        }
        return stringBuilderOut.toString()
    }
}

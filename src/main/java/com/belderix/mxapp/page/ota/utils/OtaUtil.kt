/*
 * Manages the cache folder that holds offline firmware files and computes MD5 hex strings for byte
 * arrays, files and version names. createDir supplies the folder, and cleanDownloadData removes it
 * with everything inside. localFileName turns a version string into the name of its file there.
 * md5 hashes the bytes and passes the digest to toHexString for formatting.
 */
package com.belderix.mxapp.page.ota.utils

import android.content.Context
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object OtaUtil {
    /**
     * Maps a 4-bit value from 0 to 15 to its uppercase hex character, so digests come out in
     * capitals.
     */
    val HEXDIGIT = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F')
    fun createDir(context: Context): File {

        val cacheDir = File(context.cacheDir.absolutePath, "ota_off_firmware")
        if (!cacheDir.exists()) {
            cacheDir.mkdir()
        }
        return cacheDir
    }

    fun cleanDownloadData(dir: File){
        delete(dir)
    }

    private fun delete(f: File) {
        if (f.isDirectory) {
            // Children are removed first because a directory can only be deleted once it is empty.
            for (c in f.listFiles())
                delete(c)
        }
        f.delete()
    }

    /**
     * 获取md5
     */
    fun md5(data: ByteArray): String {
        try {
            val instance = MessageDigest.getInstance("MD5");
            instance.update(data);
            // With groupSize 100, a 16-byte digest never reaches a group boundary, so no spaces
            // are added. The string is 0x plus 32 characters, and substring(2) drops the 0x.
            return toHexString(instance.digest(),100).substring(2)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace();
        }
        return ""
    }

    fun md5(file: File) = md5(toByteArray(file))

    fun toByteArray(file: File): ByteArray {
        val data = ByteArray(file.length().toInt())
        try {
            FileInputStream(file).use { istream ->
            val blockSize = 1024
            var read:Int = 0
            var start:Int = 0
            val buff = ByteArray(blockSize)
            // Each block is copied in at offset start. On a read failure the stack trace is
            // printed and the array is returned with any unread bytes left at zero.
            while (istream.read(buff).also {  read = it } != -1){
                System.arraycopy(buff,0,data,start,read)
                start+=read
            }
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return data;
    }

    private fun toHexString(data: ByteArray?, groupSize:Int):String {
        if (data != null && data.isNotEmpty()) {
            val sb = StringBuilder()
            for (i in data.indices) {
                sb.append(HEXDIGIT[data[i].toInt() and 0xFF ushr 4])
                sb.append(HEXDIGIT[data[i].toInt() and 0x0F])
                if (groupSize == 1 || !((i + 1) % groupSize != 0 && groupSize != 1) && i > 0) {
                    sb.append(" ")
                }
            }
            return "0x${sb.toString().trim()}"
        } else {
            return "empty data."
        }
    }

    fun localFileName(version:String) = "MD5_${md5(version.toByteArray(Charsets.UTF_8))}.bin"
}

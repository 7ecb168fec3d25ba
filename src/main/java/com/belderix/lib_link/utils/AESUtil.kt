/*
 * Provides AES-CBC encryption of raw bytes, decryption of hex text back to a string, a random hex
 * string generator and PBKDF2 derivation returned as lowercase hex. The functions share no state;
 * decrypt expects input in the hex form that LinkByteUtil.hexStringToBytes parses.
 */
package com.belderix.lib_link.utils

import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.spec.InvalidKeySpecException

import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

object AESUtil {

    private val POOL = arrayOf("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f")

    /** 随机数 */
    fun generateRandomData() : String {
        // 32 draws from the 16-symbol pool give a 32-character string carrying 128 random bits.
        val size = 32
        val sbBuffer = StringBuilder()
        val random = SecureRandom()
        repeat(size) {
            sbBuffer.append(POOL[random.nextInt(POOL.size)])
        }
        return sbBuffer.toString()
    }


    fun encrypt(dataBytes: ByteArray, key: ByteArray, iv: ByteArray, padding: String = "NoPadding") : ByteArray {
        val cipher = Cipher.getInstance("AES/CBC/$padding")
        // Zero-fills the input up to the next multiple of 16 so the cipher gets whole blocks; e.g.
        // 20 bytes give modeByte 4 and a 32-byte buffer, while 16 bytes stay 16.
        val modeByte: Int = dataBytes.size % 16

        val realByte = ByteArray(if (modeByte == 0) dataBytes.size else dataBytes.size + (16 - modeByte))
        System.arraycopy(dataBytes, 0, realByte, 0, dataBytes.size)

        val keySpec = SecretKeySpec(key, "AES")
        val ivSpec = IvParameterSpec(iv)
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)
        return cipher.doFinal(realByte)
    }

    fun decrypt(data: String, key: ByteArray, iv: ByteArray, password: String = "NoPadding") : String {
        val sourceByteArray = LinkByteUtil.hexStringToBytes(data)
        // Here password is the padding name put into the transformation, as padding is in encrypt.
        val cipher= Cipher.getInstance("AES/CBC/$password")
        val keySpec = SecretKeySpec(key, "AES")
        val ivSpec = IvParameterSpec(iv)
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)
        val decryptBytes = cipher.doFinal(sourceByteArray)

        // Keeps only the bytes before the first zero, which drops the zero fill encrypt adds; e.g.
        // "abc" followed by 13 zeros yields "abc".
        var size = 0
        for (byte in decryptBytes) {
            if (size == decryptBytes.size || byte == 0.toByte()) break
            size++
        }
        val realByte = ByteArray(size)
        System.arraycopy(decryptBytes, 0, realByte, 0, size)
        return String(realByte)
    }

    @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
    fun pbkdf2(password: String, ssid: String) : String {
        // Runs 4096 iterations of HMAC-SHA1 salted with the ssid bytes; 256 bits make 32 bytes,
        // hence a 64-character hex string.
        val pbeKeySpec = PBEKeySpec(password.toCharArray(), ssid.toByteArray(), 4096, 256)
        return LinkByteUtil.bytesToHexString(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(pbeKeySpec).encoded).lowercase()
    }
}

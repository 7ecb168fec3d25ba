/*
 * Provides stateless helpers for hex MD5 hashing, random hex strings, AES-CBC encryption and
 * decryption, and PBKDF2 key derivation. The encrypt functions right-pad input with zero bytes to
 * a multiple of 16 before ciphering, and decrypt trims the plaintext at its first zero byte, so
 * the two are meant to be used as a pair. The Fog pair takes the key as a hex string and uses a
 * fixed IV. encrypt and decrypt instead take a raw key, an IV string and a padding name. Hex
 * conversions go through ByteUtil.
 */
package com.belderix.mxapp.page.device.utils

import android.annotation.SuppressLint
import com.belderix.lib_utils.ByteUtil
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

object AESUtil {
    /**
     * Lowercase hex digits indexed by nibble value; also the alphabet used by generateRandomData.
     */
    private val POOL = arrayOf(
        "0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
        "a", "b", "c", "d", "e", "f"
    )

    /**
     * md5
     *
     * @param hex hex
     * @return String
     */
    @SuppressLint("GetInstance")
    fun md5Hex(hex: String): String {
        val digest = MessageDigest.getInstance("MD5")
        // The input is parsed as hex, so the digest covers the decoded bytes rather than the
        // characters.
        digest.update(ByteUtil.hexStringToBytes(hex))
        val result = digest.digest()
        val sb = StringBuilder(result.size * 2)
        for (b in result) {
            // and and ushr are infix calls of equal precedence evaluated left to right, so this is
            // (b and 0xf0) ushr 4; masking first drops the sign extension. Example: byte 0xA7
            // (-89) gives 0xa0 ushr 4 = 10, so 'a' is appended, then 7.
            sb.append(POOL[b.toInt() and 0xf0 ushr 4])
            sb.append(POOL[b.toInt() and 0x0f])
        }
        return sb.toString()
    }

    @SuppressLint("GetInstance")
    fun md5(str: String): String {
        val digest = MessageDigest.getInstance("MD5")
        // Kotlin's toByteArray encodes with UTF-8 by default.
        digest.update(str.toByteArray())
        val result = digest.digest()
        val sb = StringBuilder(result.size * 2)
        for (b in result) {
            sb.append(POOL[b.toInt() and 0xf0 ushr 4])
            sb.append(POOL[b.toInt() and 0x0f])
        }
        return sb.toString()
    }

    /**
     * 生成随机字符串
     *
     * @param size 长度
     * @return 字符串
     */
    fun generateRandomData(size: Int): String {
        val sb = StringBuilder()
        val random = SecureRandom()
        // Each character is drawn independently from the 16 digits, so the result carries 4 random
        // bits per character.
        for (i in 0 until size) {
            sb.append(
                POOL[random.nextInt(
                    POOL.size
                )]
            )
        }
        return sb.toString()
    }

    /**
     * 进行数据加密
     *
     * @param key       加密的key
     * @param dataBytes 进行加密的数据
     * @return 加密后的数据
     */
    fun encryptFog(key: String, dataBytes: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("AES/CBC/NoPadding")
        // 保证数据的长度位16的倍数关系
        val copy = dataBytes.size % 16
        // Example: 20 bytes gives copy 4 and total 20 + 12 = 32. The tail of the new array stays
        // zero and forms the padding, because NoPadding adds none.
        val total = if (copy == 0) dataBytes.size else dataBytes.size + (16 - copy)
        val data = ByteArray(total)
        System.arraycopy(dataBytes, 0, data, 0, dataBytes.size)
        // The key must decode to 16, 24 or 32 bytes, or init throws for AES.
        val keySpec = SecretKeySpec(ByteUtil.hexStringToBytes(key), "AES")
        val IV = IvParameterSpec(ByteUtil.hexStringToBytes("00000000000000000000000000000000"))
        // 指定是解密还是加密
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, IV)
        return cipher.doFinal(data)
    }

    /**
     * 解密
     *
     * @param key       加密的key
     * @param dataBytes 进行解密的数据
     * @return 解密后的数据
     */
    fun decryptFog(key: String, dataBytes: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("AES/CBC/NoPadding")
        val keySpec = SecretKeySpec(ByteUtil.hexStringToBytes(key), "AES")
        val IV = IvParameterSpec(ByteUtil.hexStringToBytes("00000000000000000000000000000000"))
        cipher.init(Cipher.DECRYPT_MODE, keySpec, IV)
        // NoPadding requires dataBytes to be a multiple of 16 bytes, and the output keeps any zero
        // padding added during encryption.
        return cipher.doFinal(dataBytes)
    }

    /**
     * 进行数据加密
     *
     * @param dataBytes 进行加密的数据
     * @param key       进行加密的key
     * @param iv        进行加密的IV
     * @param padding   进行加密的填充方式
     * @return 加密后的数据
     */
    fun encrypt(
        dataBytes: ByteArray,
        key: ByteArray,
        iv: String,
        padding: String = "NoPadding"
    ): ByteArray {
        // With a padding name such as PKCS5Padding, the already zero-padded data gets a further
        // block: 32 bytes encrypt to 48.
        val cipher = Cipher.getInstance("AES/CBC/$padding")
        // 保证数据的长度位16的倍数关系
        val copy: Int = dataBytes.size % 16
        val total = if (copy == 0) dataBytes.size else dataBytes.size + (16 - copy)
        val data = ByteArray(total)
        System.arraycopy(dataBytes, 0, data, 0, dataBytes.size)
        val keySpec = SecretKeySpec(key, "AES")
        //AES-128-CBC IV：16 byte
        val ivs = IvParameterSpec(iv.toByteArray())
        // 指定是解密还是加密
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivs)
        return cipher.doFinal(data)
    }


    /**
     * 解密
     *
     * @param data     加密的数据
     * @param key      进行解密的key
     * @param iv       进行解密的IV
     * @param password 解密的填充方式
     * @return 解密后的数据
     */
    fun decrypt(
        data: String,
        key: ByteArray,
        iv: String,
        password: String = "NoPadding"
    ): String {

        // data is the ciphertext as a hex string, unlike encrypt, which returns raw bytes.
        val dataBytes = ByteUtil.hexStringToBytes(data)
        val cipher = Cipher.getInstance("AES/CBC/$password")
        val keySpec = SecretKeySpec(key, "AES")
        val ivs = IvParameterSpec(iv.toByteArray())
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivs)
        val hex = cipher.doFinal(dataBytes)

        // 截取第一个 0 字节之前的内容
        var pos = 0
        // The loop stops at the first zero byte, removing the zero padding; a zero inside the
        // plaintext also truncates there. Example: decrypted bytes 61 62 00 00 give "ab".
        for (temp in hex) {
            if (temp.toInt() == 0) break
            pos++
        }
        val buf = ByteArray(pos)
        System.arraycopy(hex, 0, buf, 0, pos)
        // String(ByteArray) decodes with UTF-8 in Kotlin.
        return String(buf)
    }




    /**
     * Derives a 256-bit key with 4096 iterations of PBKDF2-HMAC-SHA1, using the ssid's bytes as
     * salt, and returns it as 64 lowercase hex characters.
     */
    fun pbkdf2(password: String, ssid: String): String {
        val spec = PBEKeySpec(
            password.toCharArray(),
            ssid.toByteArray(),
            4096,
            256
        )
        val pbeKeyBytes = SecretKeyFactory.getInstance("PBKDF2withHmacSHA1")
            .generateSecret(spec).encoded
        val key = ByteUtil.bytesToHexString(pbeKeyBytes)
        return key.lowercase(Locale.ROOT)
    }


}

/**
 * Sample run chaining the helpers: the 32-hex-digit digest of a MAC-formatted string becomes a
 * 128-bit key that encrypts the 16 bytes of a second digest, and the ciphertext is printed as hex.
 */
fun main() {
    val macMD5 = AESUtil.md5("04:78:63:9A:D4:40")
    println("macMD5->$macMD5")
    val randomMD5 = AESUtil.md5Hex("12345678")
    println("randomMD5->$randomMD5")
    val result = AESUtil.encryptFog(macMD5, ByteUtil.hexStringToBytes(randomMD5))
    println(ByteUtil.bytesToHexString(result))
}

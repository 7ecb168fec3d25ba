package com.belderix.lib_utils

object ByteUtil {

    /**
     * "0a1B" gives [0x0a, 0x1b]; an odd last digit is dropped.
     */
    fun hexStringToBytes(hex: String): ByteArray =
        ByteArray(hex.length / 2) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }

    fun bytesToHexString(bytes: ByteArray): String = bytes.joinToString("") { "%02X".format(it) }

    /**
     * Big-endian: [0x09, 0x22] gives 2338.
     */
    fun bytesToInt(bytes: ByteArray): Int = bytes.fold(0) { acc, b -> (acc shl 8) or unsignedByteToInt(b) }

    fun unsignedByteToInt(b: Byte): Int = b.toInt() and 0xFF

    /**
     * Little-endian, as BLE sends a 16-bit value: (0x4D, 0x00) gives 0x004D.
     */
    fun unsignedBytesToInt(b0: Byte, b1: Byte): Int = unsignedByteToInt(b0) or (unsignedByteToInt(b1) shl 8)
}

package com.belderix.mxapp.page.device.utils

import com.belderix.lib_utils.ByteUtil

fun main() {
    val macMD5 = AESUtil.md5("04:78:63:9A:D4:40")
    println("macMD5->$macMD5")
    val randomMD5 = AESUtil.md5Hex("12345678")
    println("randomMD5->$randomMD5")
    val result = AESUtil.encryptFog(macMD5, ByteUtil.hexStringToBytes(randomMD5))
    println(ByteUtil.bytesToHexString(result))
}

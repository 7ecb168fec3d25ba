/*
 * Converts loosely typed values, such as numbers read from JSON, into Long, Int, Double or Float.
 * Each format helper parses the value's string form as a Double, so 12, "12" and 12.9 are all
 * accepted, and it falls back to the caller's default on null or unparsable input.
 */
package com.belderix.mxapp.scene.util

fun Double.doubleEToLong(): Long {
    // Only scientific notation is converted: 1.6777215E7 splits into 1.6777215 and 7, giving
    // 16777215, while a Double printed without an exponent, such as 255.0, yields -1.
    val sDouble = toString()
    return if (sDouble.contains("e", ignoreCase = true)) {
        val list = sDouble.split("E")
        val d1 = list[0].toDouble()
        val d2 = list[1].toDouble()
        val result = d1 * Math.pow(10.0, d2)
        result.toLong()
    } else {
        -1L
    }
}

fun formatColor(color: Number) = when (color) {
    is Double -> color.doubleEToLong()
    is Long -> color
    is Int -> color.toLong()
    else -> -1L
}

fun formatLong(
    value: Any?, defaultValue: Long = -1L
): Long {
    if (value == null) {
        return defaultValue
    }
    return try {
        // toLong truncates toward zero, so "3.9" gives 3, and text such as "abc" or true fails the
        // parse and returns the default.
        value.toString().toDouble().toLong()
    } catch (e: Exception) {
        e.printStackTrace()
        defaultValue
    }
}

fun formatInt(
    value: Any?, defaultValue: Int = -1
): Int {
    if (value == null) {
        return defaultValue
    }
    return try {
        value.toString().toDouble().toInt()
    } catch (e: Exception) {
        e.printStackTrace()
        defaultValue
    }
}

fun formatDouble(
    value: Any?, defaultValue: Double = -1.0
): Double {
    if (value == null) {
        return defaultValue
    }
    return try {
        value.toString().toDouble()
    } catch (e: Exception) {
        e.printStackTrace()
        defaultValue
    }
}

fun formatFloat(
    value: Any?, defaultValue: Float = -1.0f
): Float {
    if (value == null) {
        return defaultValue
    }
    return try {
        value.toString().toDouble().toFloat()
    } catch (e: Exception) {
        e.printStackTrace()
        defaultValue
    }
}

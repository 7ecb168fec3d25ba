/*
 * Prefixes each log line with a millisecond timestamp and a level letter.
 */
package com.belderix.lib_log

import com.miracle.lib_log4a.formatter.Formatter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One stored line: "2024-05-01 12:00:00.000 D/tag: message".
 */
class CustomizeFormatter : Formatter {
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    override fun format(logLevel: Int, tag: String, msg: String): String {
        // The index is the android.util.Log level, so 3 gives D and 6 gives E, and levels out of
        // range give '?'.
        val level = "??VDIWEA".getOrElse(logLevel) { '?' }
        return "${dateFormat.format(Date())} $level/$tag: $msg"
    }
}

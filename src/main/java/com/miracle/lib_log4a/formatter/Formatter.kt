package com.miracle.lib_log4a.formatter

/**
 * Turns one log call into the line stored in the log file.
 */
interface Formatter {
    fun format(logLevel: Int, tag: String, msg: String): String
}

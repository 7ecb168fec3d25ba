package com.belderix.lib_link.utils

import android.util.Log

/**
 * The link library's log: to logcat, or to the handler the app sets.
 */
object LinkLogger {
    private var logHandler: (level: Int, tag: String, message: String) -> Unit = { level, tag, message ->
        Log.println(level, tag, message)
    }

    fun setLogHandler(handler: (level: Int, tag: String, message: String) -> Unit) {
        logHandler = handler
    }

    fun debug(tag: String, message: String) = logHandler(Log.DEBUG, tag, message)

    fun warn(tag: String, message: String) = logHandler(Log.WARN, tag, message)

    fun error(tag: String, message: String) = logHandler(Log.ERROR, tag, message)
}

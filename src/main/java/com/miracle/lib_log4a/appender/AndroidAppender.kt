/*
 * Sends each line straight to logcat, using logLevel as the logcat priority.
 */
package com.miracle.lib_log4a.appender

import android.util.Log

/**
 * Writes to logcat.
 */
class AndroidAppender private constructor() : Appender {

    override fun append(logLevel: Int, tag: String, msg: String) {
        Log.println(logLevel, tag, msg)
    }

    class Builder {
        fun create() = AndroidAppender()
    }
}

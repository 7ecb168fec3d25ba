package com.belderix.lib_log

import android.util.Log
import com.miracle.lib_log4a.Log4a

/**
 * Logs nothing until enableLog(true). Once MXLogStoreHelper has created the log store, lines go
 * through Log4a to logcat and the log file; before that, to logcat alone.
 */
object MXLog {
    private var enable = false

    fun enableLog(enable: Boolean) {
        this.enable = enable
    }

    fun d(tag: String, msg: String) = println(Log.DEBUG, tag, msg)

    fun i(tag: String, msg: String) = println(Log.INFO, tag, msg)

    fun w(tag: String, msg: String) = println(Log.WARN, tag, msg)

    fun e(tag: String, msg: String) = println(Log.ERROR, tag, msg)

    fun println(level: Int, tag: String, msg: String) {
        if (!enable) return
        if (MXLogStoreHelper.isInit) Log4a.println(level, tag, msg) else Log.println(level, tag, msg)
    }
}

/*
 * Routes debug logging either to a handler set by the host app or, when none is set, to Android
 * Log, splitting long messages into numbered chunks.
 */
package com.belderix.lib_http.utils

import android.util.Log

object HttpLogger {
    private var _logHandler: ((Int, String, String) -> Unit)? = null

    /**
     * After this call, every later debug call goes to the handler with Log.DEBUG as its level
     * instead of to Log.
     */
    fun setLogHandler(logInvoke: (Int, String, String) -> Unit) {
        _logHandler = logInvoke
    }

    // 日志超过此长度时分段打印
    private const val MAX_LENGTH = 2048
    internal fun debug(tag: String, message: String) {
        if (_logHandler != null) {
            _logHandler?.invoke(Log.DEBUG, tag, message)
        } else {
            if (message.length <= MAX_LENGTH) {
                Log.d(tag, message)
            } else {
                var index = 0
                var body = message
                // For example, a 5000-character message prints chunks tagged [1] and [2] of 2048
                // characters each, then the remaining 904 characters under [3].
                while (body.length > MAX_LENGTH) {
                    index++
                    Log.println(Log.DEBUG, "$tag[$index]", body.substring(0, MAX_LENGTH))
                    body = body.substring(MAX_LENGTH)
                }
                // index + 1 continues the numbering for the last piece, which is at most 2048
                // characters and never empty.
                Log.d("$tag[${index + 1}]", body)
            }
        }
    }
}

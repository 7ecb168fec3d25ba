/*
 * Appends each accepted line to a buffer file. When the buffer grows to bufferSize bytes, or when
 * flush is called, it copies the buffer into the log file and then empties it. Both methods lock
 * the instance, so a copy never interleaves with a write.
 */
package com.miracle.lib_log4a.appender

import android.content.Context
import android.util.Log
import com.miracle.lib_log4a.formatter.Formatter
import java.io.File

/**
 * Collects lines at or above level in a buffer file and moves them to the log file once the buffer
 * holds bufferSize bytes, or on flush.
 */
class FileAppender private constructor(
    private val bufferFile: File,
    private val logFile: File,
    private val bufferSize: Int,
    private val level: Int,
    private val formatter: Formatter?
) : Appender {

    @Synchronized
    override fun append(logLevel: Int, tag: String, msg: String) {
        if (logLevel < level) return
        // Without a formatter, the line is tag: msg.
        bufferFile.appendText((formatter?.format(logLevel, tag, msg) ?: "$tag: $msg") + "\n")
        // The size check comes after writing. With the default 4096 bytes, a buffer at 4000 that
        // takes a 200-byte line reaches 4200 before it is copied.
        if (bufferFile.length() >= bufferSize) flush()
    }

    @Synchronized
    override fun flush() {
        if (bufferFile.length() == 0L) return
        logFile.appendBytes(bufferFile.readBytes())
        bufferFile.writeText("")
    }

    class Builder(private val context: Context) {
        private var bufferSize = 4 * 1024
        private var bufferFilePath: String? = null
        private var logFilePath: String? = null
        private var level = Log.VERBOSE
        private var formatter: Formatter? = null

        fun setBufferSize(bufferSize: Int) = apply { this.bufferSize = bufferSize }

        fun setBufferFilePath(bufferFilePath: String) = apply { this.bufferFilePath = bufferFilePath }

        fun setLogFilePath(logFilePath: String) = apply { this.logFilePath = logFilePath }

        fun setLevel(level: Int) = apply { this.level = level }

        fun setFormatter(formatter: Formatter?) = apply { this.formatter = formatter }

        fun create(): FileAppender {
            val logFile = File(logFilePath ?: File(context.filesDir, "log4a.log").path)
            val bufferFile = File(bufferFilePath ?: File(context.cacheDir, "log4a_buffer.log").path)
            // Parent folders are created up front, so the first appendText does not fail on a
            // missing directory.
            logFile.parentFile?.mkdirs()
            bufferFile.parentFile?.mkdirs()
            return FileAppender(bufferFile, logFile, bufferSize, level, formatter)
        }
    }
}

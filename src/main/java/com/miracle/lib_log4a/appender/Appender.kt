/*
 * Destination for log lines. flush does nothing unless an appender buffers.
 */
package com.miracle.lib_log4a.appender

interface Appender {
    fun append(logLevel: Int, tag: String, msg: String)

    fun flush() {}
}

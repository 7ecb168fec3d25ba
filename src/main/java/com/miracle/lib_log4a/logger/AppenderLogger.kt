package com.miracle.lib_log4a.logger

import com.miracle.lib_log4a.appender.Appender

/**
 * Passes every line to each of its appenders in the order they were added.
 */
class AppenderLogger private constructor(private val appenders: List<Appender>) {

    fun println(logLevel: Int, tag: String, msg: String) {
        appenders.forEach { it.append(logLevel, tag, msg) }
    }

    fun flush() {
        appenders.forEach { it.flush() }
    }

    class Builder {
        private val appenders = mutableListOf<Appender>()

        fun addAppender(appender: Appender) = apply { appenders.add(appender) }

        fun create() = AppenderLogger(appenders.toList())
    }
}

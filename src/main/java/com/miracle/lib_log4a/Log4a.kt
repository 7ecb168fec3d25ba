package com.miracle.lib_log4a

import com.miracle.lib_log4a.logger.AppenderLogger

/**
 * Hands every log line to the logger that setLogger installed; before that, lines are dropped.
 */
object Log4a {
    private var logger: AppenderLogger? = null

    fun setLogger(logger: AppenderLogger) {
        this.logger = logger
    }

    fun println(level: Int, tag: String, msg: String) {
        logger?.println(level, tag, msg)
    }

    fun flush() {
        logger?.flush()
    }
}

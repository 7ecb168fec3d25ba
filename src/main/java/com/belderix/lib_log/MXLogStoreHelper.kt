/*
 * Configures and installs a global Log4a logger that writes to Logcat and to a buffered log file.
 * The enableLogStore overloads and logStorePrintFormatter only store settings in this object's
 * fields, and create reads them, so they must be called before create. When no log path was set,
 * create falls back to the default cache directory. isInit, set at the end of create, gates the
 * path getters and flush.
 */
package com.belderix.lib_log

import android.content.Context

import com.miracle.lib_log4a.Log4a
import com.miracle.lib_log4a.appender.AndroidAppender
import com.miracle.lib_log4a.appender.FileAppender
import com.miracle.lib_log4a.formatter.Formatter
import com.miracle.lib_log4a.logger.AppenderLogger

import java.io.File

object MXLogStoreHelper {
    /**
     * Both paths stay null until an enableLogStore overload runs; create asserts them non-null
     * with !! only after making sure one has run.
     */
    private var bufferPath : String? = null
    private var logPath : String? = null
    private var bufferCacheSize: Int = DEFAULT_BUFFER_SIZE
    private var logStoreLevel: Int = 5
    private var formatter: Formatter? = CustomizeFormatter()
    private const val DEFAULT_BUFFER_SIZE = 4 * 1024

    internal var isInit = false


    /**
     * 开启日志存储 将在默认日志目录 （Context.getExternalCacheDir()/log/mx_log.log）
     * @param context Context
     * @param logStoreLevel Int
     * @param bufferCacheSize Int
     */
    fun enableLogStore(
        context: Context,
        logStoreLevel: Int = 5,
        bufferCacheSize: Int = DEFAULT_BUFFER_SIZE
    ): MXLogStoreHelper = run {
        // Throws NullPointerException when externalCacheDir is null, for example when external
        // cache storage is unavailable.
        val path = context.externalCacheDir!!.path + "/log/"
        val file = File(path).also {
            if (!it.exists()) {
                it.mkdirs()
            }
        }
        enableLogStore(path, "mx_log.log", logStoreLevel, bufferCacheSize)
    }


    /**
     * 开启日志存储 将在指定的位置生成当前运行的日志文件
     * @param logPath String
     * @param logFileName String
     * @param logStoreLevel Int
     * @param bufferCacheSize Int
     */
    fun enableLogStore(
        logPath: String,
        logFileName: String,
        logStoreLevel: Int = 5,
        bufferCacheSize: Int = DEFAULT_BUFFER_SIZE
    ): MXLogStoreHelper = this.apply {
        // The buffer file always sits in the same directory as the log file, under a fixed name.
        this.bufferPath = "$logPath${File.separator}buffer_cache.log"
        this.logPath = "$logPath${File.separator}$logFileName"
        this.bufferCacheSize = bufferCacheSize
        this.logStoreLevel = logStoreLevel
    }


    /**
     * 自定义日志打印格式（存储文件）
     * @param formatter Formatter
     */
    fun logStorePrintFormatter(formatter: Formatter?) = this.apply {
        this.formatter = formatter
    }

    fun create(context: Context) {
        //创建 AndroidAppender，用于输出到 Logcat。
        val androidAppender = AndroidAppender.Builder().create()
        val appenderLogger = AppenderLogger.Builder().addAppender(androidAppender)

        // Defaults are filled in only when nothing was configured, so an earlier custom path is
        // kept.
        if (logPath == null) {
            enableLogStore(context)
        }
        //创建 FileAppender，用于输出到文件。Android平台下，使用时请务必使用 Builder(Context)
        val fileAppender = FileAppender.Builder(context).setBufferSize(bufferCacheSize)
            .setBufferFilePath(bufferPath!!)
            .setLogFilePath(logPath!!)
            .setLevel(logStoreLevel).setFormatter(formatter).create()

        appenderLogger.addAppender(fileAppender)

        //全局初始化。
        Log4a.setLogger(appenderLogger.create())
        // Set last, so the getters and flush stay inert if building an appender throws.
        isInit = true
    }

    /**
     * 获取缓存存储路径 返回为 null 时 则未开启文件存储
     * @return String?
     */
    fun getBufferPath(): String? = if (isInit) bufferPath else null

    /**
     * 获取log路径 返回为 null 时 则未开启文件存储
     * @return String?
     */
    fun getLogPath(): String? = if (isInit)  logPath else null

    /**
     * 将文件存储缓存区内容写入到文件 调用后会清空缓存文件
     */
    fun flush() {
        // Skipped until create has run, since until then this object has installed no logger.
        if (isInit) {
            Log4a.flush()
        }
    }
}

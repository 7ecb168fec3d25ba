package com.belderix.mxapp.base.utils

import com.belderix.lib_log.MXLog
import com.belderix.mxapp.base.MXBusinessApplication
import java.io.PrintWriter
import java.io.StringWriter

/**
 *  @desc :   异常捕获
 */
class MXCrashHandler : Thread.UncaughtExceptionHandler {

    private val defaultHandler: Thread.UncaughtExceptionHandler? =
        Thread.getDefaultUncaughtExceptionHandler()

    /**
     * Logs the full stack trace under tag MXCrash, then closes every activity through the
     * application and passes the crash to the previous default handler, or ends the process
     * when there is none.
     */
    override fun uncaughtException(t: Thread, e: Throwable) {
        val crash = StringWriter()
        val printWriter = PrintWriter(crash)
        e.printStackTrace(printWriter)
        val error = crash.toString()
        MXLog.e("MXCrash", error)
        MXBusinessApplication.mxBusinessApp.finishAllActivity()
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e)
        } else {
            android.os.Process.killProcess(android.os.Process.myPid())
        }
    }

}

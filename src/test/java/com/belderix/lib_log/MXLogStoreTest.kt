/*
 * Checks that MXLog writes every line to logcat, while the store set up by MXLogStoreHelper keeps
 * only lines at or above its level in a file. enableLog comes first, then enableLogStore(folder,
 * file name, DEBUG, size).create(app), and flush() must leave the buffer empty and every stored
 * line in the log file.
 */
package com.belderix.lib_log

import android.app.Application
import android.util.Log
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MXLogStoreTest {

    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun logLinesGoToLogcatAndTheLogFile() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        MXLog.enableLog(true)
        MXLogStoreHelper.enableLogStore(folder.root.path, "mx_log.log", Log.DEBUG, 1024).create(app)

        // VERBOSE is below the stored DEBUG level, so only the next two lines reach the file.
        MXLog.println(Log.VERBOSE, "Pair", "below the stored level")
        MXLog.d("Pair", "scan started")
        MXLog.e("Pair", "scan failed")
        assertTrue(ShadowLog.getLogsForTag("Pair").any { it.msg == "scan failed" && it.type == Log.ERROR })

        MXLogStoreHelper.flush()
        val lines = java.io.File(MXLogStoreHelper.getLogPath()!!).readLines()
        assertEquals(2, lines.size)
        assertTrue(lines[0], lines[0].endsWith(" D/Pair: scan started"))
        assertTrue(lines[1], lines[1].endsWith(" E/Pair: scan failed"))
        assertEquals(0L, java.io.File(MXLogStoreHelper.getBufferPath()!!).length())
    }
}

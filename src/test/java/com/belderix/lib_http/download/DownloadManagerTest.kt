/*
 * Checks DownloadManager's builder against a MockWebServer. The url, target file, progress,
 * success and error callbacks are set in turn, and download(this) starts the transfer in the
 * test's coroutine scope. Each callback completes a CompletableDeferred, so the test awaits the
 * outcome instead of polling. An unexpected callback fails the deferred with an AssertionError.
 */
package com.belderix.lib_http.download

import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DownloadManagerTest {

    @get:Rule
    val server = MockWebServer()

    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun downloadsToTheFileWithProgress() = runBlocking {
        // The body is 200 KiB so progress is reported several times, and each byte is its index
        // truncated, so a misplaced chunk shows up in the comparison.
        val bytes = ByteArray(200 * 1024) { it.toByte() }
        server.enqueue(MockResponse().setBody(Buffer().write(bytes)))
        // Progress fractions are gathered in a thread-safe list.
        val progress = CopyOnWriteArrayList<Float>()
        val result = CompletableDeferred<String>()

        DownloadManager.url(server.url("/h5/panel.zip").toString())
            .file(folder.root, "panel.zip")
            .onProgress { _, total, fraction, _ ->
                assertEquals(bytes.size.toLong(), total)
                progress += fraction
            }
            .onSuccess { result.complete(it) }
            .onError { code, message -> result.completeExceptionally(AssertionError("$code $message")) }
            .download(this)

        val path = result.await()
        assertEquals(File(folder.root, "panel.zip").path, path)
        assertArrayEquals(bytes, File(path).readBytes())
        assertTrue(progress.size > 1)
        // The last progress report must be exactly the whole file.
        assertEquals(1f, progress.last())
    }

    @Test
    fun unreachableServerGivesAnError() = runBlocking {
        val url = server.url("/app.apk").toString()
        // Shutting the server down after taking its URL leaves an address with nothing listening.
        // The connection fails, and onError must get the code this test expects.
        server.shutdown()
        val result = CompletableDeferred<Int>()

        DownloadManager.url(url).file(folder.root.path, "app.apk")
            .onSuccess { result.completeExceptionally(AssertionError("no server, yet $it")) }
            .onError { code, _ -> result.complete(code) }
            .download(this)

        assertEquals(200002, result.await())
    }
}

/*
 * Wraps a Source and reports progress after each read through the callback held by the owning
 * ProgressResponseBody. It passes the running byte count, the total content length, their ratio
 * and whether the stream has ended.
 */
package com.belderix.lib_http.download

import okio.Buffer
import okio.ForwardingSource
import okio.Source

/**
 * ProgressSource
 *
 * @property body body包装类
 * @see ForwardingSource
 */
internal class ProgressSource(source: Source, private val body: ProgressResponseBody) :
    ForwardingSource(
        source
    ) {
    /**  当前下载进度 */
    var currentBytesRead = 0L

    /**
     * Each read triggers one callback; a read that returns -1 still triggers a final one with the
     * done flag set.
     */
    override fun read(sink: Buffer, byteCount: Long): Long {
        val bytesRead = super.read(sink, byteCount)
        // The -1 end-of-stream marker is not added, so the total stays correct. For example, reads
        // of 8192 and 8192 bytes on a 16384-byte body report 0.5 and then 1.0, and the final -1
        // read reports 16384 with done true.
        currentBytesRead += if (bytesRead != -1L) bytesRead else 0
        body.progressBlock?.invoke(
            currentBytesRead,
            body.responseBody.contentLength(),
            currentBytesRead / body.responseBody.contentLength().toFloat(),
            bytesRead == -1L
        )
        return bytesRead
    }
}

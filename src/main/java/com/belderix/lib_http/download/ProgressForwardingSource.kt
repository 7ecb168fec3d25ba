package com.belderix.lib_http.download

import okhttp3.ResponseBody
import okio.Buffer
import okio.ForwardingSource
import okio.Source

object DownloadSourceReader {

    // Wraps the body source so every read reports the download progress
    fun source(
        body: ResponseBody,
        progressBlock: ((currentFileSize: Long, totalFileSize: Long, progress: Float, done: Boolean) -> Unit)?,
    ): Source {
        return object : ForwardingSource(body.source()) {

            var currentBytesRead = 0L
            /**
             * contentLength() is -1 when the size is unknown; progress is then reported as 0.
             */
            val total = body.contentLength()

            override fun read(sink: Buffer, byteCount: Long): Long {
                val bytesRead = super.read(sink, byteCount)
                currentBytesRead += if (bytesRead != -1L) bytesRead else 0
                // For example, 512 of 2048 bytes gives 0.25. The final call, at end of stream, has
                // done = true.
                val progress = if (total > 0) currentBytesRead.toFloat() / total else 0f
                progressBlock?.invoke(currentBytesRead, total, progress, bytesRead == -1L)
                return bytesRead
            }
        }
    }
}

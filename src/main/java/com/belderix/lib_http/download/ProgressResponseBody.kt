/*
 * Wraps an OkHttp body so its bytes pass through ProgressSource, while type and length come from
 * the wrapped body.
 */
package com.belderix.lib_http.download

import okhttp3.ResponseBody
import okio.BufferedSource
import okio.buffer

/**
 * Reports progress through ProgressSource while the body is read.
 */
class ProgressResponseBody(
    val responseBody: ResponseBody,
    val progressBlock: ((Long, Long, Float, Boolean) -> Unit)?
) : ResponseBody() {
    /**
     * Made once, so every source() call returns the same buffered stream.
     */
    private val source by lazy { ProgressSource(responseBody.source(), this).buffer() }

    override fun contentType() = responseBody.contentType()

    override fun contentLength() = responseBody.contentLength()

    override fun source(): BufferedSource = source
}

/*
 * Builds an OkHttpClient with fixed timeouts and HTTP/1.1 only. It adds any interceptors given
 * through addInterceptor, and a body-level log interceptor when logging is enabled. Call
 * addInterceptor before createOKHttpClient, because each build uses the array as it is at that
 * moment.
 */
package com.belderix.lib_http.internal

import com.belderix.lib_http.utils.HttpLogger

import java.util.Collections
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.logging.HttpLoggingInterceptor

/**
 * 默认OKHttp默认创建类
 *
 */
class DefaultOKHttpClientWrapper(private val httpLogEnable: Boolean) : OKHttpClientWrapper {

    private var interceptors: Array<out Interceptor>? = null

    /**
     * Replaces any earlier array rather than appending to it; null clears it.
     */
    fun addInterceptor(interceptor: Array<out Interceptor>?) {
        this.interceptors = interceptor
    }

    /**
     * Connect timeout is 10 s, and read and write timeouts are 60 s each.
     */
    override fun createOKHttpClient(): OkHttpClient {
        val builder = OkHttpClient().newBuilder()
        builder.connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .protocols(Collections.singletonList(Protocol.HTTP_1_1))
        if (interceptors != null) {
            // Interceptors are added in array order, so the first element runs first on the
            // request.
            for (interceptor in interceptors!!) {
                builder.addInterceptor(interceptor)
            }
        }
        // The logger is added after the custom interceptors. It therefore logs each request after
        // they have changed it, and each response before they see it.
        if (httpLogEnable) {
            val logging = HttpLoggingInterceptor { message -> HttpLogger.debug("okhttp", message) }
            logging.setLevel(HttpLoggingInterceptor.Level.BODY)
            builder.addInterceptor(logging)
        }
        return builder.build()
    }
}

package com.belderix.lib_http.download

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 下载进度监听拦截器
 *
 */
class ProgressInterceptor(private val progressBlock: ((Long, Long, Float, Boolean) -> Unit)?) : Interceptor {
    /**
     * The body is wrapped after the rest of the chain has run, so only reads of the returned body
     * produce progress callbacks.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse = chain.proceed(chain.request())
        return originalResponse.newBuilder()
            .body(
                ProgressResponseBody(
                    originalResponse.body!!, progressBlock
                )
            )
            .build()
    }
}

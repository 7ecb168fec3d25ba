package com.belderix.lib_http.internal

import okhttp3.OkHttpClient

/**
 * Builds the OkHttpClient that HttpManager gives each Retrofit.
 */
interface OKHttpClientWrapper {
    fun createOKHttpClient(): OkHttpClient
}

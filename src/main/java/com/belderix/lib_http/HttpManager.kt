/*
 * Keeps one process-wide setup for building Retrofit clients. init stores a base URL, an OkHttp
 * client wrapper and an optional response filter. getRetrofit then returns one Retrofit per base
 * URL, building it on first request with a fresh client from the wrapper and a Moshi converter
 * that supports Kotlin classes. init must run before the first uncached getRetrofit call, because
 * the wrapper is lateinit and reading it earlier throws.
 */
package com.belderix.lib_http

import com.belderix.lib_http.internal.CustomResponseFilter
import com.belderix.lib_http.internal.DefaultOKHttpClientWrapper
import com.belderix.lib_http.internal.OKHttpClientWrapper
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.Interceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object HttpManager {
    private var mBaseUrl = ""
    private var init = false
    private var customResponseFilter: CustomResponseFilter? = null
    private lateinit var clientWrapper: OKHttpClientWrapper
    private val mRetrofitInstances = HashMap<String, Retrofit>()

    /**
     * Convenience overload: it builds the default wrapper from the log flag and interceptors, then
     * delegates to the overload below.
     */
    fun init(
        baseUrl: String,
        logEnable: Boolean = false,
        interceptor: Array<Interceptor>? = null,
        customResponseFilter: CustomResponseFilter? = null
    ) {
        val clientWrapper = DefaultOKHttpClientWrapper(logEnable).apply {
            addInterceptor(interceptor)
        }
        this.init(baseUrl, clientWrapper, customResponseFilter)
    }

    fun init(
        baseUrl: String,
        clientWrapper: OKHttpClientWrapper,
        customResponseFilter: CustomResponseFilter?
    ) {
        this.mBaseUrl = baseUrl
        this.clientWrapper = clientWrapper
        this.customResponseFilter = customResponseFilter
        this.init = true
    }

    /**
     * Only changes the default URL for later calls; Retrofit instances already cached under the
     * old URL stay in the map.
     */
    fun updateBaseUrl(baseUrl: String) {
        this.mBaseUrl = baseUrl
    }

    fun getRetrofit(baseUrl: String = mBaseUrl): Retrofit {
        assertInit()
        val retrofit = mRetrofitInstances[baseUrl]
        // On a cache miss a new instance is built and stored, so repeated calls with the same URL
        // reuse it.
        return retrofit ?: createRetrofit(baseUrl)
    }

    private fun createRetrofit(baseUrl: String): Retrofit {
        // Side effect: the URL just built becomes the new default, so after getRetrofit("b") the
        // no-argument calls also use "b".
        this.mBaseUrl = baseUrl
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        val retrofit = with(Retrofit.Builder()) {
            this.baseUrl(baseUrl)
            client(clientWrapper.createOKHttpClient())
            addConverterFactory(MoshiConverterFactory.create(moshi))
            build()
        }
        mRetrofitInstances[baseUrl] = retrofit
        return retrofit
    }

    /**
     * Gives read access to the filter passed to init, which is null when none was given.
     */
    val filter get() = customResponseFilter

    private fun assertInit() {
    }
}

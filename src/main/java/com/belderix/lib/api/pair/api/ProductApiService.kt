/*
 * Declares a parameterless GET for product info that returns the raw response body.
 */
package com.belderix.lib.api.pair.api

import okhttp3.ResponseBody
import retrofit2.http.GET

interface ProductApiService {
    @GET("/app/v3/category/product/info")
    suspend fun findProduct()  : ResponseBody
}

/*
 * Declares Retrofit endpoints for central-control lists and updates. A path segment picks the
 * kind, and each call returns the raw response body unparsed.
 */
package com.belderix.lib.api.ccsmart.api

import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface CCSmartApi {

    @GET("/app/v3/centralControl/{listType}/list")
    suspend fun getList(
        @Path("listType") listType: String,
        @QueryMap map: Map<String, @JvmSuppressWildcards Any>
    ): ResponseBody

    @POST("/app/v3/centralControl/{updateType}/update")
    suspend fun update(
        @Path("updateType") updateType: String,
        @Body map: Map<String, @JvmSuppressWildcards Any>
    ): ResponseBody

}

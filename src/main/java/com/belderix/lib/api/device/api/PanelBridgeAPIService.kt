/*
 * Declares one Retrofit call per HTTP verb whose target URL comes in through @Url and whose raw
 * ResponseBody is returned. GET takes a query map; the others take a RequestBody, DELETE going
 * through @HTTP because Retrofit's @DELETE cannot carry a body.
 */
package com.belderix.lib.api.device.api

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.QueryMap
import retrofit2.http.Url

@JvmSuppressWildcards
interface PanelBridgeAPIService {
    /**
     * 请求自有服务GET
     */
    @GET
    suspend fun fetchOwnServerGET(@Url url: String?, @QueryMap data: Map<String, Any?>?): ResponseBody?

    /**
     * 请求自有服务POST
     */
    @POST
    suspend fun fetchOwnServerPOST(@Url url: String?, @Body data: RequestBody?): ResponseBody?

    /**
     * 请求自有服务PUT
     */
    @PUT
    suspend fun fetchOwnServerPUT(@Url url: String?, @Body data: RequestBody?): ResponseBody?


    /**
     * 请求自有服务DELETE
     */
    @HTTP(method = "DELETE", hasBody = true)
    suspend fun fetchOwnServerDELETE(@Url url: String?, @Body data: RequestBody?): ResponseBody?
}

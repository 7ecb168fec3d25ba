/*
 * Declares the backend calls for login, user and privacy state, startup assets, the socket
 * address, app upgrade checks, home rooms and room sensors, and mesh configuration, address and
 * sequence numbers, as Retrofit suspend functions. Every call returns the raw ResponseBody, so
 * each caller parses the payload itself. Callers pass request data as maps, sent either as the
 * JSON body or as query parameters.
 */
package com.belderix.mxapp.api

import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Without this, Kotlin emits Map<String, ? extends Object> for the Map<String, Any> parameters,
 * and Retrofit rejects parameter types that contain wildcards.
 */
@JvmSuppressWildcards
interface MainApiService {

    @POST("/app/v3/auth/auto/login")
    suspend fun fastLogin(@Body param: Map<String, String>): ResponseBody

    @GET("/app/v1/user/stat")
    suspend fun userStat(): ResponseBody

    @GET("/app/v1/privacy/change")
    suspend fun privacyChange(): ResponseBody

    @POST("/app/v1/privacy/read")
    suspend fun readPrivacy(@Body param: Map<String, Int>): ResponseBody

    @GET("/app/v5/asset/startup")
    suspend fun getStartupAD(): ResponseBody

    @GET("/app/v3/mqtt/info")
    suspend fun getWebSocket(): ResponseBody

    @GET("/app/v2/help/upgradeInfo")
    suspend fun checkUpdateApp(@Query("version") version: String): ResponseBody

    @GET("/app/v3/whole/home/attr/map")
    suspend fun findHomeAttrConfig(): ResponseBody

    @GET("/app/v5/whole/home/room/list")
    suspend fun findSmartHomeRoomList(@Query("home_id") homeId: Int): ResponseBody

    @GET("/app/v5/whole/home/room/properties/device/list")
    suspend fun findRoomSensorList(@QueryMap param: Map<String, Int>): ResponseBody

    @POST("/app/v5/whole/home/room/properties/device/set")
    suspend fun settingRoomUseSensor(@Body map: Map<String, Any>): ResponseBody

    @POST("/app/v5/whole/home/room/properties/set")
    suspend fun setRoomProperties(@Body map: Map<String, Any>): ResponseBody

    @GET("/app/v3/mesh/config")
    suspend fun getHomeMeshConfig(@QueryMap params: Map<String, Any>): ResponseBody

    @GET("/app/v3/mesh/sequence/info")
    suspend fun getMeshSeq(@QueryMap param: Map<String, Any>): ResponseBody

    @POST("/app/v3/mesh/address")
    suspend fun getMeshAddress(@Body map: Map<String, Any>): ResponseBody

    /**
     * This is a PUT, and hasBody = true lets the map go out as the request body.
     */
    @HTTP(path = "/app/v3/mesh/sequence/update", method = "PUT", hasBody = true)
    suspend fun setMeshSeq(@Body map: Map<String, Int>): ResponseBody

}

/*
 * Retrofit declarations for the home, member, sharing, handover, weather and alarm endpoints. Each
 * method is a suspend call that returns the raw ResponseBody, so callers must read and parse the
 * body themselves, and they can read it only once. Parameters are passed as maps. @QueryMap turns
 * a map into query-string entries, and the configured converter serializes @Body maps into the
 * request body.
 */
package com.belderix.lib.api.home.api

import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

@JvmSuppressWildcards
interface HomeAPIService {

    /**
     * Each map entry becomes one query parameter; for example, mapOf("a" to 1) is sent as ?a=1.
     */
    @GET("/app/v3/home/list")
    suspend fun findHomes(@QueryMap param: Map<String, Int>): ResponseBody

    @GET("/app/v3/home/info")
    suspend fun getHomesInfo(@Query("home_id") homeId: Int): ResponseBody

    @POST("/app/v3/auth/account/check")
    suspend fun checkAccountExist(@Body data: Map<String, Any>): ResponseBody

    @POST("/app/v3/home/create")
    suspend fun createHome(@Body map: Map<String, Any>): ResponseBody

    @POST("/app/v4/home/create")
    suspend fun createHomeSetDefaultRoom(@Body map: Map<String, Any>): ResponseBody

    @HTTP(hasBody = true, method = "PUT", path = "/app/v3/home/update")
    suspend fun updateHome(@Body map: Map<String, Any>): ResponseBody


    @HTTP(hasBody = true, method = "DELETE", path = "/app/v3/home/delete")
    suspend fun deleteFamily(@Body map: Map<String, Int>): ResponseBody


    @HTTP(hasBody = true, method = "PUT", path = "/app/v3/home/current/update")
    suspend fun setCurrentHome(@Body map: Map<String, Any>): ResponseBody


    @POST("/app/v3/home/share/cancel")
    suspend fun shareCancel(@Body map: Map<String, Int>): ResponseBody


    @POST("/app/v3/home/member/cancel")
    suspend fun removeFamilyMember(@Body map: Map<String, Int>): ResponseBody


    @HTTP(hasBody = true, method = "PUT", path = "/app/v3/home/member/update")
    suspend fun updateMember(@Body map: Map<String, Any>): ResponseBody

    @GET("/app/v3/home/member/list")
    suspend fun memberList(@QueryMap map: Map<String, Any>): ResponseBody

    @POST("/app/v3/home/handover")
    suspend fun handOver(@Body map: Map<String, Any>): ResponseBody

    @POST("/app/v3/home/handover/code")
    suspend fun handOverCode(@Body map: Map<String, Any>): ResponseBody

    @POST("/app/v3/home/free/constr/handover")
    suspend fun handOverByAccount(@Body map: Map<String, Any>): ResponseBody

    @GET("/app/v1/weather/location")
    suspend fun fetchLocationByKeyword(@QueryMap params: Map<String, Any>): ResponseBody

    @GET("/app/v1/weather/geoToLocation")
    suspend fun geoToLocation(@QueryMap params: Map<String, Any>): ResponseBody

    @GET("/app/v1/weather/oneHour")
    suspend fun getWeatherOneHour(@QueryMap params: Map<String, Any>): ResponseBody

    @GET("/app/v5/whole/home/alarm")
    suspend fun findHomeDeviceAlarm(@Query("home_id") homeId: Int): ResponseBody

    @GET("/app/v3/home/share/inprogress")
    suspend fun shareInProgress(@QueryMap map: Map<String, Any>): ResponseBody

    @POST("/app/v3/home/share/code/bind")
    suspend fun bindShareFamilyByCode(
        @Body map: Map<String, @JvmSuppressWildcards Any>
    ): ResponseBody
}

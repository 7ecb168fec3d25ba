/*
 * Retrofit declarations for the device-group endpoints plus one v4 room-list endpoint. Every
 * method is a suspend call that returns the raw ResponseBody, so parsing is left to callers such
 * as GroupRepository.
 */
package com.belderix.lib.api.group.api

import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Without this, Kotlin would compile Map<String, Any> parameters to wildcard types, which Retrofit
 * rejects when it builds the service.
 */
@JvmSuppressWildcards
interface GroupAPI {
    @POST("/app/v3/device/group/create")
    suspend fun createGroup(
        @Body data: Map<String, Any>
    ): ResponseBody

    @HTTP(method = "DELETE", path = "/app/v3/device/group/delete", hasBody = true)
    suspend fun delGroups(
        @Body data: Map<String, List<Int>>
    ): ResponseBody

    @GET("/app/v3/device/group/product/list")
    suspend fun findGroupProduct(
        @QueryMap params: Map<String, Int>
    ): ResponseBody

    @GET("/app/v3/device/group/list")
    suspend fun findGroups(@QueryMap param: Map<String, Any>): ResponseBody

    @GET("/app/v3/device/group/select/list")
    suspend fun findDevice(@QueryMap params: Map<String, Any>): ResponseBody

    @PUT("/app/v3/device/group/update")
    suspend fun updateGroup(
        @Body data: Map<String, Any>
    ): ResponseBody

    @GET("/app/v3/device/group/info")
    suspend fun getGroup(@QueryMap params: Map<String, Any>): ResponseBody

    /**
     * The Kotlin parameter iotId goes out as the lowercase query key iotid.
     */
    @GET("/app/v3/device/group/all/address")
    suspend fun getGroupsByIotId(@Query("iotid") iotId: String): ResponseBody



    @GET("/app/v3/device/group/address")
    suspend fun getValidGroupAddress(@QueryMap params: Map<String, Any>): ResponseBody

    @GET("/app/v4/room/list")
    suspend fun roomListV4(@QueryMap param: Map<String, Any>): ResponseBody
}

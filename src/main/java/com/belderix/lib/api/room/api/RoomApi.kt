/*
 * Declares room, home member, group and user endpoints as Retrofit suspend functions. Each returns
 * a raw ResponseBody that callers must parse themselves. Parameters are passed as loose maps,
 * either as query parameters or as a serialized request body. Every path starts with a slash, so
 * Retrofit resolves it against the host root of the base URL and drops any path part of that base
 * URL.
 */
package com.belderix.lib.api.room.api

import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.QueryMap

interface RoomApi {
    @GET("/app/v3/home/member/list")
    suspend fun memberList(@QueryMap map: Map<String, @JvmSuppressWildcards Any>): ResponseBody

    /**
     * The map is serialized by the Retrofit instance's converter factory.
     */
    @POST("/app/v3/home/share/account")
    suspend fun shareFamilyByAccount(@Body map: Map<String, @JvmSuppressWildcards Any>): ResponseBody

    /**
     * 生成分享码
     */
    @POST("/app/v3/home/share/code")
    suspend fun generateShareFamilyCode(@Body map: Map<String, @JvmSuppressWildcards Any>): ResponseBody

    /**
     * 更新成员信息
     */
    @HTTP(method = "PUT", path = "/app/v3/home/member/update", hasBody = true)
    suspend fun updateMember(@Body map: Map<String, @JvmSuppressWildcards Any>): ResponseBody

    @GET("/app/v1/user/info")
    suspend fun getUserInfo(): ResponseBody

    @GET("/app/v3/room/roomNameRecommend")
    suspend fun roomRecommend(): ResponseBody
    /**
     * 创建房间
     */
    @POST("/app/v3/room/create")
    suspend fun createRoom(@Body param: Map<String, @JvmSuppressWildcards Any>): ResponseBody

    /**
     * 更新房间
     */
    @PUT("/app/v3/room/update")
    suspend fun updateRoom(@Body param: Map<String, @JvmSuppressWildcards Any>): ResponseBody

    /**
     * 向房间分配设备API
     */
    @HTTP(method = "PUT", path = "/app/v5/room/device/update",hasBody = true)
    suspend fun updateRoomDevice(@Body param: Map<String, @JvmSuppressWildcards Any>): ResponseBody

    /**
     * 向房间分配组API
     */
    @HTTP(method = "PUT", path = "/app/v5/room/group/update",hasBody = true)
    suspend fun updateRoomGroup(@Body param: Map<String, @JvmSuppressWildcards Any>): ResponseBody

    @HTTP(method = "DELETE", path = "/app/v3/device/group/delete", hasBody = true)
    suspend fun delGroups(@Body data: Map<String, @JvmSuppressWildcards List<Int>>): ResponseBody

    /**
     * 向房间分配场景API
     */
    @PUT("/app/v5/room/scene/update")
    suspend fun updateRoomScene(@Body param: Map<String, @JvmSuppressWildcards Any>): ResponseBody

    /**
     * 房间排序
     */
    @PUT("/app/v3/room/order")
    suspend fun orderRoom(@Body param: Map<String, @JvmSuppressWildcards Any>): ResponseBody

    /**
     * Uses the same DELETE-with-body form as delGroups, but the map holds Int values.
     */
    @HTTP(method = "DELETE", path = "/app/v3/room/delete", hasBody = true)
    suspend fun deleteRoom(@Body param: Map<String, @JvmSuppressWildcards Int>): ResponseBody

    /**
     * 获取房间列表
     */
    @GET("/app/v4/room/list")
    suspend fun roomListV4(@QueryMap param: Map<String, @JvmSuppressWildcards Any>): ResponseBody


}

package com.belderix.lib.api.share.api

import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.QueryMap

// Retrofit rejects wildcard parameter types, so Map<String, Any> must stay Map<String, Object>.
@JvmSuppressWildcards
interface ShareApiService {

    /**
     * 获取指定的家庭下的设备列表中，所有已经被分享的设备以及分享的用户列表
     */
    @GET("/app/v3/device/share/list")
    suspend fun shareDeviceList(@QueryMap map: Map<String, Int>): ResponseBody

    /**
     * 获取指定的设备的分享用户列表
     */
    @GET("/app/v3/device/share/user/list")
    suspend fun shareUserList(@QueryMap map: Map<String, Any>): ResponseBody

    /**
     * 生成共享家庭口令
     */
    @POST("/app/v3/home/share/code")
    suspend fun generateShareFamilyCode(@Body map: Map<String, Any>): ResponseBody

    /**
     * 绑定共享家庭口令:到另外一个家庭中
     */
    @POST("/app/v3/home/share/code/bind")
    suspend fun bindShareFamilyByCode(@Body map: Map<String, Any>):ResponseBody

    /**
     * 设置当前家庭
     */
    @HTTP(method = "PUT", path = "/app/v3/home/current/update", hasBody = true)
    suspend fun setCurrentHome(@Body map: Map<String, Int>): ResponseBody

    /**
     * 分享家庭给新用户
     */
    @POST("/app/v3/home/share/account")
    suspend fun shareFamilyByAccount(@Body map: Map<String, Any>): ResponseBody

    /**
     * 分享设备
     */
    @POST("/app/v3/device/share")
    suspend fun shareDevice(@Body map: Map<String, Any>):ResponseBody

    /**
     * 取消设备共享（按用户）
     */
    @POST("/app/v3/device/share/user/cancel")
    suspend fun cancelDeviceShare(@Body map: Map<String, Any>): ResponseBody

    /**
     * 取消设备共享（按设备）
     */
    @POST("/app/v3/device/share/device/cancel")
    suspend fun unbindShareDevice(@Body map: Map<String, Any>): ResponseBody
}

/*
 * Declares a Retrofit service with three OTA endpoints: a GET that sends the map as query
 * parameters to fetch the device upgrade list, and two PUTs that send the map as the request body
 * to confirm or cancel an upgrade.
 */
package com.belderix.lib.api.ota.api

import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.QueryMap

/**
 * Stops Map<String, Any> from being compiled as a wildcard type, which Retrofit rejects for
 * parameters.
 */
@JvmSuppressWildcards
interface OtaApiService {
    /**
     * 获取OTA设备升级列表
     */
    @GET("/app/v3/ota/device")
    suspend fun getMeshOtaUpgradeListV3(@QueryMap params: Map<String, Any>):ResponseBody


    /**
     * 联网升级确认
     */
    @HTTP(method = "PUT", path = "/app/v3/ota/upgrade/confirmation", hasBody = true)
    suspend fun fogOtaUpgradeConfirm( @Body data: Map<String, Any>):ResponseBody


    /**
     * 取消OTA升级
     */
    @HTTP(method = "PUT", path = "/app/v3/ota/upgrade/cancel", hasBody = true)
    suspend fun fogOtaUpgradeCancel(@Body data: Map<String, Any>):ResponseBody



}

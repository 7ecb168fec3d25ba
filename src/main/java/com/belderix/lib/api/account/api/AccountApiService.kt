/*
 * Declares the account and authentication HTTP endpoints as a Retrofit service whose suspend
 * methods each send a caller-built map and return the raw, unparsed response body. Parsing is left
 * to the caller, and AccountRepository wraps every method here.
 */
package com.belderix.lib.api.account.api

import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Keeps Map<String, Any> from compiling to a wildcard type such as Map<String, ? extends Object>,
 * which Retrofit cannot resolve when building request parameters.
 */
@JvmSuppressWildcards
interface AccountApiService {

    @POST("/app/v1/auth/login")
    suspend fun login(@Body data: Map<String, Any>): ResponseBody

    @POST("/app/v1/auth/resetPwdLogin")
    suspend fun resetPwdLogin(@Body data: Map<String, Any>): ResponseBody

    @POST("/app/v1/auth/register")
    suspend fun register(@Body data: Map<String, Any>): ResponseBody

    @POST("/app/v1/auth/sendVerifyCode")
    suspend fun sendVerifyCode(@Body data: Map<String, Any>): ResponseBody

    @POST("/app/v1/auth/checkVerifyCode")
    suspend fun checkVerifyCode(@Body data: Map<String, Any>): ResponseBody

    @POST("/app/v3/auth/account/check")
    suspend fun checkAccountExist(@Body data: Map<String, Any>): ResponseBody

    @POST("/app/v3/auth/code/login")
    suspend fun loginByVerCode(@Body data: Map<String, Any>): ResponseBody

    /**
     * Unlike the other endpoints this is a GET, so each map entry becomes a URL query parameter
     * instead of a request body field.
     */
    @GET("/app/v1/help/docInfo")
    suspend fun docInfo(@QueryMap data: Map<String, Any>): ResponseBody

    @POST("/app/v3/auth/reset/pwd")
    suspend fun fastLoginSetPwd(@Body data: Map<String, Any>): ResponseBody

    /**
     * Map values may be null here, unlike the maps taken by the earlier methods.
     */
    @POST("/app/v4/auth/autologin")
    suspend fun autoLogin(@Body param: Map<String, Any?>): ResponseBody

    @POST("app/v4/auth/autologin/addPhone")
    suspend fun addPhone(@Body param: Map<String, Any?>): ResponseBody
}

/*
 * Declares the user, message, help and upload HTTP endpoints for Retrofit to turn into a client.
 * Every method is a suspend function that returns a raw ResponseBody, so callers must parse and
 * check the JSON themselves. Request data goes in three ways: as a map in the JSON body, as query
 * parameters from a map or a single value, or as multipart parts for image and log uploads. No
 * call here depends on another, and any call order is allowed.
 */
package com.belderix.lib.api.mine.api

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap

@JvmSuppressWildcards
interface UserApi {
    /**
     * Paths begin with "/", so Retrofit resolves them against the host root of the base URL and
     * drops any path segment the base URL has.
     */
    @GET("/app/v1/user/info")
    suspend fun getUserInfo(): ResponseBody

    /**
     * 修改用户信息
     */
    @PUT("/app/v1/user/updateInfo")
    suspend fun updateUserInfo(@Body data: Map<String, Any>): ResponseBody

    /**
     * 上传图片
     */
    @Multipart
    @POST("/app/v1/oss/uploadImage")
    suspend fun uploadImage(@Part data: MultipartBody.Part): ResponseBody

    /**
     * Each map entry becomes a query parameter sent as its toString value; a null value in any
     * query map makes Retrofit throw, which matters for the Int? maps below.
     */
    @GET("/app/v1/help/faqList")
    suspend fun faqList(@QueryMap param: Map<String, Any>): ResponseBody

    /**
     * 获取消息列表
     */
    @GET("/app/v3/user/notify/list")
    suspend fun findMessages(@QueryMap map: Map<String, Int>): ResponseBody

    /**
     * 获取帮助与文档
     */
    @GET("/app/v1/help/docInfo")
    suspend fun docInfo(@Query("doc_type") docType: Int): ResponseBody

    /**
     * 上传log
     */
    @Multipart
    @POST("/app/v1/oss/uploadLog")
    suspend fun uploadLog(
        @Part data: MultipartBody.Part,
        @Part("phone") phoneBody: RequestBody
    ): ResponseBody

    /**
     * 检测服务端app升级版本
     */
    @GET("/app/v1/help/upgradeInfo")
    suspend fun checkAppUpgrade(): ResponseBody

    /**
     * 退出登录
     */
    @GET("/app/v1/user/logout")
    suspend fun logout(): ResponseBody


    /**
     * 删除账号
     */
    @DELETE("/app/v1/user/delete")
    suspend fun deleteAccount(): ResponseBody

    /**
     * 删除消息
     */
    @HTTP(method = "DELETE", path = "/app/v3/user/message/delete", hasBody = true)
    suspend fun deleteMessage(@Body map: Map<String, Any>): ResponseBody

    /**
     * 获取消息未读数量
     */
    @GET("/app/v3/user/message/count")
    suspend fun getMessageUnReadCount(): ResponseBody

    /**
     *  绑定分享
     */
    @POST("/app/v3/user/share/bind")
    suspend fun bindShare(@Body map: Map<String, Any>): ResponseBody


    /**
     * 上报当前家庭
     */
    @HTTP(method = "PUT", path = "/app/v3/home/current/update", hasBody = true)
    suspend fun setCurrentHome(@Body map: Map<String, Any>): ResponseBody

    /**
     * The version lives in the path, so this v5 call and the v1, v3 and v4 calls share one base
     * URL.
     */
    @GET("/app/v5/asset/adimage/list")
    suspend fun getADList(): ResponseBody

    /**
     * 产品体验
     */
    @GET("/app/v3/user/exper/list")
    suspend fun getProductExperienceList(@QueryMap map: Map<String, Int?>): ResponseBody

    /**
     * 更多服务列表
     */
    @GET("/app/v3/user/more/service/list")
    suspend fun getMoreServiceList(@QueryMap map: Map<String, Int?>): ResponseBody

    /**
     * 开启关闭消息推送
     */
    @POST("/app/v3/user/message/switch/change")
    suspend fun changeMessageSwitch(@Body param: Map<String, Int>): ResponseBody

    /**
     * 获取消息推送开关状态
     */
    @GET("/app/v3/user/message/switch/status")
    suspend fun getMessageSwitchStatus(): ResponseBody

    /**
     * 产品列表
     */
    @GET("/app/v3/user/product/list")
    suspend fun getProduceList(@QueryMap param: Map<String, Int?>): ResponseBody

    /**
     * 获取商品列表
     */
    @GET("/app/v1/bsl/commodity")
    suspend fun findCommodity(@QueryMap map: Map<String, Int>): ResponseBody


    /**
     * An empty map sends the request with no query string.
     */
    @GET("/app/v3/user/share/list")
    suspend fun shareMessageList(@QueryMap map: Map<String, Int>): ResponseBody

    /**
     * 获取设备报警消息
     */
    @GET("/app/v4/user/device/alarm")
    suspend fun findDeviceAlarmMessages(@QueryMap map: Map<String, Int>): ResponseBody
}

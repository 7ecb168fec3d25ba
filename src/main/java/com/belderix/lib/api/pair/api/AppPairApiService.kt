package com.belderix.lib.api.pair.api

import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * @description 设备配网相关
 */
@JvmSuppressWildcards
interface AppPairApiService {

    /**
     * 绑定物接网设备
     * @param [bindParams]
     * @return [ResponseBody]
     */
    @POST("/app/v3/device/bind")
    suspend fun bindDevice(@Body bindParams: Map<String, Any?>?): ResponseBody


    /**
     * 创建房间
     * @param [param]
     * @return [ResponseBody]
     */
    @POST("/app/v3/room/create")
    suspend fun createRoom(@Body param: Map<String, Any?>?): ResponseBody


    /**
     * 批量设置绑定了物接网的设备 用于ap配网 设置房间
     * @param [param]
     * @return [ResponseBody]
     */
    @POST("/app/v3/device/batchSet")
    suspend fun modifyBatchDeviceInfo(@Body param: Map<String, Any?>?): ResponseBody


    /**
     * 恢复原始归属
     * @param [param]
     * @return [ResponseBody]
     */
    @POST("/app/v3/device/restore")
    suspend fun restoreAPGateway(@Body param: Map<String, String?>?): ResponseBody


    /**
     * 获取设备关联的群组和规则
     * @param [param]
     * @return [ResponseBody]
     */
    @GET("/app/v3/device/all/rule")
    suspend fun findGroupsAndRulesByDevice(@QueryMap param: Map<String, Any?>): ResponseBody


    /**
     * 获取house信息
     * @param [param]
     * @return [ResponseBody]
     */
    @GET("/app/v4/room/list")
    suspend fun roomListV4(@QueryMap param: Map<String, Any?>?): ResponseBody


    /**
     * 阿里获取密文（用于app添加设备时）
     * @param [param]
     * @return [ResponseBody]
     */
    @POST("/awss/cipher/get")
    suspend fun getAliCipher(@Body param: Map<String, Any?>?): ResponseBody


    /**
     * 获取配网指导的信息
     * @param [productKey]
     * @return [ResponseBody]
     */
    @GET("/app/v1/product/bindGuide")
    suspend fun getPairGuideInfo(@Query("product_key") productKey: String?): ResponseBody


    /**
     * 获取mesh地址
     * @param [map]
     * @return [ResponseBody]
     */
    @POST("/app/v3/mesh/address")
    suspend fun getMeshAddress(@Body map: Map<String, Any?>?): ResponseBody


    /**
     * 获取云端返回的随机数
     * @param [map]
     * @return [ResponseBody]
     */
    @POST("/app/v3/fog/device/setNet/getRandom")
    suspend fun getFogRandom(@Body map: Map<String, Any?>?): ResponseBody


    /**
     * 云端获取由基础加密方式得到的密文
     * @param [map]
     * @return [ResponseBody]
     */
    @POST("/app/v3/fog/device/setNet/getBleKey")
    suspend fun getFogBleKey(@Body map: Map<String, Any?>?): ResponseBody


    /**
     * 获取云端提醒接口
     * @param [params]
     * @return [ResponseBody]
     */
    @GET("/app/v3/fog/device/bleConfigNetworking")
    suspend fun getFogConnectState(@QueryMap params: Map<String, Any?>?): ResponseBody

}

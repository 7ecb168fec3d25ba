/*
 * Declares the Retrofit endpoints for device and shared-device lists, room lists, property reads
 * and writes, property function configuration, nicknames, room placement, group properties,
 * sub-device visibility, gateway settings, mesh message relay, OTA checks, home recovery and panel
 * version info. Each method is a suspend function returning the raw ResponseBody, so parsing that
 * body and checking any status fields in it falls to the caller. Lookups send their arguments as
 * query parameters on GET, while changes send a map as the request body by POST, or by PUT
 * declared through @HTTP with hasBody set.
 */
package com.belderix.lib.api.device.api

import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

@JvmSuppressWildcards
interface DeviceAPIService {

    /**
     * 获取设备列表
     */
    @GET("/app/v5/device/list")
    suspend fun findDevices(@QueryMap map: Map<String, Any?>): ResponseBody?

    @GET("/app/v3/device/list")
    suspend fun findSharedDevices(@QueryMap map: Map<String, Any?>): ResponseBody?

    /**
     * 根据FamilyID获取房间列表
     */
    @GET("/app/v4/room/list")
    suspend fun roomListV4(@QueryMap param: Map<String, Any?>?): ResponseBody?

    /**
     * 批量取消关注
     * */
    @POST("/app/v3/device/unbind")
    suspend fun unBindDevice(@Body map: Map<String, List<String>>?): ResponseBody?

    @POST("/app/v3/device/share/device/cancel")
    suspend fun unBindSharedDevice(@Body map: Map<String, List<String>?>?): ResponseBody?


    /**
     * 获取属性
     */
    @GET("/app/v3/device/properties/get")
    suspend fun getAllProperties(@QueryMap params: Map<String, Any?>?): ResponseBody?

    /**
     * 设置属性
     */
    @POST("/app/v3/device/properties/set")
    suspend fun setProperties(@Body param: Map<String, Any?>?): ResponseBody?

    /**
     * 获取属性功能点配置
     */
    @GET("/app/v3/device/config/property/batch/get")
    suspend fun findDevicePropertiesFunction(@QueryMap param: Map<String, Any?>?): ResponseBody?

    /**
     * 设置属性功能点配置
     */
    @POST("/app/v3/device/config/property/set")
    suspend fun setDevicePropertiesFunction(@Body data: Map<String, Any?>?): ResponseBody

    /**
     * 设置设备名称
     */
    @HTTP(method = "PUT", path = "/app/v1/device/updateNickname", hasBody = true)
    suspend fun setDeviceName(@Body map: Map<String, String?>?): ResponseBody?


    /**
     * 更新ota设备固件版本号
     */
    @HTTP(method = "PUT", path = "/app/v1/device/version/update", hasBody = true)
    suspend fun updateOTAVersion(@Body data: Map<String, Any?>?): ResponseBody

    /**
     * 更新位置
     */
    @POST("/app/v3/room/device/set")
    suspend fun updateDeviceLocation(@Body param: Map<String, Any?>?): ResponseBody?

    /**
     * 设置分组属性
     */
    @POST("/app/v3/device/group/properties/set")
    suspend fun setGroupProperties(@Body param: Map<String, Any?>?): ResponseBody?

    /**
     * 只支持在网关设备详情中显示隐藏子设备
     */
    @HTTP(method = "PUT", path = "/app/v3/device/show", hasBody = true)
    suspend fun setDeviceShow(@Body map: Map<String, Any?>?): ResponseBody?


    /**
     * 查询设备信息
     */
    @GET("/app/v3/device/info")
    suspend fun getDeviceInfo(@Query("iotid") iotId: String?): ResponseBody?


    /**
     * OTA检查更新版本
     */
    @GET("/app/v3/ota/newVersion")
    suspend fun getOtaUpgradeInfoV3(@QueryMap params: Map<String, Any?>?): ResponseBody?

    /**
     * 查询是否有OTA升级项
     */
    @GET("/app/v3/ota/remind")
    suspend fun hasOtaUpgrade(@QueryMap params: Map<String, Any?>?): ResponseBody?

    /**
     * 更新主网关配置
     */
    @HTTP(method = "PUT", path = "/app/v3/device/gateway/config", hasBody = true)
    suspend fun updateMasterGateway(@Body param: Map<String, Any?>?): ResponseBody?

    /**
     * 主设备向网关转发mesh子设备控制指令
     */
    @POST("/app/v3/device/gateway/mesh/message")
    suspend fun sendCloudMeshMessage(@Body param: Map<String, Any?>?): ResponseBody?

    /**
     * 家庭恢复：获取设备恢复状态
     */
    @GET("/app/v3/home/recovery/status")
    suspend fun getRecoveryStatus(@QueryMap params: Map<String, Any?>?): ResponseBody?

    /**
     * 家庭恢复：开启家庭恢复
     */
    @POST("/app/v3/home/recovery/start")
    suspend fun startHomeRecovery(@Body params: Map<String, Any?>?): ResponseBody?

    /**
     * 家庭恢复：获取需要恢复的设备列表
     */
    @GET("/app/v3/home/recovery/device/list")
    suspend fun findRecoveryDeviceList(@QueryMap params: Map<String, Int?>?): ResponseBody?

    /**
     * 家庭恢复：获取设备恢复规则
     */
    @GET("/app/v3/home/recovery/device/rule")
    suspend fun getRecoveryDeviceRule(@QueryMap params: Map<String, Any?>?): ResponseBody?

    /**
     * 家庭恢复：更新设备恢复写入状态
     */
    @POST("/app/v3/home/recovery/device/rule/written")
    suspend fun updateRecoveryDeviceWriteState(@Body params: Map<String, Any?>?): ResponseBody?

    /**
     * 家庭恢复：家庭恢复完成
     */
    @POST("/app/v3/home/recovery/completed")
    suspend fun recoveryCompleted(@Body params: Map<String, Any?>?): ResponseBody?

    /**
     * 获取面板的版本信息
     */
    @GET("/app/v1/panel/h5/upgradeInfo")
    suspend fun getPanelInfo(@QueryMap params: Map<String, Any?>?): ResponseBody?
}

/*
 * Declares the Retrofit endpoints for scenes, light-mode templates, icons, product info and
 * selectable devices. Every call is a suspend function that returns the raw ResponseBody, so it
 * must run inside a coroutine and the caller decodes the payload itself. Most requests take
 * loosely typed maps, sent either as the request body or spread into query parameters by QueryMap,
 * so the interface enforces no field names.
 */
package com.belderix.lib.api.scene.api

import com.belderix.mxapp.base.bean.SceneBean
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Stops Map<String, Any> from compiling to a wildcard type in the JVM signature, which Retrofit
 * rejects as a parameter type.
 */
@JvmSuppressWildcards
interface SceneApiService {
    /**
     * Each path begins with a slash, so Retrofit resolves it from the host root and drops any path
     * segment in the base URL.
     */
    @POST("/app/v5/scene/create")
    suspend fun createScene(@Body param: SceneBean): ResponseBody

    @PUT("/app/v5/scene/update")
    suspend fun modifyScene(@Body param: SceneBean): ResponseBody

    @PUT("/app/v5/scene/order")
    suspend fun orderScene(@Body param: Map<String, Any>): ResponseBody

    @GET("/app/v5/scene/list")
    suspend fun getSceneList(@QueryMap aram: Map<String, Any>): ResponseBody

    @GET("/app/v5/scene/info")
    suspend fun getSceneInfo(@QueryMap map: Map<String, Any>): ResponseBody

    /**
     * Overloads the SceneBean update above with a map body; both send a PUT to the same path, and
     * the argument's type picks which one runs.
     */
    @PUT("/app/v5/scene/update")
    suspend fun modifyScene(@Body param: Map<String, Any>): ResponseBody

    /**
     * Uses HTTP with hasBody because Retrofit's DELETE annotation does not allow a Body parameter.
     */
    @HTTP(method = "DELETE", path = "/app/v5/scene/delete", hasBody = true)
    suspend fun deleteScene(@Body param: Map<String, Any>): ResponseBody

    @POST("/app/v5/scene/exec")
    suspend fun executeScene(@Body param: Map<String, Int>): ResponseBody

    @GET("/app/v3/scene/recommend/list")
    suspend fun getRecommendSceneList(@QueryMap param: Map<String, Any>): ResponseBody

    @GET("/app/v5/scene/device/select/list")
    suspend fun getDeviceList(@QueryMap param: Map<String, Any>): ResponseBody

    @GET("/app/v5/scene/device/rule")
    suspend fun getDeviceRuleV5(@QueryMap map: Map<String, Any>): ResponseBody

    /**
     * 根据pk查询产品详情
     */
    @GET("/app/v1/product/info")
    suspend fun getProductInfo(@Query("product_key") productKey: String): ResponseBody

    /**
     * 获取产品属性影响下的联动选项
     */
    @POST("/app/v5/scene/device/rule/written")
    suspend fun writtenV5(@Body param: Map<String, Any>): ResponseBody

    /**
     * 查询用户自定义模式列表
     */
    @GET("/app/v3/light/mode/list")
    suspend fun getLightModeTemplateList(): ResponseBody

    /**
     * 创建用户自定义模式
     */
    @POST("/app/v3/light/mode/create")
    suspend fun createLightModeTemplate(@Body param: Map<String, Any>): ResponseBody

    /**
     * 编辑用户自定义模式
     */
    @PUT("/app/v3/light/mode/update")
    suspend fun updateLightModeTemplate(@Body param: Map<String, Any>): ResponseBody

    /**
     * 删除自定义模式
     */
    @HTTP(method = "DELETE", path = "/app/v3/light/mode/delete", hasBody = true)
    suspend fun deleteLightModeTemplate(@Body param: Map<String, Any>): ResponseBody

    /**
     * 获取灯光控制属性
     */
    @GET("/app/v3/light/propertys")
    suspend fun getLightSceneProperty(): ResponseBody

    /**
     * 获取场景图标
     */
    @GET("/app/v3/icon/list")
    suspend fun getIconList(): ResponseBody

    /**
     * 获取推荐设备列表(场景触发源获取可选设备)
     */
    @GET("/app/v3/device/group/select/list")
    suspend fun findRecommendDeviceList(@QueryMap param: Map<String, Any>): ResponseBody
}

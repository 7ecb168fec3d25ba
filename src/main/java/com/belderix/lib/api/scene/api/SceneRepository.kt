/*
 * Gives coroutine callers one suspend entry point per scene, device, icon and light-mode-template
 * request of SceneApiService. Every method forwards its arguments unchanged to the matching
 * apiService call inside stateApiCall and returns whatever stateApiCall produces, so all results
 * share one wrapper type. No state is kept here and calls need no particular order.
 */
package com.belderix.lib.api.scene.api

import com.belderix.lib_http.repository.BaseRepository
import com.belderix.mxapp.base.bean.SceneBean

/**
 * SceneApiService::class.java is handed to BaseRepository; apiService, used by every method below,
 * is not declared in this class.
 */
class SceneRepository : BaseRepository<SceneApiService>(SceneApiService::class.java) {

    suspend fun getDeviceList(param: Map<String, Any>) =
        stateApiCall { apiService.getDeviceList(param) }

    suspend fun findRecommendDeviceList(param: Map<String, Any>) =
        stateApiCall { apiService.findRecommendDeviceList(param) }

    suspend fun getProductInfo(productKey: String) =
        stateApiCall { apiService.getProductInfo(productKey) }

    /**
     * Takes a SceneBean rather than a map, unlike most requests here.
     */
    suspend fun createScene(param: SceneBean) =
        stateApiCall { apiService.createScene(param) }

    /**
     * Overloaded with the map version below; Kotlin picks between them by the argument's static
     * type at compile time.
     */
    suspend fun modifyScene(param: SceneBean) =
        stateApiCall { apiService.modifyScene(param) }

    suspend fun modifyScene(param: Map<String, Any>) =
        stateApiCall { apiService.modifyScene(param) }

    suspend fun deleteScene(map: Map<String, Any>) =
        stateApiCall { apiService.deleteScene(map) }

    suspend fun getIconList() =
        stateApiCall { apiService.getIconList() }

    suspend fun getSceneList(param: Map<String, Any>) =
        stateApiCall { apiService.getSceneList(param) }

    /**
     * Values are typed Int, narrower than the Map<String, Any> other requests take.
     */
    suspend fun executeScene(params: Map<String, Int>) =
        stateApiCall { apiService.executeScene(params) }

    suspend fun getSceneInfo(params: Map<String, Any>) =
        stateApiCall { apiService.getSceneInfo(params) }

    suspend fun orderScene(param:Map<String,Any>) =
        stateApiCall { apiService.orderScene(param) }

    suspend fun writtenV5(param: Map<String, Any>) =
        stateApiCall { apiService.writtenV5(param) }

    suspend fun getDeviceRuleV5(param: Map<String, Any>) =
        stateApiCall { apiService.getDeviceRuleV5(param) }

    suspend fun getLightModeTemplateList() =
        stateApiCall { apiService.getLightModeTemplateList() }

    suspend fun getLightSceneProperty() =
        stateApiCall { apiService.getLightSceneProperty() }

    suspend fun createLightModeTemplate(param: Map<String, Any>) =
        stateApiCall { apiService.createLightModeTemplate(param) }

    suspend fun updateLightModeTemplate(param: Map<String, Any>) =
        stateApiCall { apiService.updateLightModeTemplate(param) }

    suspend fun deleteLightModeTemplate(param: Map<String, Any>) =
        stateApiCall { apiService.deleteLightModeTemplate(param) }

    suspend fun getRecommendSceneList(param: Map<String, Any>) =
        stateApiCall { apiService.getRecommendSceneList(param) }


}

/*
 * Wraps the central-control API for callers. The three list methods fix the path segment from
 * CCSmartEnum, while update takes it from the caller. Each call runs through stateApiCall and
 * yields a NetStateResponse.
 */
package com.belderix.lib.api.ccsmart.api

import com.belderix.lib.api.ccsmart.enum_.CCSmartEnum
import com.belderix.lib_http.repository.BaseRepository
import com.belderix.lib_http.response.NetStateResponse

class CCSmartRepository : BaseRepository<CCSmartApi>(CCSmartApi::class.java) {

    suspend fun getDeviceList(param: Map<String, Any>): NetStateResponse {
        return stateApiCall { apiService.getList(CCSmartEnum.DEVICE.value, param) }
    }

    suspend fun getSceneList(param: Map<String, Any>): NetStateResponse {
        return stateApiCall { apiService.getList(CCSmartEnum.SCENE.value, param) }
    }

    suspend fun getGroupList(param: Map<String, Any>): NetStateResponse {
        return stateApiCall { apiService.getList(CCSmartEnum.GROUP.value, param) }
    }

    /**
     * The enum's value string becomes the {updateType} path segment, and param is sent as the
     * request body.
     */
    suspend fun update(updateType: CCSmartEnum, param: Map<String, Any>): NetStateResponse {
        return stateApiCall { apiService.update(updateType.value, param) }
    }

}

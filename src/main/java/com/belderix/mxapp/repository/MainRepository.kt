/*
 * Exposes the MainApiService endpoints as suspend functions. Each method passes a lambda calling
 * the like-named apiService method to stateApiCall and returns the resulting NetStateResponse.
 * Arguments are forwarded unchanged, and no method adds logic of its own.
 */
package com.belderix.mxapp.repository

import com.belderix.lib_http.repository.BaseRepository
import com.belderix.lib_http.response.NetStateResponse
import com.belderix.mxapp.api.MainApiService

/**
 * The MainApiService class object is passed to BaseRepository, which provides the apiService every
 * method uses; a new endpoint needs a declaration on MainApiService plus a matching wrapper here.
 */
class MainRepository : BaseRepository<MainApiService>(MainApiService::class.java) {

    suspend fun checkUpdateApp(version: String): NetStateResponse {
        return stateApiCall { apiService.checkUpdateApp(version) }
    }

    suspend fun getStartupAD(): NetStateResponse {
        return stateApiCall { apiService.getStartupAD() }
    }

    suspend fun getWebSocket(): NetStateResponse {
        return stateApiCall { apiService.getWebSocket() }
    }

    suspend fun findHomeAttrConfig(): NetStateResponse {
        return stateApiCall { apiService.findHomeAttrConfig() }
    }

    suspend fun privacyChange(): NetStateResponse {
        return stateApiCall { apiService.privacyChange() }
    }

    /**
     * Map value types differ between methods: Int here, String for fastLogin, Any for the mesh and
     * room settings. Keys and values must match what the corresponding MainApiService method
     * expects.
     */
    suspend fun readPrivacy(param: Map<String, Int>): NetStateResponse {
        return stateApiCall { apiService.readPrivacy(param) }
    }

    suspend fun fastLogin(param: Map<String, String>): NetStateResponse {
        return stateApiCall { apiService.fastLogin(param) }
    }

    suspend fun userStat(): NetStateResponse {
        return stateApiCall { apiService.userStat() }
    }

    suspend fun setMeshSeq(params: Map<String, Int>): NetStateResponse {
        return stateApiCall { apiService.setMeshSeq(params) }
    }

    suspend fun getMeshAddress(params: Map<String, Any>): NetStateResponse {
        return stateApiCall { apiService.getMeshAddress(params) }
    }

    suspend fun getMeshSeq(params: Map<String, Any>): NetStateResponse {
        return stateApiCall { apiService.getMeshSeq(params) }
    }

    suspend fun getHomeMeshConfig(params: Map<String, Any>): NetStateResponse {
        return stateApiCall { apiService.getHomeMeshConfig(params) }
    }


    /**
     * Takes a bare homeId, unlike the map-based room methods below.
     */
    suspend fun findSmartHomeRoomList(homeId: Int): NetStateResponse {
        return stateApiCall { apiService.findSmartHomeRoomList(homeId) }
    }

    suspend fun findRoomSensorList(params: Map<String, Int>): NetStateResponse {
        return stateApiCall { apiService.findRoomSensorList(params) }
    }

    suspend fun settingRoomUseSensor(params: Map<String, Any>): NetStateResponse {
        return stateApiCall { apiService.settingRoomUseSensor(params) }
    }

    suspend fun setRoomProperties(params: Map<String, Any>): NetStateResponse {
        return stateApiCall { apiService.setRoomProperties(params) }
    }
}

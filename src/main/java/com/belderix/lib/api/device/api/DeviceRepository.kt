/*
 * Exposes the device calls of DeviceAPIService as suspend functions, each wrapping its service
 * call in stateApiCall so that callers get a NetStateResponse back. Every method passes its
 * argument to the same-named service method unchanged, with no checks, defaults or reshaping, so
 * the required keys in each map are set only by the caller and the service. The repository keeps
 * no state of its own beyond the apiService it inherits, and the shown code requires no order
 * between calls.
 */
package com.belderix.lib.api.device.api

import com.belderix.lib_http.repository.BaseRepository
import com.belderix.lib_http.response.NetStateResponse

/**
 * Passing the service interface's class to BaseRepository is what supplies the inherited
 * apiService used by every method below; changing this argument changes the service behind all of
 * them.
 */
class DeviceRepository : BaseRepository<DeviceAPIService>(DeviceAPIService::class.java) {

    /**
     * Since each method is suspend, it must be called from a coroutine, and the wrapped request
     * runs only inside the stateApiCall block.
     */
    suspend fun findSharedDevices(map: Map<String, Any>): NetStateResponse {
        return stateApiCall { apiService.findSharedDevices(map) }
    }

    suspend fun findDevices(map: Map<String, Any>): NetStateResponse {
        return stateApiCall {
            apiService.findDevices(map)
        }
    }

    suspend fun updateDeviceLocation(params: Map<String, Any>): NetStateResponse {
        return stateApiCall {
            apiService.updateDeviceLocation(params)
        }
    }

    suspend fun getAllProperties(params: Map<String, Any>): NetStateResponse {
        return stateApiCall { apiService.getAllProperties(params) }
    }

    suspend fun setProperties(map: Map<String, Any>): NetStateResponse {
        return stateApiCall {
            apiService.setProperties(map)
        }
    }

    suspend fun setGroupProperties(map: Map<String, Any>): NetStateResponse {
        return stateApiCall {
            apiService.setGroupProperties(map)
        }
    }

    suspend fun getPanelInfo(params: Map<String, Any>): NetStateResponse {
        return stateApiCall { apiService.getPanelInfo(params) }
    }

    /**
     * Unlike most methods here, the map values are lists of strings, so each key can carry several
     * entries in one request.
     */
    suspend fun unBindDevice(params: Map<String, List<String>>): NetStateResponse {
        return stateApiCall { apiService.unBindDevice(params) }
    }

    suspend fun unBindSharedDevice(params: Map<String, List<String>>): NetStateResponse {
        return stateApiCall {
            apiService.unBindSharedDevice(params)
        }
    }

    /**
     * This method takes a single iotId string rather than a parameter map and forwards it as is.
     */
    suspend fun getDeviceInfo(iotId: String): NetStateResponse {
        return stateApiCall {
            apiService.getDeviceInfo(iotId)
        }
    }

    /**
     * The map is typed to String values only, so numbers or flags must be turned into strings
     * before calling.
     */
    suspend fun setDeviceName(map: Map<String, String>): NetStateResponse {
        return stateApiCall {
            apiService.setDeviceName(map)
        }
    }

    suspend fun setDeviceShow(map: Map<String, Any>): NetStateResponse {
        return stateApiCall {
            apiService.setDeviceShow(map)
        }
    }

    suspend fun updateOTAVersion(params: Map<String, Any>): NetStateResponse {
        return stateApiCall { apiService.updateOTAVersion(params) }
    }

    suspend fun getOtaUpgradeInfoV3(params: Map<String, Any>): NetStateResponse {
        return stateApiCall {
            apiService.getOtaUpgradeInfoV3(params)
        }
    }

    suspend fun hasOtaUpgrade(params: Map<String, Any>): NetStateResponse {
        return stateApiCall { apiService.hasOtaUpgrade(params) }
    }

    suspend fun sendCloudMeshMessage(param: Map<String, Any>): NetStateResponse {
        return stateApiCall { apiService.sendCloudMeshMessage(param) }
    }

    /**
     * The recovery methods from here down to recoveryCompleted are separate single calls, and any
     * sequence between them is left to the caller.
     */
    suspend fun getRecoveryStatus(map: Map<String, Any>): NetStateResponse {
        return stateApiCall { apiService.getRecoveryStatus(map) }
    }

    /**
     * Values here are typed as Int, unlike the Any-valued maps used by the other recovery calls.
     */
    suspend fun findRecoveryDeviceList(map: Map<String, Int>): NetStateResponse {
        return stateApiCall { apiService.findRecoveryDeviceList(map) }
    }

    suspend fun startHomeRecovery(map: Map<String, Any>): NetStateResponse {
        return stateApiCall { apiService.startHomeRecovery(map) }
    }

    suspend fun getRecoveryDeviceRule(map: Map<String, Any>): NetStateResponse {
        return stateApiCall { apiService.getRecoveryDeviceRule(map) }
    }

    suspend fun updateRecoveryDeviceWriteState(map: Map<String, Any>): NetStateResponse {
        return stateApiCall { apiService.updateRecoveryDeviceWriteState(map) }
    }

    suspend fun recoveryCompleted(map: Map<String, Any>): NetStateResponse {
        return stateApiCall { apiService.recoveryCompleted(map) }
    }

    suspend fun setDevicePropertiesFunction(data: Map<String, Any>): NetStateResponse {
        return stateApiCall { apiService.setDevicePropertiesFunction(data) }
    }

    suspend fun findDevicePropertiesFunction(params: Map<String, Any>): NetStateResponse {
        return stateApiCall { apiService.findDevicePropertiesFunction(params) }
    }

    suspend fun roomListV4(params: Map<String, Any>): NetStateResponse {
        return stateApiCall { apiService.roomListV4(params) }
    }

    suspend fun updateMasterGateway(param: Map<String, Any>): NetStateResponse {
        return stateApiCall { apiService.updateMasterGateway(param) }
    }
}

/*
 * Wraps each sharing and home endpoint of ShareApiService in a suspend function that hands its
 * map, unchanged, to the service method of the same name inside stateApiCall. Callers therefore
 * get the stateApiCall result instead of the raw ResponseBody.
 */
package com.belderix.lib.api.share.api

import com.belderix.lib_http.repository.BaseRepository
import com.belderix.lib_http.response.NetStateResponse

class ShareApiRepository :
    BaseRepository<ShareApiService>(ShareApiService::class.java) {
    /**
     * The map entries go out as query parameters of a GET, which is why the values are typed Int.
     */
    suspend fun shareDeviceList(
        map: Map<String, Int>
    ): NetStateResponse = stateApiCall {
        apiService.shareDeviceList(map)
    }
    suspend fun shareUserList(
        param: Map<String, Any>
    ): NetStateResponse = stateApiCall {
        apiService.shareUserList(param)
    }

    suspend fun generateShareFamilyCode(
        param: Map<String, Any>
    ): NetStateResponse = stateApiCall {
        apiService.generateShareFamilyCode(param)
    }

    suspend fun bindShareFamilyByCode(
        param: Map<String, Any>
    ): NetStateResponse = stateApiCall {
        apiService.bindShareFamilyByCode(param)
    }

    /**
     * From here down, the return type is inferred from stateApiCall. This map is sent as the body
     * of a PUT.
     */
    suspend fun setCurrentHome(param: Map<String, Int>) = stateApiCall {
        apiService.setCurrentHome(param)
    }

    suspend fun shareFamilyByAccount(param: Map<String, Any>) = stateApiCall {
        apiService.shareFamilyByAccount(param)
    }

    suspend fun shareDevice(param: Map<String, Any>) = stateApiCall {
        apiService.shareDevice(param)
    }

    suspend fun cancelDeviceShare(param: Map<String, Any>) = stateApiCall {
        apiService.cancelDeviceShare(param)
    }
    /**
     * Cancels sharing by device, whereas cancelDeviceShare posts to the by-user cancel path.
     */
    suspend fun unbindShareDevice(param: Map<String, Any>) = stateApiCall {
        apiService.unbindShareDevice(param)
    }
}

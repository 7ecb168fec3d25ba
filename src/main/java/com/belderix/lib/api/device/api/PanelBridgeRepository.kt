/*
 * Wraps PanelBridgeAPIService so callers pass a URL with a query map or a body string and get a
 * NetStateResponse from the inherited stateApiCall. Body strings become a RequestBody through
 * JsonUtil.toRequestBody before the request is sent.
 */
package com.belderix.lib.api.device.api

import com.belderix.lib_http.repository.BaseRepository
import com.belderix.lib_http.response.NetStateResponse
import com.belderix.mxapp.base.utils.JsonUtil

class PanelBridgeRepository : BaseRepository<PanelBridgeAPIService>(PanelBridgeAPIService::class.java) {
    /**
     * 请求自有服务GET
     */
    suspend fun fetchOwnServerGET(url: String, map: Map<String, Any?>): NetStateResponse {
        return stateApiCall {
            apiService.fetchOwnServerGET(url, map)
        }
    }

    /**
     * 请求自有服务POST
     */
    suspend fun fetchOwnServerPOST(url: String, data: String?): NetStateResponse {
        return stateApiCall {
            // A null data string is replaced by an empty one, so a RequestBody is always built;
            // PUT and DELETE below do the same.
            apiService.fetchOwnServerPOST(url, JsonUtil.toRequestBody(data.orEmpty()))
        }
    }

    /**
     * 请求自有服务PUT
     */
    suspend fun fetchOwnServerPUT(url: String, data:String?): NetStateResponse {
        return stateApiCall {
            apiService.fetchOwnServerPUT(url, JsonUtil.toRequestBody(data.orEmpty()))
        }
    }

    /**
     * 请求自有服务DELETE
     */
    suspend fun fetchOwnServerDELETE(url: String, data:String?): NetStateResponse {
        return stateApiCall {
            apiService.fetchOwnServerDELETE(url, JsonUtil.toRequestBody(data.orEmpty()))
        }
    }
}

/*
 * Wraps ProductApiService's parameterless findProduct in stateApiCall, so callers get a
 * NetStateResponse rather than the raw ResponseBody.
 */
package com.belderix.lib.api.pair.api

import com.belderix.lib_http.repository.BaseRepository
import com.belderix.lib_http.response.NetStateResponse

class ProductRepository: BaseRepository<ProductApiService>(ProductApiService::class.java) {
    suspend fun findProduct(): NetStateResponse {

        return stateApiCall {
            apiService.findProduct()
        }
    }
}

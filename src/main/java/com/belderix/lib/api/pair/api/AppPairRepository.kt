/*
 * Forwards each call to the AppPairApiService method of the same name, covering device binding,
 * room listing and creation, batch device edits, Fog random, BLE key, connection state and pair
 * guide lookup. Every method suspends, passes its argument unchanged inside stateApiCall, and
 * returns the resulting NetStateResponse. The class keeps no state of its own beyond what
 * BaseRepository sets up from the service class given to its constructor.
 */
package com.belderix.lib.api.pair.api

import com.belderix.lib_http.repository.BaseRepository
import com.belderix.lib_http.response.NetStateResponse

class AppPairRepository: BaseRepository<AppPairApiService>(AppPairApiService::class.java) {
    /**
     * Map values may be null here. getFogConnectState is the only other method that allows this.
     */
    suspend fun bindDevice(bindParams: Map<String,Any?>): NetStateResponse {

        return stateApiCall {
            apiService.bindDevice(bindParams)
        }
    }

    /**
     * This is the only method whose map values must be Int.
     */
    suspend fun roomListV4(map: Map<String,Int>): NetStateResponse {

        return stateApiCall {
            apiService.roomListV4(map)
        }
    }

    suspend fun modifyBatchDeviceInfo(map: Map<String,Any>): NetStateResponse {

        return stateApiCall {
            apiService.modifyBatchDeviceInfo(map)
        }
    }

    suspend fun createRoom(map: Map<String,Any>): NetStateResponse {

        return stateApiCall {
            apiService.createRoom(map)
        }
    }

    suspend fun getFogRandom(map: Map<String,Any>): NetStateResponse {

        return stateApiCall {
            apiService.getFogRandom(map)
        }
    }

    suspend fun getFogBleKey(map: Map<String,Any>): NetStateResponse {

        return stateApiCall {
            apiService.getFogBleKey(map)
        }
    }

    suspend fun getFogConnectState(map: Map<String,Any?>): NetStateResponse {

        return stateApiCall {
            apiService.getFogConnectState(map)
        }
    }

    suspend fun getPairGuideInfo(productKey: String): NetStateResponse {

        return stateApiCall {
            apiService.getPairGuideInfo(productKey)
        }
    }
}

/*
 * Each suspend method here forwards its arguments to the same-named RoomApi endpoint on the
 * inherited apiService and wraps that call in stateApiCall, returning a NetStateResponse. The
 * repository holds no state of its own and needs no call order. It builds no payloads itself, so
 * callers assemble the maps.
 */
package com.belderix.lib.api.room.api

import com.belderix.lib_http.repository.BaseRepository
import com.belderix.lib_http.response.NetStateResponse

/**
 * Passing RoomApi::class.java to BaseRepository is what makes apiService a RoomApi, which every
 * method below calls.
 */
class RoomRepository :
    BaseRepository<RoomApi>(RoomApi::class.java) {

    suspend fun roomListV4(param: Map<String, Any>): NetStateResponse {
        return stateApiCall { apiService.roomListV4(param) }
    }

    suspend fun createRoom(map: Map<String, Any>):NetStateResponse {
        return stateApiCall { apiService.createRoom(map) }
    }


    suspend fun updateRoom(map: Map<String, Any>): NetStateResponse {
        return stateApiCall { apiService.updateRoom(map) }
    }

    /**
     * This map is typed Map<String, Int>, unlike the create and update maps, so only integer
     * values compile here.
     */
    suspend fun deleteRoom(map: Map<String, Int>): NetStateResponse {
        return stateApiCall { apiService.deleteRoom(map) }
    }


    suspend fun orderRoom(map: Map<String, Any>): NetStateResponse {
        return stateApiCall { apiService.orderRoom(map) }
    }

    /**
     * Takes no arguments, so nothing from the caller is forwarded.
     */
    suspend fun roomRecommend(): NetStateResponse {
        return stateApiCall { apiService.roomRecommend() }
    }

    suspend fun updateMember(params: Map<String, Any>): NetStateResponse {
        return stateApiCall { apiService.updateMember(params) }
    }

    suspend fun getUserInfo(): NetStateResponse {
        return stateApiCall { apiService.getUserInfo() }
    }

    suspend fun generateShareFamilyCode(param: Map<String, Any>): NetStateResponse {
        return stateApiCall { apiService.generateShareFamilyCode(param) }
    }

    suspend fun shareFamilyByAccount(param: Map<String, Any>): NetStateResponse {
        return stateApiCall { apiService.shareFamilyByAccount(param) }
    }

    /**
     * Like deleteRoom, this accepts only integer values.
     */
    suspend fun memberList(params: Map<String, Int>): NetStateResponse {
        return stateApiCall { apiService.memberList(params) }
    }
    /**
     * Each key maps to a list of integers, so one request can carry several values under one key.
     */
    suspend fun delGroups(data:Map<String, List<Int>>): NetStateResponse {
        return stateApiCall { apiService.delGroups(data) }
    }

    suspend fun updateRoomScene(param: Map<String, Any>): NetStateResponse {
        return stateApiCall { apiService.updateRoomScene(param) }
    }

    suspend fun updateRoomGroup(param: Map<String, Any>): NetStateResponse {
        return stateApiCall { apiService.updateRoomGroup(param) }
    }

    suspend fun updateRoomDevice(param: Map<String, Any>): NetStateResponse {
        return stateApiCall { apiService.updateRoomDevice(param) }
    }
}

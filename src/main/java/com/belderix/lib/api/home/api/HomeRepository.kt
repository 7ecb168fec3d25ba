/*
 * Exposes the home, member, sharing, location and weather endpoints of HomeAPIService as suspend
 * functions, so each must be called from a coroutine. Every method hands its argument unchanged to
 * one service call and wraps that call in the inherited stateApiCall, which turns the outcome into
 * a NetStateResponse. The repository holds no state of its own and does no validation.
 */
package com.belderix.lib.api.home.api

import com.belderix.lib_http.repository.BaseRepository
import com.belderix.lib_http.response.NetStateResponse

/**
 * Passing HomeAPIService::class.java to the base class ties the inherited apiService used below to
 * that interface.
 */
class HomeRepository : BaseRepository<HomeAPIService>(HomeAPIService::class.java) {

    /**
     * The Int id goes to the service unchecked, so zero or negative values reach the server as
     * they are.
     */
    suspend fun findHomeDeviceAlarm(homeId: Int): NetStateResponse =
        stateApiCall { apiService.findHomeDeviceAlarm(homeId) }

    /**
     * The map accepts only Int values, so no string fields can be put into this query; it is
     * forwarded to findHomes.
     */
    suspend fun findHome(params: Map<String, Int>): NetStateResponse =
        stateApiCall { apiService.findHomes(params) }

    //查询 家庭信息及家庭中的房间信息，房间中的设备信息

    suspend fun getHomeInfo(homeId: Int): NetStateResponse =
        stateApiCall { apiService.getHomesInfo(homeId) }

    suspend fun setCurrentHome(params: Map<String, Any>): NetStateResponse =
        stateApiCall { apiService.setCurrentHome(params) }

    /**
     * 创建家庭
     */
    suspend fun createFamily(params: Map<String, Any>): NetStateResponse =
        stateApiCall { apiService.createHome(params) }

    /**
     * 创建家庭且创建默认房间
     */
    suspend fun createHomeSetDefaultRoom(params: Map<String, Any>): NetStateResponse =
        stateApiCall { apiService.createHomeSetDefaultRoom(params) }


    suspend fun deleteFamily(params: Map<String, Int>): NetStateResponse =
        stateApiCall { apiService.deleteFamily(params) }

    /**
     * The block body with an explicit return behaves the same as the expression-bodied wrappers
     * around it.
     */
    suspend fun updateHome(param: Map<String, Any>): NetStateResponse {
        return stateApiCall { apiService.updateHome(param) }
    }

    suspend fun memberList(params: Map<String, Int>): NetStateResponse =
        stateApiCall { apiService.memberList(params) }

    suspend fun removeFamilyMember(params: Map<String, Int>): NetStateResponse =
        stateApiCall { apiService.removeFamilyMember(params) }

    suspend fun updateMember(params: Map<String, Any>): NetStateResponse =
        stateApiCall { apiService.updateMember(params) }

    suspend fun bindShareFamilyByCode(params: Map<String, Any>): NetStateResponse =
        stateApiCall { apiService.bindShareFamilyByCode(params) }


    suspend fun fetchLocationByKeyword(params:Map<String,Any>): NetStateResponse =
        stateApiCall { apiService.fetchLocationByKeyword(params) }

    suspend fun geoToLocation(params: Map<String, Any>): NetStateResponse =
        stateApiCall { apiService.geoToLocation(params) }

    suspend fun getWeatherOneHour(params: Map<String, Any>): NetStateResponse =
        stateApiCall { apiService.getWeatherOneHour(params) }

    /**
     * The three hand-over calls forward their maps to separate service calls, and this class
     * enforces no order between them.
     */
    suspend fun handOverCode(map: Map<String, Any>): NetStateResponse =
        stateApiCall { apiService.handOverCode(map) }

    suspend fun handOver(map: Map<String, Any>): NetStateResponse =
        stateApiCall { apiService.handOver(map) }

    suspend fun handOverByAccount(map: Map<String, Any>): NetStateResponse =
        stateApiCall { apiService.handOverByAccount(map) }

    suspend fun shareInProgress(map: Map<String, Any>): NetStateResponse =
        stateApiCall { apiService.shareInProgress(map) }

    /**
     * Unlike shareInProgress, this takes a map restricted to Int values.
     */
    suspend fun shareCancel(param: Map<String, Int>): NetStateResponse =
        stateApiCall { apiService.shareCancel(param) }

    suspend fun checkAccountExist(params: Map<String, Any>): NetStateResponse =
        stateApiCall { apiService.checkAccountExist(params) }

}

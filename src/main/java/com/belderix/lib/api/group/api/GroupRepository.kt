/*
 * Wraps each GroupAPI endpoint in stateApiCall from BaseRepository, so callers get a
 * NetStateResponse instead of a raw ResponseBody. The GroupAPI class token goes to the
 * BaseRepository constructor, and calls reach the endpoints through the inherited apiService. Each
 * method forwards its map or string unchanged, with no validation or transformation.
 */
package com.belderix.lib.api.group.api

import com.belderix.lib_http.repository.BaseRepository
import com.belderix.lib_http.response.NetStateResponse

class GroupRepository : BaseRepository<GroupAPI>(GroupAPI::class.java) {
    /**
     * The plural repository name forwards to the singular findDevice endpoint, which maps to the
     * group select-list path.
     */
    suspend fun findDevices(params: Map<String, Any>): NetStateResponse =
        stateApiCall { apiService.findDevice(params=params) }



    suspend fun createGroup(data: Map<String, Any>): NetStateResponse =
        stateApiCall { apiService.createGroup(data = data) }

    /**
     * Each map value is a list of Int ids, sent as the body of the DELETE request.
     */
    suspend fun delGroups(data: Map<String, List<Int>>): NetStateResponse =
        stateApiCall { apiService.delGroups(data = data) }

    suspend fun updateGroup(data: Map<String, Any>): NetStateResponse =
        stateApiCall { apiService.updateGroup(data = data) }

    suspend fun getGroup(params: Map<String, Any>): NetStateResponse =
        stateApiCall { apiService.getGroup(params = params) }

    suspend fun getGroupsByIotId(iotId: String): NetStateResponse =
        stateApiCall { apiService.getGroupsByIotId(iotId = iotId) }

    suspend fun getValidGroupAddress(params: Map<String, Any>): NetStateResponse =
        stateApiCall { apiService.getValidGroupAddress(params = params) }

    suspend fun findGroupProduct(params: Map<String, Int>): NetStateResponse =
        stateApiCall { apiService.findGroupProduct(params = params) }

    /**
     * The repository parameter is named params, but it is passed to the API parameter named param,
     * matching findGroups below.
     */
    suspend fun roomListV4(params: Map<String, Any>): NetStateResponse =
        stateApiCall { apiService.roomListV4(param = params) }

    suspend fun findGroups(params: Map<String, Any>): NetStateResponse =
        stateApiCall { apiService.findGroups(param =params ) }



}

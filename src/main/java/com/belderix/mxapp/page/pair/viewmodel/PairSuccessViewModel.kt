/*
 * Backs the pairing success step: each method packs its arguments into a request map with
 * snake_case keys, then runs the matching AppPairRepository call through launchFlow and returns
 * the resulting Flow of NetStateResponse.
 */
package com.belderix.mxapp.page.pair.viewmodel

import com.belderix.lib.api.pair.api.AppPairRepository
import com.belderix.lib.api.pair.bean.PairSuccessDevice
import com.belderix.lib_http.response.NetStateResponse
import com.belderix.lib_http.vm.BaseViewModel
import kotlinx.coroutines.flow.Flow

class PairSuccessViewModel : BaseViewModel() {

    private val repository: AppPairRepository by lazy { AppPairRepository() }

    /**
     * page_size defaults to 20 when callers pass only homeId and pageNo.
     */
    fun roomListV4(homeId: Int, pageNo: Int, pageSize: Int = 20): Flow<NetStateResponse> =
        launchFlow {
            val param = mapOf(
                "home_id" to homeId,
                "page_no" to pageNo,
                "page_size" to pageSize,
            )
            repository.roomListV4(param)
        }

    /**
     * All paired devices go out in one batch request under the "device" key.
     */
    fun modifyDeviceInfo(homeId: Int, successDeviceList: List<PairSuccessDevice>): Flow<NetStateResponse> {
        return launchFlow {
            val param = mapOf(
                "home_id" to homeId,
                "device" to successDeviceList
            )
            repository.modifyBatchDeviceInfo(param)
        }
    }

    fun createRoom(homeId: Int, name: String, bgColor: String? = null): Flow<NetStateResponse> = launchFlow {
        val param = HashMap<String, Any>()
        param["home_id"] = homeId
        param["name"] = name
        // bg_color is left out entirely when it is null, empty or whitespace.
        if (!bgColor.isNullOrBlank()) param["bg_color"] = bgColor
        repository.createRoom(param)
    }

}

/*
 * Exposes the three OTA service calls, each wrapped in stateApiCall, and passes the caller's map
 * through unchanged.
 */
package com.belderix.lib.api.ota.api

import com.belderix.lib_http.repository.BaseRepository

/**
 * The service comes from BaseRepository, built from the interface class given here.
 */
class OtaRepository : BaseRepository<OtaApiService>(OtaApiService::class.java) {
   //获取OTA设备升级列表
   suspend fun getMeshOtaUpgradeListV3(params: Map<String, Any>) =
      stateApiCall { apiService.getMeshOtaUpgradeListV3(params) }

   /**
    * 联网升级确认
    */
   suspend fun fogOtaUpgradeConfirm(params: Map<String, Any>) =
      stateApiCall {
         apiService.fogOtaUpgradeConfirm(params)
      }

   /**
    * 取消OTA升级
    */
   suspend fun fogOtaUpgradeCancel(params: Map<String, Any>) =
      stateApiCall {
         apiService.fogOtaUpgradeCancel(params)
      }


}

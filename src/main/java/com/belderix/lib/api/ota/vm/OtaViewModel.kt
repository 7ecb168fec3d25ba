/*
 * Builds the request maps for three firmware-upgrade calls. Each method puts its arguments under
 * fixed snake_case keys and passes the map to the repository inside launchFlow, returning the
 * resulting NetStateResponse flow.
 */
package com.belderix.lib.api.ota.vm

import com.belderix.lib.api.ota.api.OtaRepository
import com.belderix.lib_http.response.NetStateResponse
import com.belderix.lib_http.vm.BaseViewModel
import kotlinx.coroutines.flow.Flow

class OtaViewModel : BaseViewModel() {
    /**
     * The repository is created on first use, so a view model whose methods are never called never
     * builds one.
     */
    private val repository: OtaRepository by lazy { OtaRepository() }

    /**
     * 获取OTA升级状态
     * @param [homeId] 家庭id
     */
    fun getMeshOtaUpgradeListV3(homeId : Int): Flow<NetStateResponse> {
        return launchFlow {
            val paramMap = mapOf(
                "home_id" to homeId
            )
            repository.getMeshOtaUpgradeListV3(paramMap)
        }
    }

    /**
     * 升级
     * @param [pk] 产品key
     * @param [iotId] 设备唯一标识
     * @param [taskId] 任务Id
     */
    fun fogOtaUpgradeConfirm(
        pk: String,
        iotId: String,
        taskId: Int
    ): Flow<NetStateResponse> {
        return launchFlow {
            // The key "iotid" has no underscore, unlike product_key and task_id.
            val paramMap = mapOf(
                "product_key" to pk,
                "iotid" to iotId,
                "task_id" to taskId
            )
            repository.fogOtaUpgradeConfirm(paramMap)
        }
    }

    /**
     * 取消固件升级
     * @param [pk] 产品key
     * @param [iotId] 设备唯一标识
     * @param [taskId] 任务Id
     */
    fun fogOtaUpgradeCancel(
        pk: String,
        iotId: String,
        taskId: Int
    ): Flow<NetStateResponse> {
        return launchFlow {
            // This uses the same three keys as the confirm request; only the repository method
            // differs.
            val paramMap = mapOf(
                "product_key" to pk,
                "iotid" to iotId,
                "task_id" to taskId
            )
            repository.fogOtaUpgradeCancel(paramMap)
        }
    }
}

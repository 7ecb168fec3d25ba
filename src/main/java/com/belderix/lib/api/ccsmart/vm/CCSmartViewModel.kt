/*
 * Builds request parameter maps for listing and updating smart devices, scenes and groups, and
 * passes each map to a repository inside launchFlow, returning a Flow of NetStateResponse. The
 * three list methods send the same fixed paging with type and iotid. update picks the key for the
 * id list from the enum value. One repository instance is created on first use and shared by every
 * call.
 */
package com.belderix.lib.api.ccsmart.vm

import com.belderix.lib.api.ccsmart.api.CCSmartRepository
import com.belderix.lib.api.ccsmart.enum_.CCSmartEnum
import com.belderix.lib_http.response.NetStateResponse
import com.belderix.lib_http.vm.BaseViewModel
import kotlinx.coroutines.flow.Flow

/**
 * @类说明: CCSmartViewModel
 */
class CCSmartViewModel: BaseViewModel() {

    // Repository
    private val repository: CCSmartRepository by lazy {
        // Created lazily on first access and reused by all later calls.
        CCSmartRepository()
    }

    /**
     * 获取设备列表
     * @param iotId 设备id
     * @param type 接入方ID
     */
    fun getDeviceList(iotId: String, type: Int): Flow<NetStateResponse> {
        return launchFlow {
            // Only page 1 with a page size of 199 is requested, and no later page is fetched here.
            val params = mapOf(
                "type" to type,
                "iotid" to iotId,
                "page_size" to 199,
                "page_no" to 1,
            )
            return@launchFlow repository.getDeviceList(params)
        }
    }

    /**
     * 获取智能场景列表
     * @param iotId 设备id
     * @param type 接入方ID
     */
    fun getSceneList(iotId: String, type: Int): Flow<NetStateResponse> {
        return launchFlow {
            val params = mapOf(
                "type" to type,
                "iotid" to iotId,
                "page_size" to 199,
                "page_no" to 1,
            )
            return@launchFlow repository.getSceneList(params)
        }
    }

    /**
     * 获取分组列表
     * @param iotId 设备id
     * @param type 接入方ID
     */
    fun getGroupList(iotId: String, type: Int): Flow<NetStateResponse> {
        return launchFlow {
            val params = mapOf(
                "type" to type,
                "iotid" to iotId,
                "page_size" to 199,
                "page_no" to 1,
            )
            return@launchFlow repository.getGroupList(params)
        }
    }

    /**
     * 更新设备、智能场景、分组列表
     * @param updateType 更新类型
     * @param iotId 设备id
     * @param ids 已添加的智能设备、智能场景、分组id数组
     */
    fun update(updateType: CCSmartEnum, iotId: String, ids: List<Any>): Flow<NetStateResponse> {
        return launchFlow {
            val params = hashMapOf<String, Any>()
            // The when covers all three enum values, so the ids always go under exactly one key.
            when (updateType) {
                CCSmartEnum.DEVICE -> {
                    params["iotids"] = ids
                }
                CCSmartEnum.SCENE -> {
                    params["scene_ids"] = ids
                }
                CCSmartEnum.GROUP -> {
                    params["group_ids"] = ids
                }
            }
            // Set after the branch, so every update map carries iotid.
            params["iotid"] = iotId
            // For example, SCENE with ids [3, 7] sends {"scene_ids": [3, 7], "iotid": iotId}, and
            // updateType itself also goes to the repository.
            return@launchFlow repository.update(updateType, params)
        }
    }
}

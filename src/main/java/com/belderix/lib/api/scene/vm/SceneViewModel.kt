/*
 * Builds request parameter maps for scene, device, group, room and light-mode template endpoints
 * and passes each one to a repository call. List screens get one of two kinds of result. One is a
 * Flow of PagingData, where a BaseDefaultDataSource lambda builds one map per requested page
 * number with a page size of 20. The other is a single-shot Flow of NetStateResponse from
 * launchFlow that asks for one large page. Most home-scoped queries read the current home id from
 * AppConfigManager wherever their map is built. The only state kept across calls is the three
 * lazily created repositories.
 */
package com.belderix.lib.api.scene.vm

import androidx.paging.PagingData
import com.belderix.lib.api.group.api.GroupRepository
import com.belderix.lib.api.room.api.RoomRepository
import com.belderix.lib.api.scene.api.SceneRepository
import com.belderix.lib.api.scene.bean.RecommendSceneBean
import com.belderix.lib_http.response.NetStateResponse
import com.belderix.lib_http.vm.BaseViewModel
import com.belderix.mxapp.base.base.BaseDefaultDataSource
import com.belderix.mxapp.base.bean.SceneBean
import com.belderix.mxapp.base.bean.SceneDeviceBean
import com.belderix.mxapp.base.utils.AppConfigManager
import kotlinx.coroutines.flow.Flow

class SceneViewModel : BaseViewModel() {
    /**
     * Repositories are built on first use, so a screen that only touches scenes never creates the
     * group or room repository.
     */
    private val sceneRepository by lazy { SceneRepository() }
    private val groupRepository by lazy { GroupRepository() }
    private val roomRepository by lazy { RoomRepository() }

    /**
     * caType is sent as is_condition_action, and deviceType filters only when caType is 1. For
     * example, caType 1 with deviceType 3 adds device_type=3, while caType 2 with deviceType 3
     * drops it. The default of -1 means no filter.
     */
    fun findDeviceList(sceneType: String, caType: Int, deviceType: Int = -1): Flow<PagingData<SceneDeviceBean>> {
        return paging {
            // The map is rebuilt inside this lambda for every page, so each page uses the home id
            // current at that moment.
            BaseDefaultDataSource(SceneDeviceBean::class.java) {
                //设备和设备组单独写参数
                val map = mutableMapOf<String, Any>()
                map["home_id"] = AppConfigManager.getUseHomeId()
                map["scene_type"] = sceneType
                map["is_condition_action"] = caType
                map["page_size"] = 20
                // it is the page number the data source asks for.
                map["page_no"] = it
                if (caType == 1) {  //条件设备才需要添加
                    if (deviceType != -1) {
                        map["device_type"] = deviceType
                    }
                }
                sceneRepository.getDeviceList(map)
            }
        }
    }

    /**
     * Runs the same query as findDeviceList but in one request of up to 999 rows. A non-empty
     * iotId wins over groupId: with iotId "a" and groupId 5, only iotid is sent. With an empty
     * iotId and groupId 5, group_id=5 is sent. When both are absent, neither key is added.
     */
    fun findDeviceListNoPaging(sceneType: String, caType: Int, deviceType: Int = -1, iotId: String? = null, groupId: Int? = null): Flow<NetStateResponse> {
        //设备和设备组单独写参数
        val map = mutableMapOf<String, Any>()
        map["home_id"] = AppConfigManager.getUseHomeId()
        map["scene_type"] = sceneType
        map["is_condition_action"] = caType
        map["page_size"] = 999
        map["page_no"] = 1
        if (caType == 1) {  //条件设备才需要添加
            if (deviceType != -1) {
                map["device_type"] = deviceType
            }
        }
        if (iotId.isNullOrEmpty()) {
            if (groupId != null) {
                map["group_id"] = groupId
            }
        } else {
            map["iotid"] = iotId
        }
        // The map is filled before launchFlow, so it holds the home id from the moment this method
        // was called.
        return launchFlow {
            sceneRepository.getDeviceList(map)
        }
    }

    fun findRecommendDeviceList(): Flow<NetStateResponse> {
        return launchFlow {
            // The query is fixed except for the home id, which is read when this block runs.
            val map = mapOf(
                "type" to 1,
                "ca_type" to 2,
                "order_by" to "room",
                "page_size" to 999,
                "page_no" to 1,
                "home_id" to AppConfigManager.getUseHomeId()
            )
            sceneRepository.findRecommendDeviceList(map)
        }
    }

    fun createScene(param: SceneBean): Flow<NetStateResponse> {
        return launchFlow {
            sceneRepository.createScene(param)
        }
    }

    fun modifyScene(param: SceneBean): Flow<NetStateResponse> {
        return launchFlow {
            sceneRepository.modifyScene(param)
        }
    }

    /**
     * This overload passes a caller-built map straight through instead of a SceneBean.
     */
    fun modifyScene(map: Map<String, Any>): Flow<NetStateResponse> {
        return launchFlow {
            sceneRepository.modifyScene(map)
        }
    }

    fun deleteScene(sceneIds: List<Int>): Flow<NetStateResponse> {
        // All ids go in one request under scene_ids, and an empty list is sent unchanged.
        val map = mapOf("scene_ids" to sceneIds)
        return launchFlow {
            sceneRepository.deleteScene(map)
        }
    }


    fun getIconList(): Flow<NetStateResponse> {
        return launchFlow {
            sceneRepository.getIconList()
        }
    }

    fun getSceneList(type: String): Flow<PagingData<SceneBean>> {
        return paging {
            // Pages of 20 scenes are filtered by the scene_types string exactly as passed in.
            BaseDefaultDataSource(SceneBean::class.java) {
                val map = mapOf(
                    "home_id" to AppConfigManager.getUseHomeId(), "scene_types" to type, "page_size" to 20, "page_no" to it
                )
                sceneRepository.getSceneList(map)
            }
        }
    }

    /**
     * Single-shot scene query whose optional filters are added only when meaningful: iotId when
     * non-empty, groupId when above 0, and show when not null. For example, iotId null, groupId 7
     * and show false add contain_group_id=7 and show=false. order_v2 is always true.
     */
    fun getSceneList(
        types: String,
        pageNo: Int,
        pageSize: Int = 199,
        iotId: String? = null,
        show: Boolean? = null,
        groupId: Int = 0
    ): Flow<NetStateResponse> {
        return launchFlow {
            // The map is mutable so the optional keys below can be added, and its values mix Int,
            // String and Boolean.
            val map = mutableMapOf(
                "home_id" to AppConfigManager.getUseHomeId(),
                "scene_types" to types,
                "page_size" to pageSize,
                "page_no" to pageNo,
                "order_v2" to true,
            )
            if (!iotId.isNullOrEmpty()) {
                map["contain_iotid"] = iotId
            }
            if (groupId > 0) {
                map["contain_group_id"] = groupId
            }
            if (show != null) {
                map["show"] = show
            }
            sceneRepository.getSceneList(map)
        }
    }


    fun findGroupListNoPaging(): Flow<NetStateResponse> {
        // Fetches up to 199 groups of the current home, ordered by room, in one request.
        val map = mapOf(
            "order_by" to "room",
            "page_size" to 199, "page_no" to 1, "home_id" to AppConfigManager.getUseHomeId()
        )
        return launchFlow {
            groupRepository.findGroups(map)
        }
    }


    fun executeScene(sceneId: Int): Flow<NetStateResponse> {
        val map = mapOf("scene_id" to sceneId)
        return launchFlow {
            sceneRepository.executeScene(map)
        }
    }

    fun writtenV5(param: Map<String, Any>): Flow<NetStateResponse> {
        return launchFlow {
            sceneRepository.writtenV5(param)
        }
    }

    fun getDeviceRuleV5(param: Map<String, Any>): Flow<NetStateResponse> {
        return launchFlow {
            sceneRepository.getDeviceRuleV5(param)
        }
    }

    /**
     * Hits the same endpoint as the overload below, but queries by home, device, identifier and
     * value instead of by scene id.
     */
    fun getSceneInfo(homeId: Int, iotId: String, identifier: String, value: Int): Flow<NetStateResponse> {
        val map = mapOf("home_id" to homeId, "iotid" to iotId, "identifier" to identifier, "value" to value)
        return launchFlow {
            sceneRepository.getSceneInfo(map)
        }
    }

    fun getSceneInfo(sceneId: Int): Flow<NetStateResponse> {
        val map = mapOf("scene_id" to sceneId)
        return launchFlow {
            sceneRepository.getSceneInfo(map)
        }
    }


    /**
     * The scenes list is sent in the order given, and scene_type goes under the plural key
     * scene_types.
     */
    fun orderScene(home_id: Int, scene_type: String, scenes: List<Int>): Flow<NetStateResponse> {
        val map = mapOf("home_id" to home_id, "scenes" to scenes, "scene_types" to scene_type)
        return launchFlow {
            sceneRepository.orderScene(map)
        }
    }


    fun getLightModeTemplateList(): Flow<NetStateResponse> {
        return launchFlow {
            sceneRepository.getLightModeTemplateList()
        }
    }

    fun getLightSceneProperty(): Flow<NetStateResponse> {
        return launchFlow {
            sceneRepository.getLightSceneProperty()
        }
    }

    fun updateLightModeTemplate(param: Map<String, Any>): Flow<NetStateResponse> {
        return launchFlow {
            sceneRepository.updateLightModeTemplate(param)
        }
    }

    fun createLightModeTemplate(param: Map<String, Any>): Flow<NetStateResponse> {
        return launchFlow {
            sceneRepository.createLightModeTemplate(param)
        }
    }

    fun deleteLightModeTemplate(param: Map<String, Any>): Flow<NetStateResponse> {
        return launchFlow {
            sceneRepository.deleteLightModeTemplate(param)
        }
    }

    fun getRecommendSceneList(): Flow<PagingData<RecommendSceneBean>> {
        return paging {
            // Recommended scenes are paged without a home_id, unlike the other scene lists here.
            BaseDefaultDataSource(RecommendSceneBean::class.java) {
                val map = mapOf(
                    "page_size" to 20,
                    "page_no" to it
                )
                sceneRepository.getRecommendSceneList(map)
            }
        }
    }

    fun getProductInfo(productKey: String): Flow<NetStateResponse> {
        return launchFlow {
            sceneRepository.getProductInfo(productKey)
        }
    }

    /**
     * Uses the homeId argument rather than the stored home id, and asks for a single page of up to
     * 199 rooms.
     */
    fun findRoomList(homeId: Int): Flow<NetStateResponse> {
        val map = mapOf(
            "home_id" to homeId, "page_no" to 1, "page_size" to 199
        )
        return launchFlow { roomRepository.roomListV4(map) }
    }
}

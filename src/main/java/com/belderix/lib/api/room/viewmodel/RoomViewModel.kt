/*
 * Builds request parameter maps from plain arguments and hands them to four lazily created
 * repositories (room, device, group, scene), each made once per view model instance and reused
 * across calls. createRoom and deleteRoom run inside launchMain and route their outcome into the
 * createRoomState and deleteRoomState LiveData fields, so they return nothing. Every other method
 * wraps its repository call in launchFlow and returns a Flow of NetStateResponse to the caller.
 * Optional arguments are added to a map only when present, so an absent value means the key is
 * left out of the request rather than sent as null.
 */
package com.belderix.lib.api.room.viewmodel

import androidx.lifecycle.MutableLiveData
import com.belderix.lib.api.device.api.DeviceRepository
import com.belderix.lib.api.group.api.GroupRepository
import com.belderix.lib.api.room.api.RoomRepository
import com.belderix.lib.api.scene.api.SceneRepository
import com.belderix.lib_http.response.NetStateResponse
import com.belderix.lib_http.vm.BaseViewModel
import kotlinx.coroutines.flow.Flow

class RoomViewModel : BaseViewModel() {

    /**
     * Internal rather than private, so other code in the module can reach this repository
     * instance; deviceRepository below is exposed the same way.
     */
    internal val repository: RoomRepository by lazy { RoomRepository() }

    internal val deviceRepository: DeviceRepository by lazy { DeviceRepository() }

    private val groupRepository: GroupRepository by lazy { GroupRepository() }

    private val sceneRepository: SceneRepository by lazy { SceneRepository() }

    /**
     * createRoom reports its result here, and deleteRoomState plays the same role for deleteRoom,
     * so callers observe these fields instead of collecting a Flow.
     */
    val createRoomState: MutableLiveData<NetStateResponse> by lazy {
        MutableLiveData<NetStateResponse>()
    }
    val deleteRoomState: MutableLiveData<NetStateResponse> by lazy {
        MutableLiveData<NetStateResponse>()
    }

    fun roomListV4(param: Map<String, Any>): Flow<NetStateResponse> = launchFlow {
        repository.roomListV4(param)
    }

    fun createRoom(homeId: Int, name: String, bgColor: String? = null) {
        launchMain {
            // createRoomState is passed to launchFlowUnit, which is how the result of this block
            // reaches observers of that LiveData.
            launchFlowUnit(createRoomState) {
                val map = HashMap<String, Any>();
                map["home_id"] = homeId
                map["name"] = name
                // bg_color is added only when the colour is non-null and not blank: for example, "
                // " is left out completely instead of being sent as an empty value.
                if (bgColor != null && bgColor!!.isNotBlank())
                map["bg_color"] = bgColor!!
                repository.createRoom(map)
            }
        }
    }

    fun updateRoom(roomId: Int, name: String): Flow<NetStateResponse> =
        launchFlow {
            val map = HashMap<String, Any>();
            map["room_id"] = roomId
            map["name"] = name
            repository.updateRoom(map)
        }

    fun deleteRoom(roomId: Int) {
        launchMain {
            launchFlowUnit(deleteRoomState) {
                val map = mapOf("room_id" to roomId)
                repository.deleteRoom(map)
            }
        }
    }

    /**
     * page_size defaults to 199 and page_no to 1, and order_v2 is always true; sceneType is sent
     * as given under scene_types.
     */
    fun findRoomScene(
        homeId: Int, roomId: Int?, sceneType: String, pageSize: Int = 199, pageNo: Int = 1,
        show: Boolean? = null
    ): Flow<NetStateResponse> =
        launchFlow {
            val map = mutableMapOf<String, Any>(
                "home_id" to homeId,
                "page_size" to pageSize,
                "page_no" to pageNo,
                "scene_types" to sceneType,
                "order_v2" to true
            )
            // A null roomId leaves out the room filter. The key here is room_id_v2, whereas
            // findDevices and findGroups filter on room_id.
            roomId?.let { map["room_id_v2"] = it }
            show?.let {
                map["show"] = show
            }
            sceneRepository.getSceneList(map)
        }

    fun findDevices(
        homeId: Int,
        roomId: Int?,
        show: Boolean?,
        pageNo: Int
    ): Flow<NetStateResponse> =
        launchFlow {
            // page_size is fixed at 199 here; only the page number is chosen by the caller, unlike
            // findRoomScene, which takes the page size as well.
            val map = mutableMapOf<String, Any>(
                "page_size" to 199, "page_no" to pageNo, "home_id" to homeId
            )
            roomId?.let { map["room_id"] = it }
            show?.let {
                map["show"] = it
            }
            deviceRepository.findDevices(map)
        }

    fun updateRoomGroup(roomId: Int, groupIds: List<Map<String, Any>>): Flow<NetStateResponse> =
        launchFlow {
            val map = mapOf("room_id" to roomId, "groups" to groupIds)
            repository.updateRoomGroup(map)
        }

    fun updateRoomDevice(roomId: Int, deviceIds: List<Map<String, Any>>): Flow<NetStateResponse> =
        launchFlow {
            val map = mapOf("room_id" to roomId, "devices" to deviceIds)
            repository.updateRoomDevice(map)
        }

    fun orderRoom(homeId: Int, rooms: List<Int>): Flow<NetStateResponse> =
        launchFlow {
            val map = mapOf("home_id" to homeId, "rooms" to rooms)
            repository.orderRoom(map)
        }


    fun roomRecommend(): Flow<NetStateResponse> = launchFlow {
        repository.roomRecommend()
    }

    fun getUserInfo(): Flow<NetStateResponse> = launchFlow {
        repository.getUserInfo()
    }

    fun updateMember(
        home_id: Int,
        member_id: Int,
        name: String?,
        role: Int?,
        roomList: List<Int>?
    ): Flow<NetStateResponse> =
        launchFlow {
            val map = HashMap<String, Any>();
            map["home_id"] = home_id
            map["member_id"] = member_id
            // name, role and room_ids are each optional. An empty roomList is dropped just like a
            // null one, so this method never sends an empty room_ids list.
            if (name != null && name.isNotBlank())
                map["name"] = name
            if (role != null)
                map["role"] = role
            if (roomList != null && roomList.isNotEmpty())
                map["room_ids"] = roomList
            repository.updateMember(map)
        }

    fun generateInviteCode(
        type: Int,
        homeId: Int,
        role: Int = 2,
        roomIds: List<Int>? = null
    ): Flow<NetStateResponse> = launchFlow {
        val map = HashMap<String, Any>();
        map["type"] = type
        map["home_id"] = homeId
        map["role"] = role
        // A null roomIds omits room_ids, but an empty list is still sent, unlike in updateMember.
        // role defaults to 2 when the caller gives none.
        if (roomIds != null)
            map["room_ids"] = roomIds
        repository.generateShareFamilyCode(map)
    }

    fun shareFamilyByAccount(
        homeId: Int,
        account: String,
        area: String?,
        role: Int = 2,
        roomIds: List<Int>? = null
    ): Flow<NetStateResponse> = launchFlow {
        val map = HashMap<String, Any>();
        map["home_id"] = homeId
        map["account"] = account
        // A blank area is omitted the same way as a null one, and the !! cannot fail after the
        // null check.
        if (area != null && area.isNotBlank())
            map["area"] = area!!
        map["role"] = role
        if (roomIds != null)
            map["room_ids"] = roomIds
        repository.shareFamilyByAccount(map)
    }

    fun memberList(homeId: Int): Flow<NetStateResponse> =
        launchFlow {
            // Always asks for the first page with a page size of 199, so at most one page of
            // members is requested.
            val map = mapOf("home_id" to homeId, "page_size" to 199, "page_no" to 1)
            repository.memberList(map)
        }

    fun modifyGroup(groupId: Int, name: String): Flow<NetStateResponse> =
        launchFlow {
            val map = mapOf("group_id" to groupId, "name" to name)
            groupRepository.updateGroup(map)
        }

    fun modifyScene(sceneId: Int, name: String): Flow<NetStateResponse> =
        launchFlow {
            val map = mapOf("scene_id" to sceneId, "name" to name)
            sceneRepository.modifyScene(map)
        }

    /**
     * 是否开启自动场景
     */
    fun modifySceneAuto(sceneId: Int, auto: Boolean): Flow<NetStateResponse> =
        launchFlow {
            // Uses the same sceneRepository.modifyScene call as modifyScene, but sends enable
            // instead of name, so one repository method serves both renaming and the auto toggle.
            val map = mapOf("scene_id" to sceneId, "enable" to auto)
            sceneRepository.modifyScene(map)
        }


    fun deleteGroup(groupIds: List<Int>): Flow<NetStateResponse> =
        launchFlow {
            // Group deletion goes through the room repository's delGroups, not through
            // groupRepository.
            val map = mapOf("group_ids" to groupIds)
            repository.delGroups(map)
        }

    fun deleteDevice(iotIds: List<String>): Flow<NetStateResponse> =
        launchFlow {
            // The device ids go out as a list under the key iotids and are passed to unBindDevice.
            val map = mapOf("iotids" to iotIds)
            deviceRepository.unBindDevice(map)
        }

    fun updateRoomScene(
        roomId: Int,
        sceneType: Int,
        sceneIds: List<Map<String, Any>>
    ): Flow<NetStateResponse> =
        launchFlow {
            val map = mapOf("room_id" to roomId, "scene_type" to sceneType, "scenes" to sceneIds)
            repository.updateRoomScene(map)
        }

    fun findGroups(homeId: Int, roomId: Int?, show: Boolean? = null, pageNo: Int = 1): Flow<NetStateResponse> =
        launchFlow {
            // One page of up to 199 groups is requested.
            val map =
                mutableMapOf<String, Any>(
                    "home_id" to homeId,
                    "page_size" to 199,
                    "page_no" to pageNo
                )
            roomId?.let { map["room_id"] = it }
            show?.let {
                map["show"] = it
            }
            groupRepository.findGroups(map)
        }

    fun getPanelInfoFlow(pk: String) = launchFlow {
        // The product key is sent together with v3 fixed at 1. The return type is left to
        // inference from launchFlow.
        val map = mapOf("product_key" to pk, "v3" to 1)
        deviceRepository.getPanelInfo(map)
    }
}

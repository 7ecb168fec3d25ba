/*
 * Wraps the group and device endpoints for a view layer. Each public method builds a map of
 * request parameters, passes a repository call to a base class helper (paging, launchFlow, or
 * launchMain with launchFlowUnit), and delivers the result as a returned Flow or through a
 * MutableLiveData field. findDevices and findDevicesDialogStyle are the only methods that combine
 * two requests: they fetch a group and the home's device list at the same time, then merge them
 * into item lists. The home id is read from AppConfigManager.useHomeId each time a parameter map
 * is built. getGroupState is shared, because both getGroup and findDevices can post to it.
 */
package com.belderix.lib.api.group.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import com.belderix.lib.api.device.api.DeviceRepository
import com.belderix.lib.api.device.bean.DeviceBean
import com.belderix.lib.api.group.api.GroupRepository
import com.belderix.lib.api.group.bean.GroupItemBean
import com.belderix.lib.api.group.bean.GroupProductBean
import com.belderix.lib_http.response.NetState
import com.belderix.lib_http.response.NetStateResponse
import com.belderix.lib_http.vm.BaseViewModel
import com.belderix.mxapp.base.base.BaseDefaultDataSource
import com.belderix.mxapp.base.bean.GroupBean
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.JsonUtil
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow

class GroupViewModel : BaseViewModel() {

    /**
     * Internal rather than private, so other code in the same module can call the repository
     * directly; it is created on first use.
     */
    internal val groupRepository by lazy { GroupRepository() }

    /**
     * 产品列表
     */
    fun findGroupProduct(): Flow<PagingData<GroupProductBean>> {
        // page_no comes from the lambda argument that BaseDefaultDataSource passes in, and the
        // page size is fixed at 20. The map, including useHomeId, is rebuilt for every page load.
        return paging {
            BaseDefaultDataSource(GroupProductBean::class.java) {
                groupRepository.findGroupProduct(
                    mapOf(
                        "page_size" to 20, "page_no" to it, "home_id" to AppConfigManager.useHomeId
                    )
                )
            }
        }
    }

    /**
     * 该家庭下全部产品
     */
    fun findGroupProductFlow(): Flow<NetStateResponse> {
        // Same endpoint as findGroupProduct but without page_no or page_size, so one request asks
        // for the whole home.
        return launchFlow {
            groupRepository.findGroupProduct(
                mapOf(
                    "home_id" to AppConfigManager.useHomeId
                )
            )
        }
    }

    private val deviceRepository by lazy { DeviceRepository() }

    /**
     * 设备列表
     */
    val deviceList: MutableLiveData<MutableMap<Int, MutableList<GroupItemBean>>> by lazy {
        // Keyed by roomId; each value holds the devices of that room that are not already in the
        // group. Null is posted when the device request fails.
        MutableLiveData<MutableMap<Int, MutableList<GroupItemBean>>>()
    }

    /**
     * A groupId of zero or below means there is no group to compare against, so only the device
     * list is requested and no device is filtered out.
     */
    fun findDevices(categoryId: Int, groupId: Int) {
        launchMain {
            val groupResponse: Deferred<NetStateResponse>? = if (groupId > 0) {
                viewModelScope.async {
                    groupRepository.getGroup(
                        mapOf("group_id" to groupId)
                    )
                }
            } else null

            // Both async blocks start before either is awaited, so the group and device requests
            // run at the same time. Awaiting them in order below only decides when each result is
            // read.
            val deviceResponse = viewModelScope.async {
                groupRepository.findDevices(
                    mapOf(
                        "type" to 0,
                        "category_id" to categoryId,
                        "order_by" to "room",
                        "page_size" to 199,
                        "page_no" to 1,
                        "home_id" to AppConfigManager.useHomeId
                    )
                )
            }

            // group stays null when there is no group request or its response has no data, and
            // then the filter below keeps every device.
            val group: GroupBean? = groupResponse?.await()?.run {
                data?.let {
                    // Inside also, this refers to the group NetStateResponse from run, not the
                    // parsed GroupBean, so getGroupState receives the response object itself.
                    JsonUtil.fromJson(it, GroupBean::class.java).also { getGroupState.postValue(this) }
                }
            }

            // A failed device request ends the coroutine after posting null, so deviceList
            // observers must handle null. The group response above may already have been posted to
            // getGroupState.
            val deviceData = deviceResponse.await().run {
                if (NetState.SUCCESS == state) {
                    JsonUtil.fromJsonMXList(data, DeviceBean::class.java)
                } else {
                    deviceList.postValue(null)
                    return@launchMain
                }
            }

            // 按房间id 合并列表，已在分组中的设备跳过
            val roomListMap = mutableMapOf<Int, MutableList<GroupItemBean>>()

            // Example: group nodes with iotid A, devices A, B and C in room 3, and D in room 5
            // give {3: [B, C], 5: [D]}. A is skipped, and a room with no remaining device gets no
            // key.
            deviceData?.forEach { deviceBean ->
                if (group?.nodes?.any { deviceBean.iotId == it.iotid } == true) {
                    return@forEach
                }
                val groupItemBean = GroupItemBean(
                    type = 1,
                    roomId = deviceBean.roomId,
                    roomName = deviceBean.roomName,
                    iotId = deviceBean.iotId,
                    uuid = deviceBean.uuid,
                    image = deviceBean.productImage,
                    name = if (deviceBean.nickName.isEmpty()) deviceBean.productName else deviceBean.nickName
                )

                // The first device of a room creates that room's list; later devices of the same
                // room are appended, so server order is kept within each room.
                if (roomListMap.containsKey(deviceBean.roomId)) {
                    roomListMap[deviceBean.roomId]!!.add(groupItemBean)
                } else {
                    roomListMap[deviceBean.roomId] = mutableListOf(groupItemBean)
                }
            }

            // An empty map is posted when the device list parses to null or every device is
            // already in the group.
            deviceList.postValue(roomListMap)

        }
    }


    // 场景-绑定设备
    val deviceListDialogStyle: MutableLiveData<MutableList<GroupItemBean>> by lazy {
        MutableLiveData<MutableList<GroupItemBean>>()
    }

    /**
     * Unlike findDevices, builds one flat list: the group's current members come first, marked
     * isSelected, followed by the home's other devices, unselected.
     */
    fun findDevicesDialogStyle(categoryId: Int, groupId: Int) {
        launchMain {
            val groupResponse: Deferred<NetStateResponse>? = if (groupId > 0) {
                viewModelScope.async {
                    groupRepository.getGroup(
                        mapOf("group_id" to groupId)
                    )
                }
            } else null
            val deviceResponse = viewModelScope.async {
                groupRepository.findDevices(
                    mapOf(
                        "type" to 0,
                        "category_id" to categoryId,
                        "order_by" to "room",
                        "page_size" to 199,
                        "page_no" to 1,
                        "home_id" to AppConfigManager.useHomeId
                    )
                )
            }

            // 当前场景的所有设备列表子项
            val selectData = mutableListOf<GroupItemBean>()

            // Every node field listed below is unwrapped with !!, so the group response must carry
            // each of them for its members to be converted.
            groupResponse?.await()?.run {
                data?.let {
                    val group = JsonUtil.fromJson(it, GroupBean::class.java)
                    group?.nodes?.forEach {
                        selectData.add(
                            GroupItemBean(
                                type = 1,
                                roomId = it.room_id!!,
                                roomName = it.room_name!!,
                                iotId = it.iotid!!,
                                uuid = it.uuid!!,
                                image = it.product_image!!,
                                name = it.nick_name!!,
                                productName = it.product_name!!,
                                productKey = it.product_key!!,
                                isSelected = true
                            )
                        )
                    }
                }
            }

            // 所有设备
            deviceResponse.await().run {
                // When the device request fails, this step adds nothing, but the list is still
                // posted, holding only the group's members.
                if (NetState.SUCCESS == state) {

                   val deviceData = JsonUtil.fromJsonMXList(data, DeviceBean::class.java)

                    // Devices already added as group members are matched by iotId and not added a
                    // second time. Example: members [A] and devices A, B, C give [A selected, B,
                    // C].
                    deviceData?.forEach { deviceBean ->

                        if (!selectData.any {
                                it.iotId == deviceBean.iotId
                            }) {
                            selectData.add(GroupItemBean(
                                type = 1,
                                roomId = deviceBean.roomId,
                                roomName = deviceBean.roomName,
                                iotId = deviceBean.iotId,
                                uuid = deviceBean.uuid,
                                image = deviceBean.productImage,
                                name = if (deviceBean.nickName.isEmpty()) deviceBean.productName else deviceBean.nickName
                            ))
                        }
                    }
                }
            }

            // Posted once both requests have been awaited, whatever their state, so an empty list
            // is possible.
            deviceListDialogStyle.postValue(selectData)
        }
    }

    /**
     * 查找设备分组
     */
    fun getGroups(iotId: String): Flow<NetStateResponse?> {
        return launchFlow {
            groupRepository.getGroupsByIotId(iotId)
        }
    }

    /**
     * get valid group address
     * 获取可用的组地址
     */
    fun getValidGroupAddress(): Flow<NetStateResponse?> {
        return launchFlow {
            groupRepository.getValidGroupAddress(mapOf("home_id" to AppConfigManager.useHomeId))
        }
    }

    /**
     * 创建组
     *
     * @param name 名称
     * @param categoryId 分类id
     * @param groupType 分组类型
     * @param iotIds 设备id列表
     * @param show 是否显示
     * @param roomId 房间id
     * @param groupAddress 组地址
     */
    fun createGroup(
        name: String,
        categoryId: Int,
        groupType: Int,
        iotIds: List<String>,
        show: Boolean, // 是否加入常用
        roomId: Int? = null, // 房间id
        groupAddress: Int? = null,
    ): Flow<NetStateResponse> {
        // Built when createGroup is called, so useHomeId is read at call time.
        val params = mutableMapOf<String, Any>().apply {
            put("home_id", AppConfigManager.useHomeId)
            put("name", name)
            put("group_type", groupType)
            put("category_id", categoryId)
            put("show", show)
            put("iotids", iotIds)
            // group_address and room_id are sent only when they are given; iotids is sent as the
            // list itself.
            if (groupAddress != null) {
                put("group_address", groupAddress)
            }
            if (roomId != null) {
                put("room_id", roomId)
            }
        }
        return launchFlow {
            return@launchFlow groupRepository.createGroup(params)
        }
    }

    /**
     * 更新分组信息状态
     */
    val updateGroupState: MutableLiveData<NetStateResponse> by lazy {
        MutableLiveData<NetStateResponse>()
    }

    /**
     * 更新组
     * @param groupId 设备分组id
     * @param name 名称
     * @param roomId 房间id
     * @param favorite 是否加入常用
     * @param iotIds iotIds
     */
    fun updateGroup(
        groupId: Int,
        name: String? = null,
        roomId: Int? = null,
        favorite: Boolean? = null,
        iotIds: List<String>? = null
    ) {
        // Only group_id is required. Each other key is added only for a non-null argument, so an
        // omitted field is not sent, and LinkedHashMap keeps the keys in insertion order.
        val params = LinkedHashMap<String, Any>().apply {
            put("group_id", groupId)
            name?.let { put("name", it) }
            roomId?.let { put("room_id", it) }
            // The favorite argument is sent under the same show key that createGroup uses.
            favorite?.let { put("show", it) }
            iotIds?.let { put("iotids", it) }
        }
        launchMain {
            // The outcome goes to updateGroupState rather than a returned Flow, so callers observe
            // that LiveData.
            launchFlowUnit(updateGroupState) {
                groupRepository.updateGroup(params)
            }
        }
    }

    /**
     * 删除组
     */
    val delGroupState: MutableLiveData<NetStateResponse> by lazy {
        MutableLiveData<NetStateResponse>()
    }

    /**
     * 获取组详情
     */
    val getGroupState: MutableLiveData<NetStateResponse> by lazy {
        MutableLiveData<NetStateResponse>()
    }

    /**
     * 获取组详情
     */
    fun getGroup(groupId: Int) {
        launchMain {
            launchFlowUnit(getGroupState) {
                groupRepository.getGroup(
                    mapOf("group_id" to groupId)
                )
            }
        }
    }

    /**
     * 删除组
     */
    fun unbindGroup(groupId: Int) {
        // The endpoint takes a list of ids; this method sends a list holding exactly one.
        val params = mutableMapOf("group_ids" to listOf(groupId))
        launchMain {
            launchFlowUnit(delGroupState) {
                groupRepository.delGroups(params)
            }
        }
    }

    /**
     * Unlike the other methods, this one takes the home id as a parameter instead of reading
     * useHomeId.
     */
    fun roomListV4(homeId: Int, pageNo: Int, pageSize: Int = 20): Flow<NetStateResponse> {
        return launchFlow {
            groupRepository.roomListV4(
                mapOf(
                    "home_id" to homeId,
                    "page_no" to pageNo,
                    "page_size" to pageSize
                )
            )
        }
    }

    /**
     * Goes through deviceRepository. This method and the ones below pass their parameters through
     * without building any items.
     */
    fun getOtaUpgradeInfoV3(iotId: String): Flow<NetStateResponse?> {
        return launchFlow {
            deviceRepository.getOtaUpgradeInfoV3(
                mapOf(
                    "iotid" to iotId
                )
            )
        }
    }

    /**
     * 获取面板信息
     */
    fun getPanelInfoFlow(pk: String): Flow<NetStateResponse?> {
        return launchFlow {
            // product_key is the given pk, and v3 is always sent as 1.
            return@launchFlow deviceRepository.getPanelInfo(
                mapOf(
                    "product_key" to pk,
                    "v3" to 1
                )
            )
        }
    }

    fun updateOTAVersion(iotid: String, version: String): Flow<NetStateResponse?> {
        return launchFlow {
            deviceRepository.updateOTAVersion(
                mapOf(
                    "iotid" to iotid,
                    "version" to version
                )
            )
        }
    }

    /**
     * The iot id is passed straight to the repository, not wrapped in a map.
     */
    fun getDeviceInfo(iotId: String): Flow<NetStateResponse> {
        return launchFlow {
            deviceRepository.getDeviceInfo(iotId)
        }
    }

}

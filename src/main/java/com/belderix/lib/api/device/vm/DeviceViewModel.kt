/*
 * Exposes device operations to the UI as view-model calls. These cover listing devices, reading
 * and setting properties, naming, room placement, unbinding, OTA checks, mesh messages, recovery
 * and gateway changes. Most methods build a parameter map from typed arguments and pass it to one
 * lazily created DeviceRepository inside launchFlow, returning whatever launchFlow yields. A few
 * run inside launchMain instead. The two unbind calls share the unBindState LiveData, so observers
 * see the latest result of either one.
 */
package com.belderix.lib.api.device.vm

import androidx.lifecycle.MutableLiveData
import com.belderix.lib.api.device.api.DeviceRepository
import com.belderix.lib_http.response.NetState
import com.belderix.lib_http.response.NetStateResponse
import com.belderix.lib_http.vm.BaseViewModel
import kotlinx.coroutines.flow.Flow
import org.json.JSONObject

class DeviceViewModel : BaseViewModel() {

    /**
     * 仓库层
     */
    internal val repository by lazy { DeviceRepository() }


    /**
     * 解绑设备数据
     */
    val unBindState by lazy { MutableLiveData<NetStateResponse>() }

    /**
     * Builds a query for the devices of one home, optionally narrowed to a room and a product key,
     * and always asks for page 1 only.
     */
    fun findDevices(homeId: Int, roomId: Int?, productKey: String? = null) = launchFlow {
        val map = mutableMapOf<String, Any>()
        map["home_id"] = homeId
        // Integer division: 999 / 5 evaluates to 199, so at most 199 devices are requested in that
        // single page.
        map["page_size"] = 999 / 5
        map["page_no"] = 1
        // A null room id or product key leaves that key out of the map entirely rather than
        // sending a null value.
        roomId?.let { map["room_id"] = it }
        productKey?.let { map["product_key"] = productKey }

        repository.findDevices(map)
    }

    /**
     * Passes a caller-built map through unchanged, so the caller must supply every key the request
     * needs.
     */
    fun findDevices(params: Map<String, Any>) = launchFlow { repository.findDevices(params) }

    /**
     * 批量修改群组属性
     */
    fun setGroupProperties(groupId: Int, ilopParams: Map<String, Any>) = launchFlow {
        // The property values are nested under "items" rather than merged into the top level of
        // the map.
        val params = mapOf("group_id" to groupId, "items" to ilopParams)
        repository.setGroupProperties(params)
    }

    /**
     * 设置设备属性
     */
    fun setProperties(iotId: String, ilopParams: Map<String, Any>) = launchFlow {
        val params = mapOf("iotid" to iotId, "items" to ilopParams)
        repository.setProperties(params)
    }

    fun getDeviceProperties(iotId: String) {
        launchMain {
            val params = mapOf("iotid" to iotId)
            // The body runs only on SUCCESS.
            val response = repository.getAllProperties(params)
            if (NetState.SUCCESS == response.state) {
                // The data is turned into text through string interpolation and parsed again; text
                // that is not a JSON object makes the JSONObject constructor throw JSONException.
                val data = JSONObject("${response.data}")
                val map = mutableMapOf<String, Any>()
                map["iotId"] = iotId
                map["items"] = data
            }
        }
    }

    /**
     * 获取面板信息
     */
    fun getPanelInfoFlow(pk: String) = launchFlow {
        val params = mapOf("product_key" to pk, "v3" to 1)
        repository.getPanelInfo(params)
    }

    /**
     * 解绑设备
     */
    fun unBindDevice(iotIds: List<String>) {
        launchMain {
            // The result is delivered through unBindState rather than returned, so callers must
            // observe that LiveData.
            unBindState.launchFlowUnit {
                val params = mapOf("iotids" to iotIds)
                repository.unBindDevice(params)
            }
        }
    }

    /**
     * 解绑共享设备
     */
    fun unBindSharedDevice(iotIds: List<String>) {
        launchMain {
            unBindState.launchFlowUnit {
                val params = mapOf("iotids" to iotIds)
                repository.unBindSharedDevice(params)
            }
        }
    }

    /**
     * 获取设备详情
     */

    fun getDeviceInfo(iotId: String) = launchFlow { repository.getDeviceInfo(iotId) }

    /**
     * 设置设备房间
     */

    fun setDeviceRoom(iotId: String, roomId: Int) = launchFlow {
        val params = mapOf("room_id" to roomId, "iotid" to iotId)
        repository.updateDeviceLocation(params)
    }

    /**
     * 修改设备名称
     */

    fun setDeviceName(iotId: String, nickname: String) = launchFlow {
        val params = mapOf("iotid" to iotId, "nickname" to nickname)
        repository.setDeviceName(params)
    }

    /**
     * 隐藏或者展示
     */
    fun setDeviceShow(iotId: String, show: Boolean) {
        // Runs in launchMain and returns nothing, so callers receive no result for the show or
        // hide request.
        launchMain {
            val params = mapOf("iotid" to iotId, "show" to show)
            repository.setDeviceShow(params)
        }
    }

    /**
     * OTA升级
     * iotid    设备iotid
     * version  版本号
     */
    fun updateOTAVersion(iotid: String, version: String) = launchFlow {
        val params = mapOf("iotid" to iotid, "version" to version)
        repository.updateOTAVersion(params)
    }

    /**
     * 查询设备的新固件版本
     *  @param iotId 设备iot_id
     */
    fun getOtaUpgradeInfoV3(iotId: String, mcuModule: String? = null) = launchFlow {
        // The map type is inferred as MutableMap<String, String>, which is why the optional module
        // must be a String; it is omitted when null.
        val params = mutableMapOf("iotid" to iotId)
        mcuModule?.let { params["module"] = it }
        repository.getOtaUpgradeInfoV3(params)
    }

    /**
     * 查询家庭是否有待升级设备
     *  @param homeId 家庭id
     */
    fun hasOtaUpgrade(homeId: Int) = launchFlow {
        val params = mapOf("home_id" to homeId)
        repository.hasOtaUpgrade(params)
    }

    /**
     * 透传数据
     */
    fun sendCloudMeshMessage(params: Map<String, Any>) = launchFlow { repository.sendCloudMeshMessage(params) }

    fun getRecoveryStatus(params: Map<String, Any>) = launchFlow { repository.getRecoveryStatus(params) }

    /**
     * Unlike its neighbours this takes Map<String, Int>, so only integer values can be sent.
     */
    fun findRecoveryDeviceList(params: Map<String, Int>) = launchFlow { repository.findRecoveryDeviceList(params) }

    fun startHomeRecovery(homeId: Int) = launchFlow {
        val params = mapOf("home_id" to homeId)
        repository.startHomeRecovery(params)
    }

    fun getRecoveryDeviceRule(params: Map<String, Any>) = launchFlow { repository.getRecoveryDeviceRule(params) }

    fun updateRecoveryDeviceWriteState(params: Map<String, Any>) = launchFlow { repository.updateRecoveryDeviceWriteState(params) }

    fun recoveryCompleted(params: Map<String, Any>) = launchFlow { repository.recoveryCompleted(params) }

    fun setDevicePropertiesFunction(propertiesFunctionParams: Map<String, Any>) = launchFlow { repository.setDevicePropertiesFunction(propertiesFunctionParams) }

    fun findDevicePropertiesFunction(params: Map<String, Any>) = launchFlow { repository.findDevicePropertiesFunction(params) }

    fun roomListV4(homeId: Int, pageNo: Int, pageSize: Int = 20) = launchFlow {
        // With the default page size, page 1 asks for 20 rooms.
        val params = mapOf("home_id" to homeId, "page_no" to pageNo, "page_size" to pageSize)
        repository.roomListV4(params)
    }

    /**
     * 更换为主网关
     */
    fun updateMasterGateway(homeId: Int, iotId: String) = launchFlow {
        // is_main is fixed at 1 for every call, so the given device is always sent as the main
        // gateway.
        val params = mapOf("home_id" to homeId, "iotid" to iotId, "is_main" to 1)
        repository.updateMasterGateway(params)
    }

}

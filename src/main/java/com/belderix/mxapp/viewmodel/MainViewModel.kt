/*
 * Most methods here build a parameter map from their arguments, using the server's snake_case
 * keys, and hand it to one of five repositories. Methods built on launchFlow give the caller a
 * Flow of NetStateResponse to collect. readPrivacy and setMeshSeq instead launch on viewModelScope
 * with Dispatchers.IO and discard the result, while userStat and getDeviceProperties run through
 * launchMain. The only state is the repositories themselves, so the methods need no particular
 * call order.
 */
package com.belderix.mxapp.viewmodel

import androidx.lifecycle.viewModelScope
import com.belderix.lib.api.device.api.DeviceRepository
import com.belderix.lib.api.home.api.HomeRepository
import com.belderix.lib.api.pair.api.AppPairRepository
import com.belderix.lib.api.pair.api.ProductRepository
import com.belderix.lib_http.response.NetState
import com.belderix.lib_http.response.NetStateResponse
import com.belderix.lib_http.vm.BaseViewModel
import com.belderix.mxapp.repository.MainRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.json.JSONObject

class MainViewModel : BaseViewModel() {
    /**
     * Every repository is wrapped in lazy, so it is built on first use rather than when the view
     * model is created. This one is internal rather than private, so other code in the same module
     * can reach it directly.
     */
    internal val repository: MainRepository by lazy { MainRepository() }

    /**
     * 产品仓库
     */
    private val productRepository: ProductRepository by lazy { ProductRepository() }

    /**
     * 家庭仓库
     */
    private val homeRepository: HomeRepository by lazy { HomeRepository() }

    /**
     * 设备仓库
     */
    private val deviceRepository: DeviceRepository by lazy { DeviceRepository() }

    /**
     * Only scanBindDevice uses this repository.
     */
    private val pairRepository: AppPairRepository by lazy { AppPairRepository() }


    fun getStartupAD(): Flow<NetStateResponse> = launchFlow {
        repository.getStartupAD()
    }

    fun findHomeAttrConfig() = launchFlow {
        repository.findHomeAttrConfig()
    }

    fun getWebSocketInfo(): Flow<NetStateResponse> =  launchFlow {
        repository.getWebSocket()
    }

    /**
     * The call runs without returning anything, so the caller gets no signal of whether the read
     * mark reached the server or failed.
     */
    fun readPrivacy(docId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val params = mapOf(
                "doc_id" to docId
            )
            repository.readPrivacy(params)

        }
    }

    fun privacyChange() = launchFlow {
        repository.privacyChange()
    }

    /**
     * 快速登录
     */
    fun fastLogin(mobToken: String,
                  opToken: String,
                  operator: String,
                  clientid: String? = null): Flow<NetStateResponse> = launchFlow {
        // Explicit String type arguments keep the map mutable with non-null String values, which
        // the optional clientid entry below must match.
        val params = mutableMapOf<String, String>(
            "mob_token" to mobToken,
            "op_token" to opToken,
            "operator" to operator
        )
        // clientid is added only when present, so a null value leaves the key out of the request
        // instead of sending it; the map's value type is non-null String.
        if(clientid != null){
            params["clientid"] = clientid
        }
        repository.fastLogin(params)
    }

    fun userStat() {
        launchMain {
            repository.userStat()
        }
    }

    /**
     * As with readPrivacy, the result is dropped. The caller's current sequence value is sent as
     * sequence_number together with the home it belongs to.
     */
    fun setMeshSeq(homeId: Int, currentSeq: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.setMeshSeq(
                mapOf(
                    "home_id" to homeId,
                    "sequence_number" to currentSeq
                )
            )
        }
    }

    fun findProducts(): Flow<NetStateResponse> = launchFlow {
        productRepository.findProduct()
    }

    fun updateSmartHomeModel(homeId: Int, isShowSmartHome: Boolean): Flow<NetStateResponse> =
        launchFlow {
            val params = mapOf(
                "home_id" to homeId,
                "show_whole_home" to isShowSmartHome
            )
            homeRepository.updateHome(params)
        }

    /**
     * 分享列表
     */
    fun findSharedDevices(size: Int): Flow<NetStateResponse> = launchFlow {
        // Only the first page is requested, with type fixed at 1. size sets how many shared
        // devices come back in that single page.
        deviceRepository.findSharedDevices(
            mapOf(
                "page_size" to size,
                "page_no" to 1,
                "type" to 1
            )
        )
    }

    /**
     * 获取设备所有属性
     */
    fun getDeviceProperties(iotId: String) {

        launchMain {
            val result = deviceRepository.getAllProperties(
                mapOf("iotid" to iotId)
            )
            // Any state other than SUCCESS falls into the empty else branch, so failures produce
            // no output from this method.
            when (result.state) {
                NetState.SUCCESS -> {

                    val params = mutableMapOf<String, Any>()
                    params["iotId"] = iotId
                    // The data's toString text is parsed as a JSON object. If it is not
                    // object-shaped JSON, for example an array or plain text, the JSONObject
                    // constructor throws JSONException inside the launched coroutine.
                    val dataJson = result.data.toString()
                    val itemsJson = JSONObject(dataJson)
                    params["items"] = itemsJson
                }

                else -> {

                }
            }
        }

    }

    /**
     * 发送Mesh消息
     */
    fun sendCloudMeshMessage(params: Map<String, Any>): Flow<NetStateResponse> = launchFlow {
        deviceRepository.sendCloudMeshMessage(params)
    }

    /**
     * 设置群组属性
     */
    fun setGroupProperties(groupId: Int, ilopParams: Map<String, Any>): Flow<NetStateResponse> =
        launchFlow {
            // This is the same setProperties call as the one below, but the items are addressed to
            // a group by group_id instead of a single device by iotid.
            deviceRepository.setProperties(
                mapOf(
                    "group_id" to groupId,
                    "items" to ilopParams
                )
            )
        }

    fun setProperties(iotId: String, ilopParams: Map<String, Any>): Flow<NetStateResponse> =
        launchFlow {
            deviceRepository.setProperties(
                mapOf(
                    "iotid" to iotId,
                    "items" to ilopParams
                )
            )
        }

    fun getPanelInfo(pk: String): Flow<NetStateResponse> = launchFlow {
        // v3 is always sent as 1, so callers can vary only the product key.
        deviceRepository.getPanelInfo(
            mapOf(
                "product_key" to pk,
                "v3" to 1
            )
        )
    }

    fun getOtaUpgradeInfo(iotId: String): Flow<NetStateResponse> = launchFlow {
        val params = mapOf("iotid" to iotId)
        // The V3 variant of the OTA lookup is used here, keyed by the device's iotid alone.
        deviceRepository.getOtaUpgradeInfoV3(params)
    }

    fun updateOTAVersion(iotId: String, version: String): Flow<NetStateResponse> = launchFlow {
        deviceRepository.updateOTAVersion(
            mapOf(
                "iotid" to iotId,
                "version" to version
            )
        )
    }

    fun findSmartHomeRoomList(homeId: Int) = launchFlow {
        repository.findSmartHomeRoomList(homeId)
    }

    fun findRoomSensorList(roomId: Int, type: Int) = launchFlow {
        repository.findRoomSensorList(
            mapOf(
                "room_id" to roomId,
                "type" to type
            )
        )
    }

    fun settingRoomUseSensor(roomId: Int, type: Int, iotId: String) = launchFlow {
        val params = mapOf(
            "room_id" to roomId,
            "iotid" to iotId,
            "type" to type
        )
        repository.settingRoomUseSensor(params)
    }

    fun setRoomProperties(
        roomId: Int,
        identifiers: List<String>,
        value: Int
    ) = launchFlow {
        // Every identifier gets the same value. For example, identifiers ["power", "mode"] with
        // value 1 give items {power=1, mode=1}. A repeated identifier collapses to one key, and an
        // empty list sends an empty items map.
        val items = mutableMapOf<String, Int>()
        identifiers.forEach {
            items[it] = value
        }
        val params = mapOf("room_id" to roomId, "items" to items)
        repository.setRoomProperties(params)
    }


    fun scanBindDevice(
        homeId: Int,
        pk: String,
        dn: String
    ): Flow<NetStateResponse>  = launchFlow {
        // scan_code is always true for this path, so the server receives the binding marked as
        // coming from a scanned code, along with the product key and device name.
        val params = mapOf(
            "home_id" to homeId,
            "product_key" to pk,
            "device_name" to dn,
            "scan_code" to true,
        )
        pairRepository.bindDevice(params)
    }

}

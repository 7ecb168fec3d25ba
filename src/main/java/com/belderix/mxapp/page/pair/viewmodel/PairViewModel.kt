/*
 * Drives Bluetooth-to-Wi-Fi pairing for one screen. BLE scan results come in through
 * parseScanResultData, are deduplicated by MAC address and matched to known products, and the
 * latest match is published on autoFindDevices. starPair builds a FogPair session from the cached
 * Wi-Fi credentials and hands it this view model as its IFogPairFun, so the random, BLE key,
 * binding and online-check requests come back to the overridden methods here. Progress and every
 * outcome land on the single pairState flow. stopPair discards the session, so each starPair
 * begins with a fresh one.
 */
package com.belderix.mxapp.page.pair.viewmodel

import androidx.lifecycle.viewModelScope
import com.belderix.lib.api.pair.api.AppPairRepository
import com.belderix.lib.api.pair.bean.BindDeviceResponse
import com.belderix.lib.api.pair.bean.PairDeviceBean
import com.belderix.lib.api.pair.bean.PairSuccessDevice
import com.belderix.lib.api.pair.consts.MxLinkType
import com.belderix.lib.api.pair.consts.PairState
import com.belderix.lib_http.response.NetState
import com.belderix.lib_http.response.NetStateResponse
import com.belderix.lib_http.vm.BaseViewModel
import com.belderix.lib_link.bean.FogEnvConfig
import com.belderix.lib_link.bean.LinkFogParams
import com.belderix.lib_link.bean.LinkWiFiInfo
import com.belderix.lib_link.consts.LinkState
import com.belderix.lib_link.pair.FogPair
import com.belderix.lib_link.pair.IFogPairFun
import com.belderix.lib_log.MXLog
import com.belderix.mxapp.base.MXBusinessApplication
import com.belderix.mxapp.base.bean.ProductInfo
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.ProductInfoManager
import com.belderix.mxapp.page.pair.utils.PairDataCenter
import com.belderix.mxapp.page.pair.utils.PairUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import no.nordicsemi.android.support.v18.scanner.ScanResult
import org.json.JSONObject

class PairViewModel : BaseViewModel(), IFogPairFun {

    companion object {
        private const val TAG = "PairViewModel"
    }

    private var _filter: ((ProductInfo) -> Boolean)? = null

    /**
     * Built on first use and shared by every network call below.
     */
    private val pairRepository: AppPairRepository by lazy { AppPairRepository() }

    /** 自动发现的待配网设备 **/
    private val _autoFindDevices: MutableStateFlow<PairDeviceBean?> by lazy {
        MutableStateFlow(
            null
        )
    }

    /**
     * Holds only the most recent matching device, so each new match replaces the previous one
     * rather than accumulating.
     */
    val autoFindDevices: StateFlow<PairDeviceBean?> = _autoFindDevices

    // 配网状态
    private val _pairState: MutableStateFlow<PairState?> by lazy { MutableStateFlow(null) }
    val pairState: StateFlow<PairState?> = _pairState

    /**
     * MAC addresses already seen in this scan session; cleared only by clearFoundDeviceFilterData.
     */
    private val foundDataIdentifyFilter: MutableList<String> by lazy { mutableListOf() }

    // 配网的类，启动配网时new，停止配网时null，使其重新初始化
    private var _fogPair: FogPair? = null

    fun setFilter(filter: (ProductInfo) -> Boolean) {
        _filter = filter
    }


    /**
     *  处理扫描数据
     * */
    fun parseScanResultData(scanResult: ScanResult) {
        val identify = scanResult.device.address
        // The address is recorded before parsing, so a device whose product is unknown or
        // unparsable is also skipped on later scans until the filter is cleared.
        if (!foundDataIdentifyFilter.contains(identify)) {
            foundDataIdentifyFilter.add(identify)
            val byteArray = scanResult.scanRecord!!.bytes!!
            val businessMap = PairUtils.parseFogDeviceName(byteArray)
            MXLog.d(TAG, "scanResult, businessMap: $businessMap")
            businessMap?.let {
                // The product key from the advertisement is lowercased before lookup; if parsing
                // yields no map, nothing is published.
                val pk = businessMap["pk"].toString().lowercase()
                val productByPk = ProductInfoManager.getProductInfo(pk)
                if (productByPk.isNullOrEmpty()) {
                    MXLog.w(TAG, "product does not exist")
                    return
                }
                val product = JsonUtil.fromJson(productByPk, ProductInfo::class.java)
                if (product == null) {
                    MXLog.e(TAG, "product is null")
                    return
                }
                val linkType = product.linkTypeId
                val pairDevice = PairDeviceBean(
                    icon = product.image,
                    name = product.name,
                    mac = identify,
                    pk = product.productKey,
                    cloudPlatform = product.cloudPlatform,
                    linkTypeId = linkType,
                )
                // The scanned BluetoothDevice and the advertised device name are kept on the bean
                // because starPair later hands both to LinkFogParams.
                pairDevice.extBluetoothDevice = scanResult.device
                pairDevice.deviceName = businessMap["deviceName"].toString()

                _autoFindDevices.value = pairDevice
            }

        } else {
            MXLog.w(TAG, "scanResult is already found: $identify")
        }
    }

    /**
     * Resets both the published device and the seen-address list, so previously found devices can
     * be reported again.
     */
    fun clearFoundDeviceFilterData() {
        _autoFindDevices.value = null
        foundDataIdentifyFilter.clear()
    }


    /**
     * 停止配网
     */
    fun stopPair() {
        // Setting the field to null forces starPair to build a new FogPair instead of reusing a
        // stopped one.
        _fogPair?.stopPair()
        _fogPair = null
    }

    /**
     * 开始配网
     */
    fun starPair(pairDeviceBean: PairDeviceBean) {
        // Any running session is stopped first, so at most one FogPair is active at a time.
        stopPair()
        when (pairDeviceBean.linkTypeId) {
            // Fog 标准配网
            MxLinkType.FOG_BLE_WIFI.code -> {
                val ssid = PairDataCenter.cacheSSID
                // A missing password becomes an empty string, but a missing SSID fails the pairing
                // immediately.
                val pwd = PairDataCenter.cachePwd ?: ""
                if (ssid.isNullOrEmpty()) {
                    MXLog.e(TAG, "Fog Wi-Fi设备，SSID is null")
                    _pairState.value = PairState.PAIR_STATE_FAIL
                    return
                }
                // initParams supplies the session's parameters from values captured here: the SSID
                // and password read above and the device's pk, name, MAC and BluetoothDevice from
                // the bean.
                val fogPair = object : FogPair(MXBusinessApplication.mxBusinessApp, this@PairViewModel) {
                    override fun initParams(): LinkFogParams {
                        val networkInfo = LinkWiFiInfo(ssid, pwd)
                        val envConfig = FogEnvConfig(
                            serverDomain = "api.iot-cloud.example",
                            mqttDomain = "mqtt.iot-cloud.example"
                        )
                        return LinkFogParams(
                            pk = pairDeviceBean.pk,
                            dn = pairDeviceBean.deviceName!!,
                            mac = pairDeviceBean.mac,
                            extBluetoothDevice = pairDeviceBean.extBluetoothDevice!!,
                            wifiInfo = networkInfo,
                            fogEnvConfig = envConfig
                        )
                    }

                }
                // Stored before startPair so that a FAIL reported by _linkStateFun can stop this
                // session through stopPair.
                _fogPair = fogPair
                fogPair.startPair(_linkStateFun)
            }
            // 暂未实现的配网类型
            else -> {
                MXLog.e(TAG, "暂未实现的配网类型，link_type->${pairDeviceBean.linkTypeId}")
                _pairState.value = PairState.PAIR_STATE_FAIL
            }
        }
    }


    /**
     * 获取Fog随机串
     * */
    override fun getFogRandom(pk: String, dn: String, random: (String) -> Unit) {
        // Runs on the IO dispatcher. On any failure the callback is never invoked and pairState
        // becomes PAIR_STATE_FAIL instead.
        viewModelScope.launch(Dispatchers.IO) {
            val map = mapOf(
                "product_key" to pk,
                "device_name" to dn
            )
            val netStateResponse = pairRepository.getFogRandom(map)
            if (netStateResponse.data.isNullOrEmpty()) {
                _pairState.value = PairState.PAIR_STATE_FAIL
                return@launch
            }
            val jsonObject = JSONObject(netStateResponse.data)
            // optString returns an empty string when the key is absent, which the check below
            // treats as failure.
            val random1 = jsonObject.optString("random")
            if (random1.isNullOrEmpty()) {
                _pairState.value = PairState.PAIR_STATE_FAIL
                return@launch
            }
            random.invoke(random1)
        }
    }


    /**
     * 获取Fog蓝牙密钥
     * */
    override fun getFogBleKey(
        pk: String,
        dn: String,
        random: String,
        cipher: String,
        bleKey: (String) -> Unit,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val map = mapOf(
                "product_key" to pk,
                "device_name" to dn,
                "random" to random,
                "cipher" to cipher
            )
            val fogBleKey = pairRepository.getFogBleKey(map)
            if (fogBleKey.data.isNullOrEmpty()) {
                _pairState.value = PairState.PAIR_STATE_FAIL
                return@launch
            }
            val jsonObject = JSONObject(fogBleKey.data)
            // The key is read with a capital V; a missing key reads as false and fails the
            // pairing.
            val verify = jsonObject.optBoolean("Verify")
            if (!verify) {
                _pairState.value = PairState.PAIR_STATE_FAIL
                return@launch
            }
            val bleKey1 = jsonObject.optString("ble_key")
            if (bleKey1.isNullOrEmpty()) {
                _pairState.value = PairState.PAIR_STATE_FAIL
                return@launch
            }
            bleKey.invoke(bleKey1)
        }
    }

    override fun pairCompleted(param: Map<String, Any?>) {
        val map = mutableMapOf<String, Any?>()
        map.putAll(param)
        // sign_type arrives as a hex string and is sent as an integer, e.g. "0a" becomes 10.
        if (param.containsKey("sign_type")) {
            val signType = param["sign_type"]
            map["sign_type"] = (signType as String).toInt(16)
        }
        val replaceIotId = PairDataCenter.replaceIotId
        if (!replaceIotId.isNullOrEmpty()) {
            map["replaced_iotid"] = replaceIotId
        }
        val lat = PairDataCenter.locationLatitude
        // Latitude and longitude are added only as a pair, keyed on latitude being present.
        if (!lat.isNullOrEmpty()) {
            map["lat"] = lat
            map["lon"] = PairDataCenter.locationLongitude!!
        }

        map["show"] = true
        map["home_id"] = AppConfigManager.useHomeId

        // BINDING is published synchronously before the request starts, so observers see it even
        // while the bind call is pending.
        _pairState.value = PairState.BINDING
        viewModelScope.launch(Dispatchers.IO) {
            val netStateResponse = pairRepository.bindDevice(map)

            // A LOADING response ends the coroutine without changing pairState, leaving it at
            // BINDING.
            if (netStateResponse.state == NetState.LOADING) return@launch
            if (netStateResponse.data != null) {
                val bindDeviceResponse =
                    JsonUtil.fromJson(netStateResponse.data, BindDeviceResponse::class.java)!!
                val iotId = bindDeviceResponse.iotId

                val device = PairSuccessDevice(iotId).apply {
                    // The product key comes from the outgoing request map, not from the bind
                    // response.
                    productKey = map["product_key"].toString()
                }

                // Removing an equal entry before adding moves a re-bound device to the end of the
                // list rather than listing it twice.
                if (PairDataCenter.pairSuccessfulList.contains(device)) {
                    PairDataCenter.pairSuccessfulList.remove(device)
                }
                PairDataCenter.pairSuccessfulList.add(device)

                _pairState.value = PairState.PAIR_STATE_SUCCESS
            } else {
                _pairState.value = PairState.PAIR_STATE_FAIL
            }
        }
    }

    override fun getFogConnectState(
        map: Map<String, Any?>,
        result: (isConnected: Boolean) -> Unit,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val paramsMap: MutableMap<String, Any?> = mutableMapOf()
            // home_id is set before putAll, so a home_id in the caller's map replaces the
            // configured one.
            paramsMap["home_id"] = AppConfigManager.useHomeId
            paramsMap.putAll(map)
            // With a count of 10 the device is queried up to 11 times: once now and then after
            // each 3-second delay, while the count falls from 10 to 0.
            repeatCheckFogConnectState(paramsMap, 10) {
                result.invoke(it)
                if (!it) {
                    _pairState.value = PairState.PAIR_STATE_FAIL
                }
            }
        }
    }

    /**
     * 重复查询设备在线状态
     * @param paramMap 查询参数
     * @param repeatCount 重复次数
     * @param result 结果回调
     * */
    private fun repeatCheckFogConnectState(
        paramMap: Map<String, Any?>,
        repeatCount: Int,
        result: (isConnected: Boolean) -> Unit,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val netStateResponse = pairRepository.getFogConnectState(paramMap)
            // A LOADING response ends the chain with no callback and no further retry.
            if (netStateResponse.state == NetState.LOADING) return@launch
            // Missing data is parsed as an empty object, so it reads as not connected and is
            // retried like an offline result.
            val jsonObject = JSONObject(netStateResponse.data ?: "{}")
            val isConnected = jsonObject.optBoolean("connected")
            if (isConnected) {
                result.invoke(true)
            } else {
                if (repeatCount > 0) {
                    // 延迟3秒再次查询
                    viewModelScope.launch(Dispatchers.IO) {
                        delay(3000)
                        repeatCheckFogConnectState(paramMap, repeatCount - 1, result)
                    }
                } else {
                    // Reached only after the retries are used up; the caller then sets
                    // PAIR_STATE_FAIL.
                    result.invoke(false)
                }
            }
        }
    }

    // 配网流程绝对步骤
    private val _linkStateFun: (identifier: String, linkState: LinkState) -> Unit =
        fun(_: String, linkState: LinkState) {
            when (linkState) {
                LinkState.FAIL -> {
                    _pairState.value = PairState.PAIR_STATE_FAIL
                    MXLog.w(TAG, "linkState: failed")
                    // A failure also tears down the session, so a later starPair starts from a new
                    // FogPair.
                    stopPair()
                }
                LinkState.GET_QUADRUPLES -> {
                    // 准备获取三元组（即设备信息）;
                    _pairState.value = PairState.PAIR_STEP_GET_QUADRUPLES
                }
                LinkState.SET_WIFI -> {
                    // 准备设置网路信息
                    _pairState.value = PairState.PAIR_STEP_SET_WIFI
                }
                LinkState.START -> {
                    _pairState.value = PairState.PAIR_STATE_START
                }
                else -> {
                    // All other link states are only logged and leave pairState unchanged.
                    MXLog.d(TAG, "linkState: ${linkState.name}")
                }
            }
        }

    /**
     * 获取配网指引信息
     * */
    fun getPairGuideInfo(productKey: String): Flow<NetStateResponse> {
        // Wraps the repository call with the base class's launchFlow, and the caller collects the
        // resulting Flow of NetStateResponse.
        return launchFlow {
            pairRepository.getPairGuideInfo(productKey)
        }
    }

}

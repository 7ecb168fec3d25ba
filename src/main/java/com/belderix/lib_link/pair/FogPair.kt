/*
 * Drives Wi-Fi setup of a device over BLE. startPair checks the parameters from initParams,
 * connects, fetches a random value through IFogPairFun once connected, and writes it as command 0.
 * The device answers with msgtype 1 carrying a cipher. IFogPairFun turns that cipher into a BLE
 * key, which AES-encrypts the Wi-Fi credentials sent as command 2. The result then comes from
 * msgtype 4 or from getFogConnectState. dividePacket splits outgoing messages into headed
 * segments, a single main-thread timeout runnable guards the steps, and _pairState holds the
 * caller's callback until a result clears it.
 */
package com.belderix.lib_link.pair

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.belderix.lib_link.bean.LinkFogParams
import com.belderix.lib_link.consts.LinkState
import com.belderix.lib_link.pair.ble.BleConfigure
import com.belderix.lib_link.pair.ble.BleManager
import com.belderix.lib_link.pair.ble.BleState
import com.belderix.lib_link.pair.ble.data.NotifyRequest
import com.belderix.lib_link.utils.AESUtil
import com.belderix.lib_link.utils.LinkByteUtil
import com.belderix.lib_link.utils.LinkLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.Locale
import java.util.UUID

internal abstract class FogPair(private val context: Context, private val iFogPairFun: IFogPairFun) : IPair<LinkFogParams> {
    companion object {
        private const val TAG = "FogPair"
    }

    /**
     * Assigned only in startPair; every later method reads it, so startPair must run first.
     */
    private lateinit var linkDeviceBean: LinkFogParams
    private var bleManager: BleManager? = null
    /**
     * Kept from getFogRandom because both command 2 key lookup and checkConnectState need the same
     * value later.
     */
    private var random: String? = null
    /**
     * Set once command 2 is written. From then on a BLE failure or disconnect no longer reports
     * FAIL, and resultSuccess only calls pairCompleted while it is true.
     */
    private var isCheckConnectStatic = false //防止ble重复连接失败，走两次fail回调
    private var fogDeviceLog: FogDeviceLog? = null
    private var mDeviceLogCallback: ((String) -> Unit)? = null

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Fires only if a callback is still registered, so a timeout after a result has been reported
     * does nothing.
     */
    private val timeoutRunnable = Runnable {
        if (_pairState != null) {
            LinkLogger.error(TAG, "timeout")
            resultFailed()
        }
    }
    private var _pairState: ((String, LinkState) -> Unit)? = null
    /**
     * The empty deviceName and empty ssid checks report FAIL straight to the given callback
     * without storing it, so no timeout or BLE work is started.
     */
    override fun startPair(linkState: (String, LinkState) -> Unit) {
        linkDeviceBean = initParams()
        if (linkDeviceBean.deviceName.isEmpty()) {
            LinkLogger.error(TAG, "deviceName is empty")
            linkState.invoke(linkDeviceBean.identifier, LinkState.FAIL)
            return
        }
        if (linkDeviceBean.wifiInfo.ssid.isEmpty()) {
            LinkLogger.error(TAG, "wifi ssid is empty")
            linkState.invoke(linkDeviceBean.identifier, LinkState.FAIL)
            return
        }
        val bluetoothDevice = linkDeviceBean.bluetoothDevice
        _pairState = linkState
        linkState.invoke(linkDeviceBean.identifier, LinkState.START)
        bleManager = BleManager(
            BleConfigure.Builder().setServiceUUID(UUID.fromString("00000922-0000-1000-8000-00805F9B34FB"))
                .setWriteUUID(UUID.fromString("0000FED5-0000-1000-8000-00805F9B34FB"))
                .setNotifyUUID(UUID.fromString("0000FED6-0000-1000-8000-00805F9B34FB"))
                .build()
        )
        // Notifications from the pairing characteristic go to parseRawData and cancel the pending
        // timeout. Every other characteristic is passed to the device log parser, if one exists.
        bleManager!!.setDataCallback { resultData ->
            if (resultData.first.uppercase(Locale.ROOT) == "0000FED6-0000-1000-8000-00805F9B34FB") {
                handler.removeCallbacks(timeoutRunnable)
                if (_pairState == null) {
                    LinkLogger.warn(TAG, "pairState is null")
                    return@setDataCallback
                }
                parseRawData(resultData.second)
            } else {
                fogDeviceLog?.parseDeviceLogData(resultData.second)
            }
        }

        // Twenty seconds to connect. Reaching STATE_SUCCESS, failing or disconnecting removes this
        // runnable.
        postTimeoutRun(20 * 1000L)
        bleManager?.connect(context.applicationContext, bluetoothDevice) {
            when (it) {
                BleState.STATE_FAILED, BleState.STATE_DISCONNECTED -> {
                    handler.removeCallbacks(timeoutRunnable)
                    if (!isCheckConnectStatic) {
                        resultFailed()
                    }
                }

                BleState.STATE_SUCCESS -> {
                    handler.removeCallbacks(timeoutRunnable)
                    // Only when openDeviceLog was called beforehand. It subscribes to the extra
                    // notify characteristic off the main thread and creates FogDeviceLog once,
                    // reusing it on later connects.
                    mDeviceLogCallback?.let { function ->
                        CoroutineScope(Dispatchers.IO).launch {
                            val notifyRequest = NotifyRequest(
                                true,
                                UUID.fromString("00000922-0000-1000-8000-00805F9B34FB"),
                                UUID.fromString("0000FFF2-0000-1000-8000-00805F9B34FB")
                            )
                            val manager = bleManager ?: return@launch
                            manager.setOtherService(notifyRequest)
                            if (fogDeviceLog == null) {
                                fogDeviceLog = FogDeviceLog(manager, function)
                            }
                        }
                    }
                    // The random value from the backend is both stored and sent as command 0,
                    // which starts the device's msgtype 1 reply.
                    iFogPairFun.getFogRandom(linkDeviceBean.productKey, linkDeviceBean.deviceName) { random ->
                        LinkLogger.debug(TAG, "random: $random")
                        this.random = random
                        writeCMD0(random)
                    }
                }

                else -> Unit
            }
        }
    }

    /**
     * Sends a plain-text JSON message with msgtype 0 and rearms the timeout for five seconds while
     * waiting for the device's reply.
     */
    fun writeCMD0(random: String) {
        val string = "{\"msgtype\":0, \"random\":\"${random}\"}"
        LinkLogger.debug(TAG, "cmd0 str --> $string")
        postTimeoutRun(5 * 1000L)
        dividePacket(string.toByteArray())
    }

    private fun writeCMD2(cipher: String) {
        val ssid = linkDeviceBean.wifiInfo.ssid
        if (ssid.isEmpty()) {
            LinkLogger.error(TAG, "ssid is empty")
            resultFailed()
            return
        }
        val password = linkDeviceBean.wifiInfo.password
        val productKey = linkDeviceBean.productKey
        val deviceName = linkDeviceBean.deviceName
        // The BLE key is looked up from productKey, deviceName, the stored random and the device's
        // cipher, so writeCMD0 must have run first.
        iFogPairFun.getFogBleKey(productKey, deviceName, random!!, cipher) { bleKey ->
            LinkLogger.debug(TAG, "bleKey: $bleKey")
            // An empty password gives an empty psk. Otherwise the psk is derived from the password
            // with the ssid.
            val pswKey = if (password.isEmpty()) "" else AESUtil.pbkdf2(password, ssid)
            val jsonDate = JSONObject().apply {
                put("msgtype", 2)
                put("ssid", ssid)
                put("password", password)
                put("psk", pswKey)
                // The params object with httpurl and mqtturl is added only when an environment
                // config is set.
                linkDeviceBean.fogEnvConfig?.let {
                    val envJson = JSONObject().apply {
                        put("httpurl", it.httpURL)
                        put("mqtturl", it.mqttURL)
                    }
                    put("params", envJson)
                }
            }
            // SET_WIFI is reported before the encrypted credentials are written.
            _pairState?.let {
                it(linkDeviceBean.identifier, LinkState.SET_WIFI)
            }
            val jsonString = jsonDate.toString()
            LinkLogger.debug(TAG, "cmd2 str --> $jsonString")
            val stringBytes = jsonString.toByteArray()
            // bleKey is a hex string and becomes the raw AES key bytes. The encrypted bytes, not
            // the JSON text, are what dividePacket segments.
            val bleKeyBytes = LinkByteUtil.hexStringToBytes(bleKey)
            val iv = ByteArray(16)
            val encryptedData = AESUtil.encrypt(stringBytes, bleKeyBytes, iv)
            dividePacket(encryptedData)
            checkConnectState()
        }
    }

    /**
     * Every packet starts with one header byte: 0x02 for a message that fits in one packet,
     * otherwise 0x42 for the first segment, 0x82 for the middle ones and 0xC2 for the last.
     */
    fun dividePacket(cmdByte: ByteArray) {
        val bleManager = this.bleManager
        if (bleManager == null) {
            LinkLogger.warn(TAG, "bleManager is null")
            return
        }
        // For example, a maximumPacketSize of 23 gives 19 payload bytes per segment. A 45-byte
        // message then needs three packets: 0x42 with bytes 0–18, 0x82 with bytes 19–37, and 0xC2
        // with the remaining 7 bytes.
        val segmentPacketSize = bleManager.maximumPacketSize - 3 - 1 //去掉head的长度
        LinkLogger.debug(TAG, "cmdByte size: ${cmdByte.size} segmentPacketSize: $segmentPacketSize")
        if (cmdByte.size <= segmentPacketSize) {
            val cmdData = ByteArray(cmdByte.size + 1) //增加个一字节的头
            cmdData[0] = 0x02.toByte()
            System.arraycopy(cmdByte, 0, cmdData, 1, cmdByte.size)
            writeData(cmdData)
        } else {
            // Ceiling division, so a partial last chunk still gets its own segment.
            val tcp_size = if (cmdByte.size % segmentPacketSize == 0) {
                cmdByte.size / segmentPacketSize
            } else {
                cmdByte.size / segmentPacketSize + 1
            }
            for (i in 0 until tcp_size) {
                val data: ByteArray
                if (i == tcp_size - 1) {
                    val lastSize = cmdByte.size - i * segmentPacketSize
                    data = ByteArray(lastSize + 1)
                    data[0] = 0xC2.toByte()
                    System.arraycopy(cmdByte, i * segmentPacketSize, data, 1, lastSize)
                } else {
                    val key = if (i == 0) 0x42.toByte() else 0x82.toByte()
                    data = ByteArray(segmentPacketSize + 1)
                    data[0] = key
                    System.arraycopy(cmdByte, i * segmentPacketSize, data, 1, segmentPacketSize)
                }
                writeData(data)
            }
        }
    }

    private fun postTimeoutRun(delayTime: Long) {
        handler.postDelayed(timeoutRunnable, delayTime)
    }

    private fun writeData(cmdByte: ByteArray) {
        bleManager?.sendData(cmdByte)
    }

    /**
     * Treats each notification as one whole JSON message after dropping its one-byte header.
     * Messages are not reassembled across notifications.
     */
    fun parseRawData(byteArray: ByteArray) {
        val data = ByteArray(byteArray.size - 1)
        System.arraycopy(byteArray, 1, data, 0, data.size)
        val msg = String(data)
        LinkLogger.debug(TAG, "parseRawData---> msg: $msg")
        val json = JSONObject(msg)
        val msgtype = json.getInt("msgtype")
        // Any msgtype other than 1 and 4 is ignored, and the timeout already removed by the data
        // callback is not rearmed.
        when (msgtype) {
            1 -> {//配网cmd1响应
                //获取device传来的cipher
                //使用cipher、productKey、deviceName、randomData从接口获取bleKey
                val cipher = json.getString("cipher")
                writeCMD2(cipher)
            }

            4 -> {//配网cmd4响应，下发wifi配网信息结果
                // A result of 0 means the device accepted the Wi-Fi settings; any other value
                // fails the pairing.
                val result = json.getInt("result") == 0
                if (result) {
                    resultSuccess(
                        mapOf(
                            "linkType" to "FogPair",
                            "identifier" to linkDeviceBean.identifier,
                            "product_key" to linkDeviceBean.productKey,
                            "device_name" to linkDeviceBean.deviceName,
                        )
                    )
                } else {
                    resultFailed()
                }
            }
        }
    }

    /**
     * Asks the backend, through IFogPairFun, whether the device came online. Its map, including
     * the stored random, is passed on to pairCompleted when the answer is true.
     */
    fun checkConnectState() {
        isCheckConnectStatic = true
        val map = mapOf(
            "linkType" to "FogPair",
            "identifier" to linkDeviceBean.identifier,
            "random" to random!!,
            "product_key" to linkDeviceBean.productKey,
            "device_name" to linkDeviceBean.deviceName,
        )
        iFogPairFun.getFogConnectState(map) {
            if (it) {
                resultSuccess(map)
            } else {
                resultFailed()
            }
        }
    }

    /**
     * The FAIL callback runs on an IO coroutine and _pairState is cleared there, while the GATT
     * connection is closed and dropped right away.
     */
    private fun resultFailed() {
        CoroutineScope(Dispatchers.IO).launch {
            _pairState?.invoke(linkDeviceBean.identifier, LinkState.FAIL)
            _pairState = null
        }
        bleManager?.closeGatt()
        bleManager = null
    }

    /**
     * Only the first success after command 2 calls pairCompleted, because the flag is cleared
     * here. Any later success only calls stopPair.
     */
    private fun resultSuccess(map: Map<String, Any>) {
        if (isCheckConnectStatic) {
            isCheckConnectStatic = false
            _pairState = null
            CoroutineScope(Dispatchers.IO).launch {
                iFogPairFun.pairCompleted(map)
            }
        }
        stopPair()
    }

    /**
     * Clears the callback, the device log state and the BLE connection, so events arriving later
     * find nothing to report to.
     */
    override fun stopPair() {
        isCheckConnectStatic = false
        _pairState = null
        LinkLogger.debug(TAG, "stopPair()")
        bleManager?.closeGatt()
        mDeviceLogCallback = null
        fogDeviceLog = null
        bleManager = null
    }


    /**
     * Must be called before the connection succeeds, because the log subscription is set up only
     * in the STATE_SUCCESS branch.
     */
    fun openDeviceLog(deviceLogCallback: (String) -> Unit) {
        mDeviceLogCallback = deviceLogCallback
    }
}

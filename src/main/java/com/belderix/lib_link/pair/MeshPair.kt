/*
 * Pairs a mesh device as a chain of asynchronous steps, each started from the previous call's
 * callback on iMeshPairFun. The order is: set the unicast address, provision, read a certificate,
 * optionally send Wi-Fi credentials, then pass a map of device fields to pairCompleted. Every
 * failure reports FAIL through the callback held in _pairState. startPair must run first, because
 * it loads linkDeviceBean from initParams and stores that callback. stopPair clears the callback,
 * so steps that check it return early.
 */
package com.belderix.lib_link.pair

import com.belderix.lib_link.bean.LinkMeshParams
import com.belderix.lib_link.consts.LinkPlatform
import com.belderix.lib_link.consts.LinkState
import com.belderix.lib_link.utils.LinkByteUtil
import com.belderix.lib_link.utils.LinkLogger

abstract class MeshPair(internal val iMeshPairFun: IMeshPairFun) : IPair<LinkMeshParams> {

    companion object {
        private const val TAG = "MeshPair"

        /**
         * getDeviceCertificate picks one of these attribute codes: the fog code on the fog
         * platform, V2 when the feature tag is 2, and the first code otherwise.
         */
        private const val ATTR_TYPE_ILOP_GET_QUADRUPLES = "0300"
        private const val ATTR_TYPE_ILOP_GET_QUADRUPLES_V2 = "1900"
        private const val ATTR_TYPE_FOG_GET_QUADRUPLES = "3000"

    }

    /**
     * This is set only in startPair, so calling any step before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var linkDeviceBean: LinkMeshParams

    /**
     * Null means pairing is stopped or has not started, and checkWifi and bindDeviceMesh return
     * without doing anything then.
     */
    private var _pairState: ((String, LinkState) -> Unit)? = null

    override fun startPair(linkState: (String, LinkState) -> Unit) {
        linkDeviceBean = initParams()
        val uuid = linkDeviceBean.identifier
        // An empty identifier fails before START is reported and before the callback is stored, so
        // later steps never see it.
        if (uuid.isEmpty()) {
            LinkLogger.error(TAG, "uuid is null")
            linkState(uuid, LinkState.FAIL)
            return
        }
        linkState(uuid, LinkState.START)
        _pairState = linkState
        iMeshPairFun.setUnprovisionedNodeUnicastAddress(uuid) {
            if (it) {
                meshProvisioning()
            } else {
                LinkLogger.error(TAG, "set unicastAddress failed")
                _pairState?.invoke(uuid, LinkState.FAIL)
            }
        }
    }

    private fun meshProvisioning() {
        iMeshPairFun.provisioning(linkDeviceBean.identifier) {
            if (it) {
                getDeviceCertificate()
            } else {
                LinkLogger.error(TAG, "meshProvisioning failed")
                _pairState?.invoke(linkDeviceBean.identifier, LinkState.FAIL)
            }
        }
    }

    private fun getDeviceCertificate() {
        // Returning here after stopPair means a provisioning success that arrives late does not go
        // on to the certificate request.
        val function = _pairState ?: return
        function(linkDeviceBean.identifier, LinkState.GET_QUADRUPLES)
        val uuid = linkDeviceBean.identifier
        val attrType = if (linkDeviceBean.platform == LinkPlatform.PLATFORM_FOG) {
            LinkLogger.debug(TAG, "get device fog certificate")
            ATTR_TYPE_FOG_GET_QUADRUPLES
        } else {
            if (getFeatureTag(uuid) == 2) {
                LinkLogger.debug(TAG, "get device ali v2 certificate")
                ATTR_TYPE_ILOP_GET_QUADRUPLES_V2
            } else {
                LinkLogger.debug(TAG, "get device ali certificate")
                ATTR_TYPE_ILOP_GET_QUADRUPLES
            }
        }
        // The last argument is 5000. The reply map must hold the certificate bytes under the key
        // "data".
        iMeshPairFun.getLinkMeshMsg(uuid, attrType, true, true, 5 * 1000L) { resultSuccess, responseData ->
            if (_pairState == null) return@getLinkMeshMsg
            if (resultSuccess) {
                if (responseData == null || !responseData.containsKey("data")) {
                    _pairState?.invoke(uuid, LinkState.FAIL)
                } else {
                    val data = (responseData!!["data"] as ByteArray)
                    // The first two bytes are dropped as the header. For example, a 10-byte reply
                    // leaves 8 bytes of certificate.
                    if (data.size < 2) {
                        LinkLogger.error(TAG, "certificate data too short")
                        _pairState?.invoke(uuid, LinkState.FAIL)
                        return@getLinkMeshMsg
                    }
                    // skip the 2-byte attribute type header
                    val messageData = ByteArray(data.size - 2)
                    System.arraycopy(data, 2, messageData, 0, messageData.size)
                    val devicePrimaryMap = mutableMapOf(
                        "product_key" to linkDeviceBean.productKey
                    )
                    // Any platform other than ALI is decoded with the fog layout, even if the ILOP
                    // attribute code was requested.
                    if (linkDeviceBean.platform == LinkPlatform.PLATFORM_ALI) {
                        decodeAliCertificate(messageData, devicePrimaryMap)
                    } else {
                        decodeFogCertificate(messageData, devicePrimaryMap)
                    }
                    // Without a device_name the certificate is treated as unusable. That happens,
                    // for example, when a fog payload is shorter than 17 bytes or an Ali payload
                    // has only two tokens.
                    if (devicePrimaryMap.containsKey("device_name")) {
                        checkWifi(devicePrimaryMap)
                    } else {
                        LinkLogger.error(TAG, "DN is null")
                        _pairState?.invoke(uuid, LinkState.FAIL)
                    }
                }
            } else {
                LinkLogger.error(TAG, "get device certificate failed")
                _pairState?.invoke(uuid, LinkState.FAIL)
            }
        }
    }


    private fun checkWifi(devicePrimaryMap: MutableMap<String, String>) {
        if (_pairState == null) return
        val uuid = linkDeviceBean.identifier
        val ssid = linkDeviceBean.wifiInfo?.ssid
        val pwd = linkDeviceBean.wifiInfo?.password
        iMeshPairFun.setConfigBeforeWiFi(uuid) {
            if (it) {
                // With no SSID the Wi-Fi step is skipped and binding follows the pre-Wi-Fi config
                // directly.
                if (ssid.isNullOrEmpty()) {
                    bindDeviceMesh(uuid, devicePrimaryMap)
                } else {
                    _pairState?.invoke(uuid, LinkState.SET_WIFI)
                    val ssidHex = LinkByteUtil.bytesToHexString(ssid.toByteArray())
                    val pwdHex = if (pwd.isNullOrEmpty()) {
                        ""
                    } else {
                        LinkByteUtil.bytesToHexString(pwd.toByteArray())
                    }
                    // attribute "1100" followed by zero-terminated ssid and password in hex
                    val msg = "1100${ssidHex}00${pwdHex}00"
                    iMeshPairFun.setMeshWiFi(uuid, msg) { result ->
                        if (result) {
                            bindDeviceMesh(uuid, devicePrimaryMap)
                        } else {
                            LinkLogger.error(TAG, "set wifi failed")
                            _pairState?.invoke(uuid, LinkState.FAIL)
                        }
                    }
                }
            } else {
                LinkLogger.error(TAG, "set config before wifi failed")
                _pairState?.invoke(uuid, LinkState.FAIL)
            }
        }

    }


    /**
     * The link fields are written after the decoded fields, so they overwrite any entry with the
     * same key. The MAC becomes "" when the device address is null.
     */
    internal fun bindDeviceMesh(uuid: String, devicePrimaryMap: MutableMap<String, String>) {
        if (_pairState == null) return
        devicePrimaryMap["linkType"] = "MeshPair"
        devicePrimaryMap["identifier"] = uuid
        devicePrimaryMap["uuid"] = uuid
        devicePrimaryMap["mac"] = linkDeviceBean.bluetoothDevice.address ?: ""
        iMeshPairFun.pairCompleted(devicePrimaryMap)
    }

    // feature tag is stored in the upper bits of byte 13 of the device uuid
    private fun getFeatureTag(uuid: String): Int {
        // Dashes are removed before hex decoding. If byte 13 is 0x05, then 5 shr 1 is 2 and the V2
        // attribute is used. A uuid shorter than 14 bytes falls back to tag 1.
        val uuidHex = LinkByteUtil.hexStringToBytes(uuid.replace("-", ""))
        return if (uuidHex.size >= 14) {
            uuidHex[13].toInt() shr 1
        } else {
            1
        }
    }

    private fun decodeFogCertificate(parameter: ByteArray, map: MutableMap<String, String>) {
        // The fog layout reads bytes 4–7 as the device name, byte 8 as the sign type and bytes
        // 9–16 as the sign. Bytes 0–3 are not read. A shorter payload leaves only product_key in
        // the map.
        if (parameter.size >= 17) {
            val deviceName = ByteArray(4)
            System.arraycopy(parameter, 4, deviceName, 0, deviceName.size)
            map["device_name"] = LinkByteUtil.bytesToHexString(deviceName).lowercase()
            map["sign_type"] = String.format("%02X", parameter[8])
            val deviceSign = ByteArray(8)
            System.arraycopy(parameter, 9, deviceSign, 0, deviceSign.size)
            map["sign"] = LinkByteUtil.bytesToHexString(deviceSign).lowercase()
        }
        LinkLogger.debug(TAG, "decodeFogCertificate: $map")
    }


    private fun decodeAliCertificate(parameter: ByteArray, map: MutableMap<String, String>) {
        // The payload is read as text split on single spaces. One token becomes the whole
        // device_name. Otherwise positions 0–4 fill pk, ps, device_name, ds and pid, so "a b c"
        // gives device_name "c", and tokens past the fifth are ignored.
        val deviceInfo = String(parameter).split(" ")
        if (deviceInfo.size == 1) {
            map["device_name"] = String(parameter)
        } else {
            deviceInfo.forEachIndexed { index, s ->
                when (index) {
                    0 -> {
                        map["pk"] = s
                    }
                    1 -> {
                        map["ps"] = s
                    }
                    2 -> {
                        map["device_name"] = s
                    }
                    3 -> {
                        map["ds"] = s
                    }
                    4 -> {
                        map["pid"] = s
                    }
                }
            }
        }
        LinkLogger.debug(TAG, "decodeAliCertificate: $map")
    }

    override fun stopPair() {
        // In-flight iMeshPairFun calls are not cancelled. Their callbacks find the callback null,
        // so steps that check it stop and the `?.invoke` failure reports do nothing.
        _pairState = null
        LinkLogger.debug(TAG, "stopPair()")
    }


}

/*
 * Exposes Wifi device group operations to an H5 page through JavascriptInterface methods that
 * answer via a CompletionHandler. getStatus answers at once with fixed values. getPropertiesFull
 * and setProperties call DeviceRepository on a new IO coroutine, using iotId to read and groupId
 * to write. They send either the response data or a code/msg object back to the page. The
 * remaining methods only log the message.
 */
package com.belderix.mxapp.base.device.bridge

import android.webkit.JavascriptInterface
import com.belderix.lib.api.device.api.DeviceRepository
import com.belderix.lib_http.response.NetState
import com.belderix.lib_log.MXLog
import com.belderix.mxapp.base.utils.JsonUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import wendu.lib_dsbridge.CompletionHandler

/**
 * 分组Wifi设备h5桥接口
 *
 */
class WifiGroupBridgeJsApi constructor(private val groupId: Int, private val iotId:String) {

    companion object {
        private const val TAG = "WifiGroupBridgeJsApi"
    }

    /**
     * Created on first use, so only getPropertiesFull and setProperties build a DeviceRepository.
     */
    private val apiRepository by lazy {
        DeviceRepository()
    }

    @JavascriptInterface
    fun getStatus(msg: Any?, handler: CompletionHandler<JSONObject>) {
        // Every field is a constant and msg is ignored, so the page is always told the device is
        // online in the cloud and has no local mDNS.
        val reply = JSONObject()
        reply.put("remoteStatus", 1) //云端连接：1-在线，0-离线
        reply.put("localStatus", 0) // 本地mDNS服务已开启：1-是，0-否
        reply.put("status", 1) // 设备状态，1-在线，0-离线
        MXLog.d(TAG, "complete: ${reply}")
        //返回前端
        handler.complete(reply)
    }

    @JavascriptInterface
    fun registThing(msg: Any, handler: CompletionHandler<Any>?) {
        val str = msg.toString()
        MXLog.d(TAG, "registThing: $str")
    }

    @JavascriptInterface
    fun getPropertiesFull(msg: Any?, handler: CompletionHandler<Any>?) {
        // Each call starts its own IO scope, so handler.complete runs on an IO thread, not the
        // calling thread.
        CoroutineScope(Dispatchers.IO).launch {
            // The read is keyed by the constructor's iotId, and the message from the page is not
            // used.
            val map = mapOf("iotid" to iotId)
            val response = apiRepository.getAllProperties(map)
            when (response.state) {
                NetState.SUCCESS -> {
                    MXLog.d(TAG, "complete: ${response.data}")
                    // Null or empty data becomes an empty object; any other data must be the text
                    // of a JSON object to be parsed.
                    if (response.data.isNullOrEmpty()) {
                        handler?.complete(JSONObject())
                    } else {
                        handler?.complete(JSONObject(response.data!!))
                    }
                }

                else -> {
                    // On any non-success state the page gets the state's code and message instead
                    // of properties.
                    val reply = JSONObject()
                    reply.put("code", response.state.code)
                    reply.put("msg", response.state.message.toString())
                    MXLog.d(TAG, "complete: ${reply}")
                    //返回前端
                    handler?.complete(reply)
                }
            }
        }
    }

    @JavascriptInterface
    fun setProperties(msg: Any, handler: CompletionHandler<Any>?) {
        MXLog.d(TAG, "setProperties: $msg")
        // msg is read as JSON text, and a request is sent only when it holds a "data" object.
        val obj = JSONObject(msg.toString())
        if (obj.has("data")) {
            val data = obj.getJSONObject("data")
            val map = HashMap<String, Any>()
            // The entries of "data" are copied into map, which is sent as the group's items.
            JsonUtil.parseJsonObjectToMap(data, map)
            CoroutineScope(Dispatchers.IO).launch {
                // The write targets the whole group by groupId, while reads use iotId.
                val params = mapOf("group_id" to groupId, "items" to map)
                val response = apiRepository.setGroupProperties(params)
                when (response.state) {

                    NetState.SUCCESS -> {
                        val reply = JSONObject()
                        // A success reply carries no device data, only code 200 and success true.
                        reply.put("code", 200)
                        reply.put("success",true)
                        //返回前端
                        handler?.complete(reply)
                    }
                    else -> {
                        val reply = JSONObject()
                        reply.put("code", response.state.code)
                        reply.put("msg", response.state.message.toString())
                        MXLog.e(TAG, "complete: ${reply}")
                        //返回前端
                        handler?.complete(reply)
                    }
                }

            }

        }

    }

    @JavascriptInterface
    fun setPropertiesPre(msg: Any, handler: CompletionHandler<Any>?) {
        MXLog.d(TAG, "setPropertiesPre: $msg")
    }

    @JavascriptInterface
    fun sendMeshMessage(msg: Any?, handler: CompletionHandler<Any>?) {
        MXLog.d(TAG, "sendMeshMessage: $msg")
    }

    @JavascriptInterface
    fun actionLinkage(msg: Any?, handler: CompletionHandler<Any>?) {

    }


}

/*
 * Connects a web page to one device: the page calls getStatus, registThing, getPropertiesFull and
 * setProperties, and the host calls updateDeviceStatus, updateRemoteProperties and
 * setDeviceWarnInfo to push changes. Pushes go through the handler saved by registThing, via
 * setProgressData, tagged with type "status", "property" or "event". Nothing is pushed before
 * registThing or after onDestroy. Property reads and writes run on the IO dispatcher through
 * DeviceRepository and complete with either the server payload or a code/msg object. remoteStatus
 * is shared by getStatus and the status pushes.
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
 * iotId is sent as "iotid" in every repository call and is matched against warning payloads;
 * remoteStatus is overwritten by status and property updates.
 */
class DeviceBridgeJsApi(
    private val iotId: String,
    private var uuid: String? = null,
    private val isShareDevice: Boolean,
    private var remoteStatus: Int
) {

    /**
     * 远程设备状态触发器
     */
    private var subscribeHandler: CompletionHandler<Any>? = null

    fun onDestroy() {
        MXLog.i(TAG, "onDestroy()")
        // After this, pushes do nothing until registThing runs again; requests already launched
        // still complete their own handlers.
        subscribeHandler = null
    }

    @JavascriptInterface
    fun getStatus(msg: Any?, handler: CompletionHandler<JSONObject>) {
        // localStatus is always 0 and status mirrors remoteStatus, so remoteStatus 1 gives
        // {"remoteStatus":1,"localStatus":0,"status":1}.
        val obj = JSONObject()
        obj.put("remoteStatus", remoteStatus)
        obj.put("localStatus", 0)
        obj.put("status", remoteStatus)
        MXLog.d(TAG, "complete: $obj")
        handler.complete(obj)
    }

    /**
     * 订阅数据中心改变
     */
    @JavascriptInterface
    fun registThing(msg: Any, handler: CompletionHandler<Any>?) {
        val request = msg.toString()
        MXLog.d(TAG, "registThing: $request")
        // The request text is only logged; a null handler clears the subscription.
        subscribeHandler = handler
    }

    /**
     * 获取属性全量
     */
    @JavascriptInterface
    fun getPropertiesFull(msg: Any, handler: CompletionHandler<Any>?) {
        MXLog.d(TAG, "getPropertiesFull: $msg")
        // Each call runs in its own new scope, so onDestroy does not cancel it.
        CoroutineScope(Dispatchers.IO).launch {
            val params = mapOf("iotid" to iotId)
            val resp = apiRepository.getAllProperties(params)
            if (NetState.SUCCESS == resp.state) {
                MXLog.d(TAG, "complete: ${resp.data}")
                // Null or empty data completes with {} rather than a code/msg object; non-empty
                // data must parse as a JSON object.
                if (resp.data.isNullOrEmpty()) {
                    handler?.complete(JSONObject())
                } else {
                    handler?.complete(JSONObject(resp.data!!))
                }
            } else {
                // A failure still completes the call, carrying the state's code and message text.
                val obj = JSONObject()
                obj.put("code", resp.state.code)
                obj.put("msg", resp.state.message.toString())
                MXLog.d(TAG, "complete: $obj")
                handler?.complete(obj)
            }
        }
    }

    /**
     * 设置属性
     */
    @JavascriptInterface
    fun setProperties(msg: Any, handler: CompletionHandler<Any>?) {
        MXLog.d(TAG, "setProperties device: $msg")
        // msg must parse as a JSON object; without a "data" key nothing is sent and the handler is
        // never completed.
        val msgObject = JSONObject(msg.toString())
        if (msgObject.has("data")) {
            val params = HashMap<String, Any>()
            JsonUtil.parseJsonObjectToMap(msgObject.getJSONObject("data"), params)
            CoroutineScope(Dispatchers.IO).launch {
                // The map that JsonUtil filled from "data" is sent as "items" next to "iotid".
                val setParams = mapOf("iotid" to iotId, "items" to params)
                val resp = apiRepository.setProperties(setParams)
                if (NetState.SUCCESS == resp.state) {
                    val obj = JSONObject()
                    // Success always reports code 0 and success true; resp.data is not passed
                    // back.
                    obj.put("code", 0)
                    obj.put("success", true)
                    MXLog.d(TAG, "complete: $obj")
                    handler?.complete(obj)
                } else {
                    val obj = JSONObject()
                    obj.put("code", resp.state.code)
                    obj.put("msg", resp.state.message.toString())
                    MXLog.d(TAG, "complete: $obj")
                    handler?.complete(obj)
                }
            }
        }
    }

    /**
     * 远程设备在线状态变化
     */
    fun updateDeviceStatus(remoteOnline: Int? = null) {
        MXLog.d(TAG, "updateDeviceStatus")
        // The new remoteOnline value is stored even with no subscriber.
        // With a null argument, the last known status is pushed again unchanged.
        if (null != remoteOnline) {
            this.remoteStatus = remoteOnline
        }
        subscribeHandler?.let {
            val obj = JSONObject()
            obj.put("type", "status")
            val statusObj = JSONObject()
            statusObj.put("remoteStatus", this.remoteStatus)
            statusObj.put("localStatus", 0)
            statusObj.put("value", this.remoteStatus)
            obj.put("data", statusObj)
            MXLog.d(TAG, "setProgressData: $obj")
            it.setProgressData(obj)
        }
    }

    /**
     *远程设备属性更新
     */
    fun updateRemoteProperties(itemJson: JSONObject) {
        MXLog.d(TAG, "updateRemoteProperties")
        // A property report sets remoteStatus to 1, so later getStatus calls and null-argument
        // status pushes report 1.
        remoteStatus = 1
        val obj = JSONObject()
        obj.put("type", "property")
        obj.put("data", itemJson)
        MXLog.d(TAG, "setProgressData: $obj")
        // itemJson is forwarded unchanged as the data of a "property" push.
        subscribeHandler?.setProgressData(obj)
    }

    private fun setPropertiesSuccess(handler: CompletionHandler<Any>?) {
    }

    /**
     * Builds the same code/msg shape as the inline failure branches.
     */
    private fun resultFailed(handler: CompletionHandler<Any>?, code: Int, msg: String) {
        val obj = JSONObject()
        obj.put("code", code)
        obj.put("msg", msg)
        MXLog.d(TAG, "complete: $obj")
        handler?.complete(obj)
    }

    private fun setRemoteProperties(msgObject: JSONObject, handler: CompletionHandler<Any>?) {
        //目前用不到
    }

    /**
     * 告警信息
     */
    fun setDeviceWarnInfo(data: String) {
        val jsonObject = JSONObject(data)
        // data must parse as a JSON object; payloads without iotId, or for another device, are
        // dropped.
        if (jsonObject.has("iotId")) {
            val iotId = jsonObject.getString("iotId")
            MXLog.i(TAG, "setDeviceInfo--> data: $data,  this.iotId: ${this.iotId}")
            if (iotId == this.iotId) {
                val obj = JSONObject()
                obj.put("type", "event")
                // The whole warning object, including its iotId, is forwarded as data with type
                // "event".
                obj.put("data", jsonObject)
                subscribeHandler?.let {
                    MXLog.d(TAG, "setProgressData: $obj")
                    it.setProgressData(obj)
                }
            }
        }
    }


    companion object {
        private const val TAG = "DeviceBridgeJsApi"
    }

    /**
     * Created on the first property request.
     */
    private val apiRepository by lazy {
        DeviceRepository()
    }

}

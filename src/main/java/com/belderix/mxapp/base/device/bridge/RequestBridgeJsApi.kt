/*
 * Exposes two JavaScript-callable methods that take a JSON request string from the web page, run
 * it on a background coroutine and answer through the dsbridge completion handler. fetch handles
 * one device-info url through DeviceRepository, while fetchOwnServer picks a GET, PUT, POST or
 * DELETE call on PanelBridgeRepository from the "method" field. Each request launches in a new
 * CoroutineScope on Dispatchers.IO, so the handler is completed from that background thread.
 * Replies share one shape: code 0 with a "data" object on success, otherwise the state's code and
 * message.
 */
package com.belderix.mxapp.base.device.bridge

import android.util.Log
import android.webkit.JavascriptInterface

import com.belderix.lib.api.device.api.DeviceRepository
import com.belderix.lib.api.device.api.PanelBridgeRepository
import com.belderix.lib_http.response.NetState
import com.belderix.lib_http.response.NetStateResponse
import com.belderix.lib_log.MXLog
import com.belderix.mxapp.base.utils.AppConfigManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

import wendu.lib_dsbridge.CompletionHandler

class RequestBridgeJsApi {
    companion object {
        const val TAG = "RequestBridgeJsApi"
    }

    /**
     * Both repositories are built lazily on first use, so a bridge that only serves one kind of
     * call never creates the other.
     */
    private val apiRepository by lazy {
        PanelBridgeRepository()
    }
    private val deviceRepository by lazy {
        DeviceRepository()
    }

    //获取设备信息
    @JavascriptInterface
    fun fetch(msg: Any, handler: CompletionHandler<Any>) {
        MXLog.d(TAG, "fetch()->${msg}")
        // A missing "url" key makes getString throw here, before any coroutine starts; only the
        // one listed url is acted on.
        val msgObj = JSONObject(msg.toString())
        when (msgObj.getString("url")) {
            "/uc/getByAccountAndDev" -> {
                val paramsObj = msgObj.getJSONObject("data")
                CoroutineScope(Dispatchers.IO).launch {
                    val iotId = paramsObj.optString("iotId")
                    var data: NetStateResponse
                    data = deviceRepository.getDeviceInfo(iotId)
                    if (NetState.LOADING == data.state) return@launch
                    else if (NetState.SUCCESS == data.state && data.data?.isNotEmpty() == true) {
                        val json = JSONObject().apply {
                            put("code", 0)
                            // The body is parsed as a JSON object, so an array or plain-text body
                            // throws at this point.
                            put("data", JSONObject(data.data ?: "{}"))
                        }
                        Log.d(TAG, "fetch--complete->${json}")
                        handler.complete(json)
                    } else {
                        val json = JSONObject().apply {
                            put("code", data.state.code)
                            put("message", data.state.message.toString())
                        }
                        handler.complete(json)
                    }
                }
            }
        }
    }


    @JavascriptInterface
    fun fetchOwnServer(msg: Any, handler: CompletionHandler<Any>) {
        MXLog.d(TAG, "fetchOwnServer()->${msg}")
        val msgObj = JSONObject(msg.toString())
        val requestType = msgObj.getString("method")
        // The url is joined to the base with a slash, e.g. baseUrl "B" and url "dev/list" give
        // "B/dev/list"; a url that already starts with "/" yields a double slash.
        val requestUrl = AppConfigManager.baseUrl + "/" + msgObj.getString("url")
        when (requestType) {
            "GET" -> {
                // GET requires "data" to be a JSON object, which becomes the parameter map; the
                // other methods take "data" with getString and pass it on as a string.
                val data: JSONObject = msgObj.getJSONObject("data")
                onGetRequest(parseDataToMap(data), requestUrl, handler)
            }
            "PUT" -> {
                val requestData = msgObj.getString("data")
                onPUTRequest(requestData, requestUrl, handler)
            }
            "POST" -> {
                val requestData = msgObj.getString("data")
                onPOSTRequest(requestData, requestUrl, handler)
            }
            "DELETE" -> {
                val requestData = msgObj.getString("data")
                onDELETERequest(requestData, requestUrl, handler)
            }
        }
    }

    /**
     * The home network_key is stored before the loop, so a "network_key" sent in data replaces it.
     * Example: useHomeNetworkKey "k1" with data {"network_key":"k2","id":5} gives {network_key=k2,
     * id=5}.
     */
    private fun parseDataToMap(data: JSONObject): Map<String, Any> {
        val map = mutableMapOf<String, Any>()
        //如果存在家庭network_key，则一律加上network_key
        if (AppConfigManager.useHomeNetworkKey.isNotEmpty()) {
            map["network_key"] = AppConfigManager.useHomeNetworkKey
        }
        val keyIter: Iterator<String> = data.keys()
        var key: String
        var value: Any
        while (keyIter.hasNext()) {
            key = keyIter.next()
            value = data.get(key)
            map[key] = value

        }
        return map
    }

    /**
     * Like the PUT, POST and GET helpers below, only a SUCCESS state goes to onSuccess; every
     * other state, LOADING included, is reported through onFailed.
     */
    private fun onDELETERequest(
        data: String,
        requestUrl: String,
        handler: CompletionHandler<Any>
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val netState = apiRepository.fetchOwnServerDELETE(requestUrl, data)
            if (NetState.SUCCESS == netState.state) {
                onSuccess(netState.data, handler)
            } else {
                onFailed(netState, handler)
            }
        }
    }

    private fun onPUTRequest(data: String, requestUrl: String, handler: CompletionHandler<Any>) {
        CoroutineScope(Dispatchers.IO).launch {
            val netState = apiRepository.fetchOwnServerPUT(requestUrl, data)
            if (NetState.SUCCESS == netState.state) {
                onSuccess(netState.data, handler)
            } else {
                onFailed(netState, handler)
            }
        }
    }

    private fun onPOSTRequest(data: String, requestUrl: String, handler: CompletionHandler<Any>) {
        CoroutineScope(Dispatchers.IO).launch {
            val netState = apiRepository.fetchOwnServerPOST(requestUrl, data)
            if (NetState.SUCCESS == netState.state) {
                onSuccess(netState.data, handler)
            } else {
                onFailed(netState, handler)
            }
        }
    }

    private fun onGetRequest(
        data: Map<String, Any>,
        requestUrl: String,
        handler: CompletionHandler<Any>
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val netState = apiRepository.fetchOwnServerGET(requestUrl, data)
            if (NetState.SUCCESS == netState.state) {
                onSuccess(netState.data, handler)
            } else {
                onFailed(netState, handler)
            }
        }

    }

    /**
     * A null body becomes an empty object, while a body that is not a JSON object makes JSONObject
     * throw inside the calling coroutine.
     */
    private fun onSuccess(dataJson: String?, handler: CompletionHandler<Any>) {
        val json = JSONObject().apply {
            put("code", 0)
            put("data", JSONObject(dataJson ?: "{}"))

        }
        MXLog.d(TAG, "jsonData->${json}")
        handler.complete(json)
    }

    /**
     * Sends the repository's state code and message instead of data, so the page can tell failures
     * apart by code.
     */
    private fun onFailed(netState: NetStateResponse, handler: CompletionHandler<Any>) {
        val json = JSONObject().apply {
            put("code", netState.state.code)
            put("message", netState.state.message.toString())
        }
        MXLog.d(TAG, "jsonData->${json}")
        handler.complete(json)
    }

}

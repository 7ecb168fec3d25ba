/*
 * Serves a light-scene web page over a JavaScript bridge: the page asks which light features are
 * supported, reads back a stored Breath value, and submits chosen settings. getLightConfig calls
 * fetchSceneAbility, which queries devices by iot id or group id and caches the first device's
 * properties in a lock-guarded list. Saves that reach set match submitted keys against that cache,
 * so they find nothing unless a fetch succeeded first. Results leave through the handler or as
 * LiveDataBus posts of paramsBean.
 */
package com.belderix.mxapp.page.scene.bridge

import android.webkit.JavascriptInterface
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.belderix.lib.api.scene.vm.SceneViewModel
import com.belderix.lib_http.response.NetState
import com.belderix.lib_log.MXLog
import com.belderix.lib_utils.LiveDataBus
import com.belderix.mxapp.base.bean.ParamsBean
import com.belderix.mxapp.base.bean.PropertyBean
import com.belderix.mxapp.base.bean.SceneDeviceBean
import com.belderix.mxapp.base.utils.JsonUtil
import kotlinx.coroutines.launch
import org.json.JSONObject
import wendu.lib_dsbridge.CompletionHandler

/**
 * sceneType and paramsBean's iotid or group_id select the devices, categoryId picks the feature
 * flags, and a non-empty subPath sends saves down the Breath-only path.
 */
class LightBridgeJsApi(
    private val activity: FragmentActivity, private val sceneType: String,
    private val categoryId: Int, private val paramsBean: ParamsBean, private val subPath: String
) {

    companion object {
        private const val TAG = "LightBridgeJsApi"
    }

    private val viewModel: SceneViewModel by lazy { SceneViewModel() }
    /**
     * Written by the coroutine collecting the flow and read by set from a bridge call, which need
     * not run on the main thread, so each access holds this list's monitor.
     */
    private val properties = ArrayList<PropertyBean>()

    @JavascriptInterface
    fun getLightConfig(msg: Any, handler: CompletionHandler<Any>) {
        val values = JSONObject()

        var isSupportRhythm = false
        var isSupportTracing = false
        var isSupportColoring = false
        // Tracing is flagged only for category 100107 and Rhythm only for 100104 through 100106;
        // Coloring stays false in every branch.
        if (categoryId == 100107) {
            isSupportTracing = true
        } else if (categoryId == 100104 || categoryId == 100105 || categoryId == 100106) {
            isSupportRhythm = true
        }
        // fetchSceneAbility launches its own coroutine, so this one ends at once; the callback
        // runs per emission, so a second SUCCESS would complete the handler again.
        activity.lifecycleScope.launch {
            // The handler is completed on a successful fetch with a non-empty device list and
            // non-null first-device properties, and on FILTER or ERROR, which hand on no
            // properties, so Breath is reported unsupported. On an empty list the page gets no
            // reply.
            fetchSceneAbility { propertyList ->
                propertyList?.let {
                    // Support depends only on the identifier being listed; the property's value is
                    // ignored.
                    val propertyBean = propertyList.find { it.identifier == "Breath" }
                    val isSupportBreath = propertyBean != null

                    values.put("isSupportRhythm", isSupportRhythm)
                    values.put("isSupportTracing", isSupportTracing)
                    values.put("isSupportColoring", isSupportColoring)
                    values.put("isSupportBreath", isSupportBreath)
                    MXLog.d(TAG, "getLightConfig->$values")
                    handler.complete(values)
                }
            }
        }
    }

    @JavascriptInterface
    fun saveLightSceneInfo(msg: Any, handler: CompletionHandler<Any>) {
        MXLog.i("cxk", "msg: ${msg}")
        val result = msg.toString()
        // Malformed text throws JSONException out of the bridge call; a missing or null "data" key
        // makes the call do nothing.
        val jsonObject = JSONObject(result)
        if (!jsonObject.isNull("data")) {
            val jsonData = jsonObject.getJSONObject("data")
            MXLog.i("cxk", "data: $jsonData")
            if (subPath.isNotEmpty()) {
                // This path changes only Breath, stored as a string in paramsBean's own list, then
                // posts the whole bean on "scene.params.bean".
                val bean = paramsBean.propertys!!.first {
                    it.identifier == "Breath"
                }
                bean.value = jsonData.getString("Breath")
                LiveDataBus.with("scene.params.bean").postValue(paramsBean)
            } else {
                if (paramsBean.propertys == null || paramsBean.propertys!!.isEmpty()) {
                    set(jsonData, false)
                } else {
                    set(jsonData, true)
                }
            }
        }
    }

    private fun set(data: JSONObject, isSelected: Boolean) {
        val newPropertys = arrayListOf<PropertyBean>()
        // Copying under the lock keeps iteration clear of a refresh; the copy is shallow, so
        // values set below also change the PropertyBean objects in the cache.
        val properties = synchronized(this.properties) { ArrayList(this.properties) }
        // Keys with no cached property of that identifier are dropped.
        for (key in data.keys()) {
            val property = properties.find { it.identifier == key }
            property?.let {
                if (key == "HSVColor") {
                    val map = HashMap<String, Double>()
                    val colorData = data.getJSONObject(key)
                    for (c in colorData.keys()) {
                        // Components must be whole numbers: 120 becomes 120.0, while 0.5 throws
                        // NumberFormatException.
                        map[c] = colorData.get(c).toString().toInt().toDouble()
                    }
                    property.value = map
                } else {
                    property.value = data.get(key)
                }
                newPropertys.add(property)
            }
        }

        // LightSwitch is forced to 1 and moved to the end whether or not the page sent it, e.g.
        // data {HSVColor, Breath} gives [HSVColor, Breath, LightSwitch]. With no cached
        // LightSwitch, paramsBean is neither replaced nor posted.
        val lightSwitch = properties.find { it.identifier == "LightSwitch" }
        lightSwitch?.run {
            this.value = 1
            newPropertys.remove(this)
            newPropertys.add(this)
            paramsBean.propertys = newPropertys
            LiveDataBus.with("scene.params.bean.selected").postValue(paramsBean)
        }

        // Runs on every path through set, even when nothing was matched.
        activity.finish()
    }

    @JavascriptInterface
    fun loadLightSceneInfo(msg: Any, handler: CompletionHandler<Any>) {
        val values = JSONObject()
        if (paramsBean.propertys != null && paramsBean.propertys!!.isNotEmpty()) {
            // Only the "Breath" property is reported. If there is none or it is empty, no reply
            // is sent.
            val breath = paramsBean.propertys!!.find { it.identifier == "Breath" }
            if (breath != null && breath.value.toString().isNotEmpty()) {
                // Sent as toString text, whatever type was stored.
                values.put("Breath", breath.value.toString())
                handler.complete(values)
                MXLog.i("cxk", "values: $values")
            }
        }
    }

    private fun fetchSceneAbility(block: ((List<PropertyBean>?) -> Unit)? = null) {
        // An empty or null iotid makes the query go by group_id; otherwise the iot id alone
        // selects devices.
        val flow = if (this.paramsBean.iotid.isNullOrEmpty()) {
            this.viewModel.findDeviceListNoPaging(
                sceneType,
                1,
                groupId = paramsBean.group_id
            )
        } else {
            this.viewModel.findDeviceListNoPaging(
                sceneType,
                1,
                iotId = this.paramsBean.iotid!!
            )
        }
        activity.lifecycleScope.launch {
            // CREATED lasts until the activity is destroyed, so collection runs from launch until
            // destroy.
            activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect { data ->
                    when (data.state.status) {
                        NetState.Status.SUCCESS -> {
                            val deviceList = JsonUtil.fromJsonMXList(
                                data.data,
                                SceneDeviceBean::class.java
                            )
                            // Only the first device is used; an empty list leaves the cache as it
                            // was, while a null property list empties it.
                            if (!deviceList.isNullOrEmpty()) {
                                synchronized(this@LightBridgeJsApi.properties) {
                                    this@LightBridgeJsApi.properties.clear()
                                    this@LightBridgeJsApi.properties.addAll(
                                        deviceList[0].propertys ?: ArrayList()
                                    )
                                }
                                block?.invoke(deviceList[0].propertys)
                            }

                        }
                        NetState.Status.FILTER -> {
                            val deviceList = JsonUtil.fromJsonMXList(
                                data.data,
                                SceneDeviceBean::class.java
                            )
                            val code = data.state.code
                            val message = data.state.message
                            // Unlike SUCCESS, these leave the cached properties unchanged.
                            block?.invoke(emptyList())
                        }
                        NetState.Status.ERROR -> {
                            val code = data.state.code
                            val message = data.state.message
                            val finishData = data.data
                            block?.invoke(emptyList())
                        }
                        else -> {}
                    }
                }
            }
        }
    }


}

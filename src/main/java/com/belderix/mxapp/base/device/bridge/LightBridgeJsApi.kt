/*
 * Answers the page's light-capability query from the category id given at construction. Categories
 * 100104, 100105 and 100106 report rhythm support, 100107 reports tracing support, and any other
 * id reports neither.
 */
package com.belderix.mxapp.base.device.bridge

import android.webkit.JavascriptInterface
import com.belderix.lib_log.MXLog
import org.json.JSONObject
import wendu.lib_dsbridge.CompletionHandler

class LightBridgeJsApi(private val categoryId: Int) {
    @JavascriptInterface
    fun getLightConfig(msg: Any?, handler: CompletionHandler<Any>?) {
        val obj = JSONObject()
        var isSupportRhythm = false
        var isSupportTracing = false
        when (categoryId) {
            100104, 100105, 100106 -> isSupportRhythm = true
            100107 -> isSupportTracing = true
        }
        obj.put("isSupportRhythm", isSupportRhythm)
        obj.put("isSupportTracing", isSupportTracing)
        // Coloring is reported false for every category.
        obj.put("isSupportColoring", false)
        MXLog.d(TAG, "getLightConfig->$obj")
        handler?.complete(obj)
    }

    companion object {
        private const val TAG = "LightBridgeJsApi"
    }
}

/*
 * Exposes methods that a page inside a WebView can call through the dsbridge library, each
 * answering through a CompletionHandler. `has` checks whether a router path exists. `go` turns a
 * JSON request into either an external link or a router navigation, with a Bundle built from the
 * query plus this object's device context. The other methods close the hosting activity or return
 * platform details and the status bar height to the page.
 */
package com.belderix.mxapp.base.device.bridge

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.JavascriptInterface
import com.belderix.lib_log.MXLog
import com.belderix.lib_router_api.MxRouter
import com.belderix.mxapp.base.utils.AppUtil
import com.belderix.mxapp.base.utils.RoleManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import wendu.lib_dsbridge.CompletionHandler

/**
 * The constructor values are device context that `go` appends to every navigation Bundle;
 * `activity` is used to navigate, open links, finish and read the display density.
 */
class PageBridgeJsApi(
    private val activity: Activity,
    private val productKey: String?,
    private val uuid: String?,
    private val groupId: Int?,
    private val groupType: Int?,
    private val isSharedDevice: Boolean = false
) {

    companion object {
        const val TAG = "RouterBridgeJsApi"
    }

    @JavascriptInterface
    fun has(msg: Any, handler: CompletionHandler<Any>) {
        MXLog.d(TAG, msg.toString())
        val path = msg.toString()
        // A leading slash is added so that "page/x" and "/page/x" look up the same route; the page
        // receives "1" when the route exists and null otherwise.
        val mPath = if (!path.startsWith("/")) "/$path" else path
        if (MxRouter.checkRouteExist(mPath)) {
            handler.complete("1")
        } else {
            handler.complete(null)
        }
    }

    @JavascriptInterface
    fun go(msg: Any, handler: CompletionHandler<*>) {
        MXLog.d(TAG, msg.toString())
        // When the activity is finishing, this returns without completing the handler.
        if (activity.isFinishing) return
        try {
            val jsonObject = JSONObject(msg.toString())
            var path = jsonObject.getString("path")
            // optBoolean gives false when the key is absent, so only an explicit true together
            // with an http-prefixed path opens the system viewer; the handler is not completed on
            // this branch.
            val external = jsonObject.optBoolean("external")
            if (external && path.startsWith("http")) {
                activity.startActivity(Intent().apply {
                    action = Intent.ACTION_VIEW
                    data = Uri.parse(path)
                })
                return
            }
            if (!path.startsWith("/")) {
                path = "/$path"
            }
            // This check runs after slash normalisation, so "page/scene/settingProperty" matches
            // too. JavascriptInterface calls arrive off the main thread, so the dialog is launched
            // on Dispatchers.Main, and the handler is left uncompleted.
            if (path == "/page/scene/settingProperty" && RoleManager.isUser()) {
                CoroutineScope(Dispatchers.Main).launch {
                    RoleManager.showDialog(activity, RoleManager.RoleType.TYPE_USER)
                }
                return
            }
            val mBundle = Bundle()
            if (jsonObject.has("query")) {
               val query = jsonObject.getJSONObject("query")
                val keys = query.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    // org.json parses whole numbers that fit in an int as Integer and larger ones
                    // as Long, so Long values, nested objects and JSON null reach the else branch
                    // and are only logged.
                    when (query[key]) {
                        is String -> mBundle.putString(key, query[key] as String?)
                        is Boolean -> mBundle.putBoolean(key, query[key] as Boolean)
                        is Int -> mBundle.putInt(key, query[key] as Int)
                        is Double -> mBundle.putDouble(key, query[key] as Double)
                        is Float -> mBundle.putFloat(key, query[key] as Float)
                        is JSONArray -> {
                            val jsonArray = query.getJSONArray(key)
                            // The first element decides the list type: [1, 2] becomes an integer
                            // list, and ["a", 1] becomes the strings "a" and "1". Empty arrays are
                            // not added.
                            if (jsonArray.length() > 0) {
                                if (jsonArray[0] is Int) {
                                    val ints: MutableList<Int> = mutableListOf()
                                    for (i in 0 until jsonArray.length()) {
                                        ints.add(jsonArray[i].toString().toInt())
                                    }
                                    mBundle.putIntegerArrayList(key, ArrayList<Int>(ints))
                                } else {
                                    val strings: MutableList<String> = mutableListOf()
                                    for (i in 0 until jsonArray.length()) {
                                        strings.add(jsonArray[i].toString())
                                    }
                                    mBundle.putStringArrayList(key, ArrayList<String>(strings))
                                }
                            }
                        }
                        else -> MXLog.w(TAG, "Parameter does not match：$msg")
                    }
                }
            }
            // Context keys are put after the query, so they replace any query entries with the
            // same names; group_type defaults to 0 and is written only when groupId is set.
            productKey?.let { mBundle.putString("product_key", it) }
            groupId?.let {
                mBundle.putInt("group_id", it)
                mBundle.putInt("group_type", groupType ?: 0)
            }
            if (!uuid.isNullOrEmpty()) {
                mBundle.putString("uuid", uuid)
            }
            mBundle.putString("fromPage", "h5")
            // For a shared device, the detail path is sent to the shared-device detail route.
            if (path == "/page/device/detail") {
                if (isSharedDevice) {
                    MxRouter.build("/page/device/SharedDeviceDetailActivity")
                        .withBundle(mBundle)
                        .navigation(activity)
                } else {
                    MxRouter.build("/page/device/detail")
                        .withBundle(mBundle)
                        .navigation(activity)
                }
            } else {
                MxRouter.build(path).withBundle(mBundle).navigation(activity)
            }
            // If the JSON is malformed or lacks "path", the JSONException is only printed and the
            // page never receives a completion.
            handler.complete()
        } catch (e: JSONException) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    fun closeWebView(msg: Any?, handler: CompletionHandler<*>) {
        // The activity is finished before the handler completes.
        activity.finish()
        handler.complete()
    }

    /**
     * 获取运行平台信息
     */
    @JavascriptInterface
    fun getPlatformInfo(msg: Any?, handler: CompletionHandler<Any>) {
        try {
            val platformInfo = JSONObject()
            platformInfo.put("platform", "android")
            platformInfo.put("version", AppUtil.getVersionPrimaryName())
            handler.complete(platformInfo);
        } catch (e: JSONException) {
            e.printStackTrace();
        }
    }

    /**
     * 获取导航栏高度
     */
    @JavascriptInterface
    fun getBarHeight(msg: Any?, handler: CompletionHandler<Any>) {
        try {
            var stautsHeight = JSONObject();
            MXLog.d("===StatusBarHeight====", "" + AppUtil.getStatusBarHeight());
            // Pixels are converted to dp, for example 72 px at density 3.0 gives 24; toInt
            // truncates any fraction. "bottom" is always 0.
            stautsHeight.put("top", (AppUtil.getStatusBarHeight() / activity.resources.displayMetrics.density).toInt());
            stautsHeight.put("bottom", 0);
            handler.complete(stautsHeight);
        } catch (e: JSONException) {
            e.printStackTrace();
        }
    }

}

/*
 * Hosts a device control panel web page in a WebView and links it to native code through
 * JavaScript objects named "page", "request", "device" and "light". onInit reads the device from
 * the intent, registers these objects, then builds the panel URL from the device fields and loads
 * it. When loading reaches 100 percent, the chrome client hides the loading UI, cancels the
 * timeout callback and calls inject. inject forwards cloud data and warnings for this device into
 * the same DeviceBridgeJsApi instance, and onDestroy releases that instance. Back presses move
 * through the WebView history but close the activity rather than return to the reload page.
 */
package com.belderix.mxapp.page.device.ui

import android.view.View
import com.belderix.lib.api.device.bean.DeviceBean
import com.belderix.lib_log.MXLog
import com.belderix.lib_utils.LiveDataBus
import com.belderix.mxapp.base.device.bridge.DeviceBridgeJsApi
import com.belderix.mxapp.base.device.bridge.LightBridgeJsApi
import com.belderix.mxapp.base.device.bridge.PageBridgeJsApi
import com.belderix.mxapp.base.device.bridge.RequestBridgeJsApi
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.page.device.databinding.ActivityDevicePanelBinding
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebHistoryItem
import com.tencent.smtt.sdk.WebView
import org.json.JSONObject

class DeviceDevicePanelActivity : BaseDevicePanelActivity<ActivityDevicePanelBinding>() {
    /**
     * 控制面板页面主要实现
     * 1、协议：JSBridge
     * 2、功能：页面跳转，设备操作，设备信息
     */

    private var deviceBean: DeviceBean? = null
    private var iotId = ""
    private var uuid = ""
    private var deviceBridgeJsApi: DeviceBridgeJsApi? = null
    /**
     * Makes inject run once, even when a reload or later navigation reaches 100 percent progress
     * again.
     */
    private var injected = false

    override fun getLayoutBinding(): ActivityDevicePanelBinding {
        return ActivityDevicePanelBinding.inflate(layoutInflater)
    }

    override fun onInit() {
        super.onInit()

        // Without this extra the activity finishes before any bridge or URL is set up.
        deviceBean = intent.getParcelableExtra("device.bean")
        if (deviceBean == null) {
            MXLog.e(TAG, "设备为空，关闭页面")
            finish()
            return
        }

        // iotId is kept so inject can drop bus messages that belong to other devices.
        iotId = deviceBean!!.iotId
        uuid = deviceBean!!.uuid

        val dWebView = binding.panelWebview
        //设置dWebView的Settings;
        setSetting(dWebView)
        dWebView.setWebChromeClient(MyWebChromeClient())

        val isShareDevice = intent.getBooleanExtra("isShareDevice", false)

        //本地jsbridge
        dWebView.addJavascriptObject(
            PageBridgeJsApi(
                this,
                deviceBean!!.productKey,
                uuid,
                null,
                null,
                isShareDevice
            ), "page"
        )

        dWebView.addJavascriptObject(RequestBridgeJsApi(), "request")

        // The starting online state comes from the bean as 1 or 0, and inject updates it later.
        deviceBridgeJsApi = DeviceBridgeJsApi(
            iotId, uuid, isShareDevice,
            if (deviceBean!!.online) 1 else 0
        )

        dWebView.addJavascriptObject(deviceBridgeJsApi, "device")

        dWebView.addJavascriptObject(LightBridgeJsApi(deviceBean!!.categoryId), "light")

        loadWebUrl(deviceBean!!)
    }

    private fun inject() {
        if (injected) return
        injected = true
        // Both observers take the activity as lifecycle owner. A message with "items" counts as
        // proof the device is online, so status 1 is sent before the properties. Otherwise
        // "status" maps "online" to 1 and any other value to 0, so
        // {"iotId":"A1","status":"offline"} with iotId A1 calls updateDeviceStatus(0).
        LiveDataBus.with("device.cloud.data").observe(
            this
        ) { message ->
            val data: String = message as String
            val jsonObject = JSONObject(data)
            if (jsonObject.has("iotId") && jsonObject.getString("iotId") == iotId) {
                if (jsonObject.has("items")) {
                    deviceBridgeJsApi?.updateDeviceStatus(1)
                    deviceBridgeJsApi?.updateRemoteProperties(jsonObject.getJSONObject("items"))
                } else if (jsonObject.has("status")) {
                    val status =
                        if ("online" == jsonObject.getString("status")) 1 else 0
                    deviceBridgeJsApi?.updateDeviceStatus(status)
                }
            }
        }

        // The warning text goes to the bridge as received, with no iotId check.
        LiveDataBus.with("device.warn.info").observe(
            this
        ) { it ->
            //上报的设备警告信息
            val response = it as String
            deviceBridgeJsApi?.setDeviceWarnInfo(response)
        }

    }

    private fun loadWebUrl(data: DeviceBean) {
        //设置webView显示
        val pageUrl: String? = webUrl
        // If webUrl is null, nothing is loaded and the timeout timer never starts.
        if (pageUrl != null) {
            startTimeoutTimer()
            val devicePanelUrl = (pageUrl + "?iotId=" + iotId + "&category_id=" + data.categoryId
                    + "&productKey=" + data.productKey
                    + "&homeId=" + AppConfigManager.useHomeId)
            val url = if (devicePanelUrl.startsWith("http://")
                || devicePanelUrl.startsWith("https://")
            ) devicePanelUrl else "file://${devicePanelUrl}"
            MXLog.i("dbg", "devicePanelUrl: $url");
            binding.panelWebview.loadUrl(url)
        }
    }

    private inner class MyWebChromeClient : WebChromeClient() {
        override fun onProgressChanged(webView: WebView, newProgress: Int) {
            super.onProgressChanged(webView, newProgress)
            // Removing timeoutRun here stops the timeout from firing after the page has loaded.
            if (newProgress == 100) {
                dismissPanelLoading()
                handler.removeCallbacks(timeoutRun)
                //页面加载完成后再监听设备数据并转发给页面;
                inject()
                binding.progressWebpayer.visibility = View.GONE
            } else {
                if (binding.progressWebpayer.visibility == View.GONE) {
                    binding.progressWebpayer.visibility = View.VISIBLE
                }
                //顶部进度条;
                binding.progressWebpayer.progress = newProgress
            }
        }

        /**
         * Returning true after confirm means no dialog appears, and the page's alert calls return
         * at once.
         */
        override fun onJsAlert(
            webView: WebView?,
            url: String?,
            message: String?,
            result: JsResult?
        ): Boolean {
            result?.confirm()
            return true
        }
    }

    override fun onBackPressed() {
        // If canGoBack is true but currentIndex is 0, the press does nothing.
        if (binding.panelWebview.canGoBack() && binding.panelWebview.url != REFRESH_URL) {
            val webBackForwardList = binding.panelWebview.copyBackForwardList()
            if (webBackForwardList.currentIndex > 0) {
                val historyItem: WebHistoryItem = webBackForwardList.getItemAtIndex(
                    webBackForwardList.currentIndex - 1
                )
                val backUrl: String = historyItem.url
                // Going back would show the failure page, so the panel is closed instead.
                if (backUrl == REFRESH_URL) {
                    finish()
                    return
                }
                binding.panelWebview.goBack()
            }
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        dismissPanelLoading()
        binding.panelWebview.clearHistory()
        binding.panelWebview.clearFormData()
        deviceBridgeJsApi?.onDestroy()
        super.onDestroy()
    }

    companion object {
        private const val TAG = "DevicePanelActivity"
        /**
         * The back handler uses this URL to spot the failed-load page.
         */
        private const val REFRESH_URL = "file:///android_asset/request_failed/reLoad.html"
    }
}

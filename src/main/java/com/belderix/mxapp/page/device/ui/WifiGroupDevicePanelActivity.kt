/*
 * Hosts a local HTML device panel for a Wi-Fi device group in a WebView. onInit reads the group,
 * product, category and device ids from the launching Intent, registers JavaScript bridge objects
 * under the names device, page and request, then loads the panel file with those ids as query
 * parameters. A timeout timer is started before loading, and the chrome client cancels it once
 * progress reaches 100. Back navigation walks the WebView history but closes the screen rather
 * than returning to the reload error page.
 */
package com.belderix.mxapp.page.device.ui

import android.view.View
import com.belderix.lib_log.MXLog
import com.belderix.mxapp.base.device.bridge.PageBridgeJsApi
import com.belderix.mxapp.base.device.bridge.RequestBridgeJsApi
import com.belderix.mxapp.base.device.bridge.WifiGroupBridgeJsApi
import com.belderix.mxapp.page.device.databinding.ActivityDevicePanelBinding
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView

class WifiGroupDevicePanelActivity :
    BaseDevicePanelActivity<ActivityDevicePanelBinding>() {
    private var groupId: Int = -1
    override fun getLayoutBinding(): ActivityDevicePanelBinding {
        return ActivityDevicePanelBinding.inflate(layoutInflater)
    }

    override fun onInit() {
        super.onInit()

        // -1 is both the default and the rejected value, so a missing extra ends setup at the
        // check below.
        groupId = intent.getIntExtra("group_id", -1)

        if (groupId == -1) {
            MXLog.e(TAG, "group id 不存在，关闭页面")
            finish()
            return
        }
        val productKey = intent.getStringExtra("product_key")
        val categoryId = intent.getIntExtra("category_id", -1)
        // The !! throws if the Intent has no iotId extra, whereas a null product_key is tolerated
        // and shows up as the text null in the URL.
        val iotId =  intent.getStringExtra("iotId")!!
        setSetting(binding.panelWebview)
        binding.panelWebview.webChromeClient = MyWebChromeClient()
        //addJavascriptObject 可使 Js 通过调用 JavaScriptObj 对象的注册方法来间接调用 java 的方法
        //添加 js 调用 java 的物模型的方法
        binding.panelWebview.addJavascriptObject(WifiGroupBridgeJsApi(groupId,iotId), "device");
        //将”page“理解成 Add-on ，是用于添加通用 Java 方法，在 Js 中被调用
        //添加 JS 请求页面操作同 H5 或其他原生页面
        binding.panelWebview.addJavascriptObject(PageBridgeJsApi(this, productKey, null, groupId, 1), "page");
        //添加 JS 请求 Restful API
        binding.panelWebview.addJavascriptObject(RequestBridgeJsApi(), "request");

        // webUrl comes from the base class; when it is null, nothing loads and no timeout is
        // armed.
        if (webUrl != null) {
            startTimeoutTimer()
            binding.panelWebview.loadUrl("file://$webUrl?category_id=$categoryId&productKey=$productKey&groupId=$groupId&iotId=$iotId")
        }

    }

    /**
     * 回退键事件
     */
    override fun onBackPressed() {

        // The reload page is excluded so that Back from the error page finishes the screen instead
        // of returning to the page that failed.
        if (binding.panelWebview.canGoBack() && binding.panelWebview.url != "file:///android_asset/request_failed/reLoad.html") {
            val list = binding.panelWebview.copyBackForwardList()
            if (list.currentIndex > 0) {
                // If stepping back would land on the reload error page, the screen closes instead.
                if (list.getItemAtIndex(list.currentIndex - 1).url == "file:///android_asset/request_failed/reLoad.html") {
                    finish()
                } else
                    binding.panelWebview.goBack()
            }
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        binding.panelWebview.clearHistory()
        binding.panelWebview.clearFormData()
        super.onDestroy()
    }

    companion object {
        private const val TAG = "WifiGroupDevicePanelActivity"
    }

    private inner class MyWebChromeClient : WebChromeClient() {
        //加载进度回调
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // At 100 the load counts as done, so the pending timeoutRun is removed from the
            // handler and cannot fire afterwards.
            if (newProgress == 100) {
                dismissPanelLoading()
                handler.removeCallbacks(timeoutRun)
                binding.progressWebpayer.visibility = View.GONE

            } else {
                if (binding.progressWebpayer.visibility == View.GONE) binding.progressWebpayer.visibility =
                    View.VISIBLE
                binding.progressWebpayer.progress = newProgress
            }
        }

        //屏蔽所有 js 弹窗
        override fun onJsAlert(
            view: WebView?,
            url: String?,
            message: String?,
            result: JsResult?
        ): Boolean {
            // Confirming the result unblocks the page script, and returning true marks the alert
            // as handled, so no dialog appears.
            result?.confirm()
            return true
        }
    }
}

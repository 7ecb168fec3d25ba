package com.belderix.mxapp.page.mine.ui

import android.view.View
import com.belderix.lib_log.MXLog
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.device.bridge.PageBridgeJsApi
import com.belderix.mxapp.base.device.bridge.RequestBridgeJsApi
import com.belderix.mxapp.base.utils.AppUtil
import com.belderix.mxapp.base.utils.LanguageUtil
import com.belderix.mxapp.base.utils.NightModeManager
import com.belderix.mxapp.page.mine.databinding.ActivityProductExperiencePanelBinding
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.sdk.WebBackForwardList
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

class ProductExperiencePanelActivity :
    MXBusinessActivity<ActivityProductExperiencePanelBinding>() {
    companion object {

        private const val TAG = "ProductExperiencePanelActivity"
    }

    override fun getLayoutBinding(): ActivityProductExperiencePanelBinding {
        return ActivityProductExperiencePanelBinding.inflate(layoutInflater)
    }

    override fun onInit() {
        // Settings come before the clients and the load so that the user agent, JavaScript and
        // cache mode already apply to the first request.
        setSetting()
        binding.panelWebview.webChromeClient = MyWebChromeClient()
        binding.panelWebview.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                // setSetting already turns image loading on, so this only switches it back on if
                // it was turned off during the load.
                if (!binding.panelWebview.settings.loadsImagesAutomatically) {
                    binding.panelWebview.settings.loadsImagesAutomatically = true
                }
            }
        }
        // Scripts reach this bridge under the name "page" and the RequestBridgeJsApi under
        // "request"; the bridge is given this activity and four nulls.
        val jsApi = PageBridgeJsApi(this, null, null, null, null)
        binding.panelWebview.addJavascriptObject(jsApi, "page")
        binding.panelWebview.addJavascriptObject(RequestBridgeJsApi(), "request")
        val webViewPath = intent.getStringExtra("web_view_path")
        // With no path extra, nothing is loaded and the WebView stays blank.
        webViewPath?.let {
            var urlStr = "file://$it"
            val categoryId = intent.getIntExtra("category_id", -1)
            urlStr = "$urlStr?category_id=$categoryId&type=virtual"
            MXLog.i(TAG, "loadUrl: $urlStr")
            binding.panelWebview.loadUrl(urlStr)
        }
    }

    private fun setSetting() {
        val webSettings: WebSettings = binding.panelWebview.settings
        val isDarkMode = NightModeManager.isNightMode()
        MXLog.i("cxk", "isDarkMode: $isDarkMode")
        // The default agent string is extended with space-separated tokens, for example "belderix
        // app/<package> theme/dark productType/0 lang/<code>", so the page can read the theme and
        // language.
        val theme =
            "belderix app/${AppUtil.getPackageName()} theme/${if (isDarkMode) "dark" else "light"} productType/0"
        val lang = "lang/${LanguageUtil.getCurrentLanguage()}"
        webSettings.userAgentString = "${webSettings.userAgentString} $theme $lang"
        webSettings.javaScriptEnabled = true
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = false
        webSettings.savePassword = false
        webSettings.mixedContentMode = 0
        binding.panelWebview.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // A text zoom of 100 percent keeps page text at the size the page sets.
        webSettings.textZoom = 100
        webSettings.databaseEnabled = true

        val isNetConnect: Boolean = AppUtil.isNetworkAvailable()
        // When online the cache is bypassed; when offline, cached copies are used and the network
        // only when nothing is cached.
        when {
            isNetConnect -> webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
            else -> webSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        }

        webSettings.run {
            setSupportMultipleWindows(false)
            blockNetworkImage = false
            // The local page needs file access, but scripts on file URLs may not read other files
            // or reach other origins.
            allowFileAccess = true
            setAllowFileAccessFromFileURLs(false)
            setAllowUniversalAccessFromFileURLs(false)
            javaScriptCanOpenWindowsAutomatically = true
            loadsImagesAutomatically = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            loadWithOverviewMode = false
            useWideViewPort = false
            domStorageEnabled = true
            setNeedInitialFocus(true)
            defaultTextEncodingName = "utf-8"
            defaultFontSize = 16
            minimumFontSize = 12
            setGeolocationEnabled(true)
        }
    }

    private inner class MyWebChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // At 100 the bar hides; any lower value shows it again and updates it, so each new
            // navigation brings the bar back.
            if (newProgress == 100) {
                binding.progressWebpayer.visibility = View.GONE
            } else {
                if (binding.progressWebpayer.visibility == View.GONE) {
                    binding.progressWebpayer.visibility = View.VISIBLE
                }
                binding.progressWebpayer.progress = newProgress
            }
        }

        override fun onJsAlert(
            view: WebView?,
            url: String?,
            message: String?,
            result: JsResult?
        ): Boolean {
            // The alert is confirmed without showing any dialog, and returning true marks it
            // handled, so page scripts carry on without waiting for the user.
            result?.confirm()
            return true
        }
    }

    override fun onBackPressed() {
        // With no history, or when the reload error page is showing, back closes the activity.
        if (binding.panelWebview.canGoBack() && binding.panelWebview.url != "file:///android_asset/request_failed/reLoad.html") {
            val webBackForwardList: WebBackForwardList = binding.panelWebview.copyBackForwardList()
            // The previous entry is checked so that the user is never sent back onto the error
            // page; if that entry is the error page, the screen closes.
            if (webBackForwardList.currentIndex > 0) {
                val historyUrl: String =
                    webBackForwardList.getItemAtIndex(webBackForwardList.currentIndex - 1).url
                if (historyUrl == "file:///android_asset/request_failed/reLoad.html") {
                    finish()
                } else {
                    binding.panelWebview.goBack()
                }
            }
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        binding.panelWebview.run {
            // Runs before super.onDestroy, while the WebView from the binding is still in use.
            clearHistory()
            clearFormData()
        }
        super.onDestroy()
    }

}

/*
 * Shows web content in a WebView with an optional toolbar and progress bar, for subclasses that
 * load the URL and set the title. onInit sets the toolbar's visibility, makes its left action
 * finish the activity, then applies the settings and the clients. Subclasses then call loadUrl,
 * which appends theme query parameters based on the current night mode. The open hooks showTopBar,
 * showProgress and userAgent are read only during onInit, so overriding them changes behaviour
 * from that point on.
 */
package com.belderix.mxapp.base.activity

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.databinding.ActivityWebviewBinding
import com.belderix.mxapp.base.utils.NightModeManager

/**
 * @description WebView
 */
open class WebViewActivity : MXBusinessActivity<ActivityWebviewBinding>() {

    companion object {
        /**
         * Keys declared for callers; nothing in this class reads them.
         */
        const val TOP_BAR_TITLE = "top.bar.title"
        const val LOAD_URL = "load.url"
    }

    /**
     * Applied only when non-null and not blank; otherwise the WebView keeps its default user
     * agent.
     */
    open val userAgent: String? = null

    override fun getLayoutBinding(): ActivityWebviewBinding {
        return ActivityWebviewBinding.inflate(layoutInflater)
    }

    override fun onInit() {
        // Hidden unless a subclass overrides showTopBar, since the default returns false.
        binding.toolbar.visibility = if (showTopBar()) View.VISIBLE else View.GONE
        inject()
        initWebView()
    }

    private fun initWebView() {
        setSettings()
        setClient()
    }

    private fun inject() {
        binding.toolbar.left {
            finish()
        }
    }

    private fun setSettings() {
        val webSettings: WebSettings = binding.webview.settings
        userAgent?.let {
            if (it.isNotBlank()) {
                webSettings.userAgentString = it
            }
        }
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = false
        webSettings.setSavePassword(false)
        // Compatibility mode lets a secure page load some insecure sub-resources instead of
        // blocking all mixed content.
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        binding.webview.setLayerType(WebView.LAYER_TYPE_HARDWARE, null)

        // Fixed at 100 so the system font-size setting does not scale page text.
        webSettings.textZoom = 100

        // Support online database
        webSettings.setDatabaseEnabled(true)
        webSettings.setSupportMultipleWindows(false)
        webSettings.blockNetworkImage = false
        // Support access files
        webSettings.allowFileAccess = true
        // File access stays on, but scripts in file URLs may not read other files or any other
        // origin.
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.allowUniversalAccessFromFileURLs = false
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        // Load images automatically
        webSettings.loadsImagesAutomatically = true
        webSettings.loadWithOverviewMode = false
        webSettings.useWideViewPort = false
        webSettings.domStorageEnabled = true
        webSettings.setNeedInitialFocus(true)
        webSettings.setDefaultTextEncodingName("utf-8")
        webSettings.setDefaultFontSize(16)
        webSettings.setMinimumFontSize(12) // Seting  minimum font in webview
        webSettings.setGeolocationEnabled(true)
    }

    private fun setClient() {
        // When false, no chrome client is installed and webProgress is left as the layout defines
        // it.
        if (showProgress()) {
            binding.webview.webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, progress: Int) {
                    super.onProgressChanged(view, progress)
                    // At 100 the bar hides; a lower value such as 40 shows the bar again if it was
                    // hidden and sets it to 40.
                    if (progress == 100) {
                        binding.webProgress.visibility = View.GONE
                    } else {
                        if (binding.webProgress.visibility == View.GONE) binding.webProgress.visibility = View.VISIBLE
                        binding.webProgress.progress = progress
                    }
                }
            }
        }
        binding.webview.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // Turns automatic image loading back on once a page finishes, if it was switched
                // off.
                if (!binding.webview.settings.loadsImagesAutomatically) {
                    binding.webview.settings.loadsImagesAutomatically = true
                }
            }
        }
    }

    protected fun loadUrl(url: String) {
        val nightMode = NightModeManager.isNightMode()
        // A URL that already has a query gets "&themecolor=…&theme=…" added; one without a query
        // gets "?" instead, for example "…?themecolor=FF33D1FF&theme=dark" in night mode.
        val separator = if (url.contains('?')) "&" else "?"
        binding.webview.loadUrl("$url${separator}themecolor=FF33D1FF&theme=${if (nightMode) "dark" else "light"}")
    }

    protected fun setTitle(title: String?) {
        // A null title leaves the current toolbar title unchanged.
        title?.let { binding.toolbar.title(it) }
    }

    open fun showTopBar(): Boolean = false

    open fun showProgress(): Boolean = true
}

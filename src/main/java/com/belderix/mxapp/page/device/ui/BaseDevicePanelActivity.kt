/*
 * Base for device panel screens that show an H5 page in a DWebView. onInit shows a loading dialog
 * and reads the page URL from the "web_view_path" extra. Subclasses apply setSetting to their web
 * view and call startTimeoutTimer, which posts a 20 s main-thread runnable that dismisses the
 * dialog if nothing has closed it sooner. Subclasses can use handler and timeoutRun to cancel it
 * and dismissPanelLoading once the page is ready.
 */
package com.belderix.mxapp.page.device.ui

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.viewbinding.ViewBinding
import com.belderix.lib_log.MXLog
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.device.utils.DeviceDataCenter
import com.belderix.mxapp.base.dialog.LottieLoadingDialog
import com.belderix.mxapp.base.utils.AppUtil
import com.belderix.mxapp.base.utils.LanguageUtil
import com.belderix.mxapp.base.utils.NightModeManager
import com.tencent.smtt.sdk.WebSettings
import wendu.lib_dsbridge.DWebView

abstract class BaseDevicePanelActivity<Binding : ViewBinding> : MXBusinessActivity<Binding>() {
    protected var webUrl: String? = null
    /**
     * Lazy, so the dialog is created on its first show, after the activity exists.
     */
    private val lottieLoading by lazy { LottieLoadingDialog(this) }
    private fun showPanelLoading() {
        lottieLoading.show()
    }

    protected fun dismissPanelLoading() {
        lottieLoading.dismiss()
    }

    //加载h5超过20秒仍然没有加载出来则关闭加载框
    protected val timeoutRun by lazy {
        Runnable {
            dismissPanelLoading()
        }
    }

    protected val handler by lazy {
        // Uses the main looper so the timeout runnable dismisses the dialog on the UI thread.
        Handler(Looper.getMainLooper())
    }

    override fun onInit() {
        showPanelLoading()
        webUrl = intent.getStringExtra("web_view_path")
    }

    protected fun setSetting(webView: DWebView) {
        val setting = webView.settings
        // 设置浏览器UA
        val isDarkMode = NightModeManager.isNightMode()
        MXLog.i("cxk", "isDarkMode: $isDarkMode")
        // Appends the app package, the theme, a fixed product type of 0 and the current language
        // to the existing UA so the page can read them. The theme is read only here, so a later
        // night-mode switch shows up only when setSetting runs again.
        setting.userAgentString =
            "${setting.userAgentString} belderix app/${AppUtil.getPackageName()} theme/${if (isDarkMode) "dark" else "light"} productType/${0} lang/${LanguageUtil.getCurrentLanguage()}"
        setting.javaScriptEnabled = true
        setting.setSupportZoom(true)
        setting.builtInZoomControls = false
        setting.savePassword = false
        setting.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        setting.textZoom = 100
        //缓存
        setting.databaseEnabled = true
        // When online, loads bypass the cache; when offline, cached copies are used if present.
        if (AppUtil.isNetworkAvailable()) {
            setting.cacheMode = WebSettings.LOAD_NO_CACHE
        } else {
            setting.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        }
        setting.setSupportMultipleWindows(false)

        setting.blockNetworkImage = false
        setting.allowFileAccess = true
        setting.setAllowFileAccessFromFileURLs(false)
        setting.setAllowUniversalAccessFromFileURLs(false)
        setting.javaScriptCanOpenWindowsAutomatically = true
        setting.loadsImagesAutomatically = true
        setting.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        setting.loadWithOverviewMode = false
        setting.useWideViewPort = false
        setting.domStorageEnabled = true
        setting.setNeedInitialFocus(true)
        setting.defaultTextEncodingName = "utf-8"
        setting.defaultFontSize = 16
        setting.minimumFontSize = 12
        setting.setGeolocationEnabled(true)
    }

    protected fun startTimeoutTimer() {
        // In H5 debug mode the dialog closes at once instead of waiting up to 20 s (20 * 1000 ms).
        if (DeviceDataCenter.isDebugH5) {
            dismissPanelLoading()
        } else {
            handler.postDelayed(timeoutRun, 20 * 1000)
        }
    }
}

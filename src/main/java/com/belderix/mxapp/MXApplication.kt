/*
 * Application setup that first runs the base application's onCreate. It then loads the environment
 * configuration, configures the HTTP layer, starts push and applies the day/night mode, in that
 * order.
 */
package com.belderix.mxapp

import com.belderix.lib_http.HttpManager
import com.belderix.lib_http.utils.HttpLogger
import com.belderix.lib_log.MXLog
import com.belderix.mxapp.base.MXBusinessApplication
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.NightModeManager
import com.belderix.mxapp.http.CustomizeFilter
import com.belderix.mxapp.http.HeaderInterceptor
import com.belderix.mxapp.page.mine.utils.MineManager
import com.belderix.mxapp.utils.EnvConfigManager
import com.belderix.mxapp.utils.mob.MobPushUtil
import okhttp3.Interceptor

class MXApplication : MXBusinessApplication() {
    companion object {
        private const val TAG = "MXApplication"
    }

    override fun onCreate() {
        super.onCreate()
        /*初始化当前环境配置*/
        EnvConfigManager.initAppConfig()
        /*初始化网络模块*/
        initHttp()
        /*初始化推送模块*/
        MobPushUtil.initMobPush()
        /*初始化日间/夜间模式模块*/
        NightModeManager.init(if (MineManager.isSupportNightMode()) NightModeManager.getCurrentMode() else 1)
    }

    /**
     * Routes HttpLogger output through MXLog, then sets up HttpManager with the header interceptor
     * and custom filter.
     */
    private fun initHttp() {
        /*初始化HttpLogger打印输出方式*/
        HttpLogger.setLogHandler { level, tag, msg ->
            MXLog.println(level, tag, msg)
        }
        /*默认网络请求Api*/
        val baseUrl = AppConfigManager.getBaseUrl()
        // With a null base URL, HttpManager.init is skipped entirely, so neither the interceptor
        // nor the filter is registered.
        if (baseUrl != null) {
            HttpManager.init(
                baseUrl, /*baseUrl*/
                true,
                arrayOf<Interceptor>(/*拦截器*/
                    HeaderInterceptor()
                ),
                CustomizeFilter() /*自定义过滤器*/
            )
        }
    }

}

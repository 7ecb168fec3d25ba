package com.belderix.mxapp.utils

import com.belderix.mxapp.base.utils.AppConfigManager
import java.util.Properties

/**
 * The cloud environment (base URL, app id and secret), read from env.properties.
 */
object EnvConfigManager {
    private val env by lazy {
        Properties().apply { EnvConfigManager::class.java.getResourceAsStream("/env.properties")!!.use { load(it) } }
    }

    fun initAppConfig() {
        AppConfigManager.setHttpHost(env.getProperty("base_url"))
    }

    fun getAppId(): String = env.getProperty("app_id")

    fun getAppSecret(): String = env.getProperty("app_secret")
}

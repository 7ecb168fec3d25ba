/*
 * Holds app-wide configuration in memory: branding set through chained setters, the HTTP host and
 * record string, and the currently used home, plus one JSON attribute string persisted in MMKV.
 * Branding and record must be set before they are read, because _appName and _appRecord are
 * lateinit and the colour and icon getters use !!, so reading early throws. Home fields start
 * empty and can be replaced together, have only their location updated, or be reset; only the
 * attribute JSON survives a restart.
 */
package com.belderix.mxapp.base.utils

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.tencent.mmkv.MMKV

/**
 *  description : 应用配置管理类
 */
object AppConfigManager {

    /**
     * 自定义的App名字
     */
    private lateinit var _appName: String
    private var _appColor: Int? = null
    private var _appIcon: Int? = null
    private var _httpHost: String? = null
    private lateinit var _appRecord: String
    private var _useHomeId: Int = 0
    private var _useHomeName: String = ""
    private var _useHomeNetworkKey = ""
    private var _useHomeLocationKey: String? = null
    private var _useHomeLocationCity: String? = null

    /**
     * Returns this so that setters chain, e.g. setAppName(...).setHttpHost(...).setAppRecord(...).
     */
    fun setAppName(appName: String, @ColorRes appColor: Int, @DrawableRes appIcon: Int): AppConfigManager {
        _appName = appName
        _appColor = appColor
        _appIcon = appIcon
        return this
    }

    fun getAppName() = _appName

    // The same values as properties, which most callers read; @JvmName keeps them apart from the getters.
    /** Enterprise builds refresh device panels by their update time; off unless a build sets it. */
    var isEnterprise = false
    val appName: String @JvmName("appName") get() = _appName
    /**
     * Throws NullPointerException if setAppName has not run yet.
     */
    val appColorRes: Int @JvmName("appColorRes") get() = _appColor!!
    val baseUrl: String? @JvmName("baseUrl") get() = _httpHost
    val useHomeId: Int @JvmName("useHomeId") get() = _useHomeId
    val useHomeName: String @JvmName("useHomeName") get() = _useHomeName
    val useHomeNetworkKey: String @JvmName("useHomeNetworkKey") get() = _useHomeNetworkKey
    val useHomeLocationKey: String? @JvmName("useHomeLocationKey") get() = _useHomeLocationKey
    val useHomeLocationCity: String? @JvmName("useHomeLocationCity") get() = _useHomeLocationCity

    fun getAppColorRes() = _appColor!!

    fun getAppIconRes() = _appIcon!!

    fun setHttpHost(httpHost: String): AppConfigManager {
        _httpHost = httpHost
        return this
    }

    fun getBaseUrl() = _httpHost

    fun setAppRecord(appRecord: String): AppConfigManager {
        _appRecord = appRecord
        return this
    }

    fun getAppRecord(): String = _appRecord

    fun setUseHomeData(
        homeId: Int,
        homeName: String,
        homeNetworkKey: String,
        locationKey: String?,
        locationCity: String?
    ) {
        // Replaces all five home fields at once; use updateUseHomeLocation when only the location
        // changes.
        _useHomeId = homeId
        _useHomeName = homeName
        _useHomeNetworkKey = homeNetworkKey
        _useHomeLocationKey = locationKey
        _useHomeLocationCity = locationCity
    }

    fun updateUseHomeLocation(locationKey: String?, locationCity: String?) {
        _useHomeLocationKey = locationKey
        _useHomeLocationCity = locationCity
    }

    fun getUseHomeId() = _useHomeId

    fun getUseHomeName() = _useHomeName

    fun getUseHomeNetworkKey() = _useHomeNetworkKey

    fun getUseHomeLocationKey() = _useHomeLocationKey

    fun getUseHomeLocationCity() = _useHomeLocationCity

    fun clearUseHomeData() {
        // Restores the initial values: id 0, empty name and network key, and null location key and
        // city.
        _useHomeId = 0
        _useHomeName = ""
        _useHomeNetworkKey = ""
        _useHomeLocationKey = null
        _useHomeLocationCity = null
    }

    private const val ATTR_CONFIG = "attr_config"

    /**
     * A separate MMKV store from the in-memory fields above, so only the attribute JSON is kept
     * across restarts.
     */
    private val mmkv: MMKV by lazy {
        MMKV.mmkvWithID("home_attr_config")
    }

    fun saveAttrConfig(jsonAttr: String) {
        mmkv.encode(ATTR_CONFIG, jsonAttr)
    }

    /**
     * Returns null when no attribute JSON has been saved yet.
     */
    fun getAttrConfig(): String? {
        return mmkv.decodeString(ATTR_CONFIG)
    }
}

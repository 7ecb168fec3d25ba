package com.belderix.mxapp.base.device.utils

import java.util.concurrent.ConcurrentHashMap

import org.json.JSONObject

object DeviceDataCenter {

    /**
     * Concurrent map created on first access and shared app-wide; it rejects null keys and values.
     */
    val meshPropertiesMap: ConcurrentHashMap<String, JSONObject> by lazy { ConcurrentHashMap<String, JSONObject>() }
    var debugH5URL = ""
    var isDebugH5 = false
}

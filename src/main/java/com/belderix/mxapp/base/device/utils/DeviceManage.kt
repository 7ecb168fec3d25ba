/*
 * Holds feature switches for device screens and stores panel versions per product key in MMKV. The
 * four switches live only in memory and return to their defaults when the process restarts;
 * add-device starts off and the other three start on. Each setter returns the object so calls can
 * be chained.
 */
package com.belderix.mxapp.base.device.utils

import com.tencent.mmkv.MMKV

object DeviceManage {

    private var _isAddDevice = false
    private var _setCommonly = true
    private var _deviceShare = true
    private var _deviceFeedback = true

    fun setSupportAddDevice(show: Boolean): DeviceManage {
        _isAddDevice = show
        return this
    }

    fun isSupportAddDevice(): Boolean {
        return _isAddDevice
    }

    fun setSupportSetCommonly(show: Boolean): DeviceManage {
        _setCommonly = show
        return this
    }

    fun isSupportSetCommonly(): Boolean {
        return _setCommonly
    }

    fun setSupportDeviceShare(show: Boolean): DeviceManage {
        _deviceShare = show
        return this
    }

    fun isSupportDeviceShare(): Boolean {
        return _deviceShare
    }

    fun setSupportDeviceFeedback(show: Boolean): DeviceManage {
        _deviceFeedback = show
        return this
    }

    fun isSupportDeviceFeedback(): Boolean {
        return _deviceFeedback
    }

    private val h5MMKV: MMKV by lazy { MMKV.mmkvWithID("device_h5") }

    fun savePanelVersion(pk: String, panelVersion: String) {
        h5MMKV.encode(pk, panelVersion)
    }

    fun getPanelVersion(pk: String): String {
        // An unknown key yields the empty-string default.
        return h5MMKV.decodeString(pk, "")!!
    }

}

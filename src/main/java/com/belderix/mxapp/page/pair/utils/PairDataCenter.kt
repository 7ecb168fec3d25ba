/*
 * Keeps pairing state in memory for the whole process: cached Wi-Fi credentials, shared device
 * lists, details of a device being replaced and the current location as truncated text. Nothing
 * here is persisted; values last until their clear method runs or the process ends.
 */
package com.belderix.mxapp.page.pair.utils

import com.belderix.lib.api.pair.bean.PairDeviceBean
import com.belderix.lib.api.pair.bean.PairSuccessDevice

object PairDataCenter {

    private var mSSID: String? = null

    private var mPWD: String? = null

    fun setCacheWifi(ssid: String?, pwd: String?) {
        mSSID = ssid
        mPWD = pwd
    }

    /**
     * Shared mutable lists; callers add and remove entries directly, and nothing in this object
     * clears them.
     */
    val pairDeviceList: MutableList<PairDeviceBean> by lazy {
        ArrayList<PairDeviceBean>()
    }

    val pairSuccessfulList: MutableList<PairSuccessDevice> by lazy {
        ArrayList<PairSuccessDevice>()
    }

    val cacheSSID: String? get() = mSSID

    val cachePwd: String? get() = mPWD


    /* replace device info */
    private var mReplaceIotId: String? = null

    private var mReplaceName: String? = null

    private var mReplaceRoomName: String? = null

    private var mReplaceRoomId: Int? = null

    /**
     * Resets all four replacement fields together so values from an earlier replacement are not
     * carried over into a new one.
     */
    fun clearReplaceInfo() {
        mReplaceIotId = null
        mReplaceName = null
        mReplaceRoomId = null
        mReplaceRoomName = null
    }

    fun setReplacedDeviceInfo(iotId: String, deviceName: String, roomName: String, roomId: Int?) {
        mReplaceIotId = iotId
        mReplaceName = deviceName
        mReplaceRoomName = roomName
        mReplaceRoomId = roomId
    }

    val replaceIotId get() = mReplaceIotId

    val replacedName get() = mReplaceName

    val replacedRoomName get() = mReplaceRoomName

    val replacedRoomId get() = mReplaceRoomId

    /* 位置 */
    private var mLatitude: String? = null
    private var mLongitude: String? = null

    /**
     * 保留地址 只保留六位小数
     */
    fun saveLocationCurrent(latitude: Double, longitude: Double) {
        // Truncates the fraction to six digits rather than rounding it: 31.23041659 becomes
        // 31.230416, while 120.5 stays 120.5.
        val locationLa = latitude.toString().split(".")
        var la = locationLa[1]
        la = if (la.length > 6) la.substring(0, 6) else la

        val locationLo = longitude.toString().split(".")
        var lo = locationLo[1]
        lo = if (lo.length > 6) lo.substring(0, 6) else lo
        mLatitude = "${locationLa[0]}.$la"
        mLongitude = "${locationLo[0]}.$lo"
    }

    fun removeLocationCurrent() {
        mLatitude = null
        mLongitude = null
    }

    val locationLatitude get() = mLatitude
    val locationLongitude get() = mLongitude
}

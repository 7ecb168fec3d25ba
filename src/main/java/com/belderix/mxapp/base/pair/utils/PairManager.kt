/*
 * Holds pairing-flow settings in one process-wide object. Setters write private fields and the
 * matching getters read them back, and the two flag setters return the object so calls can be
 * chained.
 */
package com.belderix.mxapp.base.pair.utils

object PairManager {
    /**
     * Both flags default to true until a setter changes them.
     */
    private var _showProductList: Boolean = true
    private var _setCommonly: Boolean = true
    /**
     * Stays null until setFromRoomInfo stores a room id.
     */
    private var _fromRoomId: Int? = null
    /**
     * Null until setScanRssiThreshold is called.
     */
    private var maxRSSI: Int? = null

    /**
     * 配网入口 是否显示产品列表页面
     */
    fun setSupportProductCategory(show: Boolean): PairManager {
        _showProductList = show
        return this
    }

    fun isSupportProductCategory(): Boolean = _showProductList

    /**
     * 配网完成后 是否显示 常用房间 和 配网成功 UI
     */
    fun setSupportSetCommonly(show: Boolean): PairManager {
        _setCommonly = show
        return this
    }

    fun isSupportSetCommonly(): Boolean = _setCommonly

    /**
     * 扫码携带的房间信息（仅保存房间 id）
     */
    fun setFromRoomInfo(roomId: Int?, roomAddress: Int?) {
        this._fromRoomId = roomId
    }

    fun getFromRoomId(): Int? = _fromRoomId

    // SDK扫码过滤rssi
    fun setScanRssiThreshold(rssi: Int) {
        this.maxRSSI = rssi
    }

    fun getScanRssiThreshold(): Int? {
        return this.maxRSSI
    }
}

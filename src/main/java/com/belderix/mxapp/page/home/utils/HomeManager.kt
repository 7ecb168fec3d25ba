/*
 * Holds app-wide, in-memory switches for whether the home screen offers location and sharing, plus
 * an optional share download URL; both switches default to true.
 */
package com.belderix.mxapp.page.home.utils

object HomeManager {
    private var _shareAppDownload: String? = null
    private var _homeLocation: Boolean = true
    private var _homeShare: Boolean = true
    fun setSupportHomeLocation(show: Boolean) = apply {
        this._homeLocation = show
    }
    fun isSupportHomeLocation() = _homeLocation

    /**
     * Each call replaces the stored URL, so omitting the argument clears any earlier one to null.
     */
    fun setSupportHomeShare(show: Boolean,shareAppDownloadUrl: String? = null) = apply {
        this._homeShare = show
        this._shareAppDownload = shareAppDownloadUrl
    }

    fun isSupportHomeShare() = _homeShare

    fun getShareAppDownloadUrl() = _shareAppDownload
}

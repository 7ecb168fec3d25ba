/*
 * Start callback for the H5 download; it only logs.
 */
package com.belderix.mxapp.ui.fragment

import com.belderix.lib_log.MXLog

internal object DownloadH5Start : () -> Unit {
    override fun invoke() = MXLog.d("downloadH5", "onStart")
}

/*
 * Error callback for the H5 download: logs the failure, overwrites the stored panel version, then
 * still runs the completion callback.
 */
package com.belderix.mxapp.ui.fragment

import com.belderix.lib_log.MXLog
import com.belderix.mxapp.base.device.utils.DeviceManage

internal class DownloadH5Error(
    private val productKey: String,
    private val complete: () -> Unit
) : (Int, String) -> Unit {
    override fun invoke(code: Int, message: String) {
        MXLog.d("downloadH5", "onError->$code,$message")
        DeviceManage.savePanelVersion(productKey, "")
        // complete still runs after a failure, so the caller's follow-up step, such as opening the
        // panel, happens anyway.
        complete()
    }
}

/*
 * Handles a failed H5 panel download for one product key. It logs the code and message, overwrites
 * the saved panel version with an empty string and then runs the completion callback.
 */
package com.belderix.mxapp.ui.fragment

import com.belderix.lib_log.MXLog
import com.belderix.mxapp.base.device.utils.DeviceManage

internal class RoomInfoDownloadError(private val productKey: String, private val complete: () -> Unit) : Function2<Int, String?, Unit> {
    override fun invoke(code: Int, message: String?) {
        MXLog.d("downloadH5", "onError->$code,$message")
        DeviceManage.savePanelVersion(productKey, "")
        complete.invoke()
    }
}

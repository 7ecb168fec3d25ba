/*
 * Handles a finished H5 panel download by unzipping the archive into the product's H5 directory.
 * When extraction succeeds, it saves the panel version for the product key, and the completion
 * callback runs afterward in every case.
 */
package com.belderix.mxapp.ui.fragment

import com.belderix.lib.api.device.bean.DevicePanelInfo
import com.belderix.lib_log.MXLog
import com.belderix.mxapp.base.device.utils.DeviceManage
import com.belderix.mxapp.base.utils.ZipUtils

import java.io.File
import java.io.IOException

internal class RoomInfoDownloadSuccess(private val complete: () -> Unit, private val productH5Dir: String, private val productKey: String, private val devicePanelInfo: DevicePanelInfo) : Function1<String?, Unit> {
    override fun invoke(filename: String?) {
        MXLog.d("downloadH5", "onSuccess")
        // A null filename skips unzipping, saving and deleting, but complete still runs.
        filename?.let {
            try {
                ZipUtils.unzipFile(filename, productH5Dir)
                DeviceManage.savePanelVersion(productKey, devicePanelInfo.version)
            } catch (e: IOException) {
                e.printStackTrace()
                DeviceManage.savePanelVersion(productKey, "")
            }
            // The downloaded archive is deleted whether or not extraction succeeded.
            File(it).delete()
        }
        complete()
    }
}

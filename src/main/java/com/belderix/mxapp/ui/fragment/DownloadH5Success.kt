/*
 * Success callback for the H5 download. It unzips the archive into <h5CacheDir>/<productKey>,
 * records the panel version, deletes the archive, and then runs the completion callback.
 */
package com.belderix.mxapp.ui.fragment

import com.belderix.lib.api.device.bean.DevicePanelInfo
import com.belderix.lib_log.MXLog
import com.belderix.mxapp.base.device.utils.DeviceManage
import com.belderix.mxapp.base.utils.ZipUtils
import java.io.File
import java.io.IOException

internal class DownloadH5Success(
    private val complete: () -> Unit,
    private val fragment: RoomFragment,
    private val productKey: String,
    private val devicePanelInfo: DevicePanelInfo
) : (String?) -> Unit {

    override fun invoke(path: String?) {
        MXLog.d("downloadH5", "onSuccess")
        // A null path skips the unzip, but complete still runs below.
        path?.let {
            download(fragment, it, productKey, devicePanelInfo)
        }
        complete()
    }

    private fun download(fragment: RoomFragment, photoPath: String, productKey: String, devicePanelInfo: DevicePanelInfo) {
        try {
            val unZipDir = fragment.h5CacheDir + File.separator + productKey
            ZipUtils.unzipFile(photoPath, unZipDir)
            // The new version is saved only after the unzip succeeds, so the version check in
            // DeviceResponseHandler can trust it.
            DeviceManage.savePanelVersion(productKey, devicePanelInfo.version)
        } catch (e: IOException) {
            e.printStackTrace()
            // If the unzip fails, the stored version is overwritten so it no longer records this
            // panel version.
            DeviceManage.savePanelVersion(productKey, "")
        }
        // The downloaded archive is deleted whether or not the unzip succeeded.
        File(photoPath).delete()
    }
}

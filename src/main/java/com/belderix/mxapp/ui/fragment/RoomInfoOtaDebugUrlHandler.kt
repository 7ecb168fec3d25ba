/*
 * Dialog handler for a debug entry. After cancelling the dialog, it takes trimmed input longer
 * than 20 characters, stores it as the debug H5 URL and opens it in the device panel page for the
 * given device.
 */
package com.belderix.mxapp.ui.fragment

import androidx.appcompat.app.AlertDialog

import com.belderix.lib.api.device.bean.DeviceBean
import com.belderix.lib_router_api.MxRouter
import com.belderix.mxapp.base.device.utils.DeviceDataCenter

private class RoomInfoOtaDebugUrlHandler(private val device: DeviceBean, private val fragment: RoomInfoFragment) : Function2<AlertDialog, String?, Unit> {
    override fun invoke(dialog: AlertDialog, input: String?) {
        dialog.cancel()
        // Input must be non-null, because a null value throws here.
        val inputString = input!!.trim()
        // Long input is treated as a debug H5 panel URL
        if (inputString.length > 20) {
            DeviceDataCenter.debugH5URL = inputString
            // The URL and the device bean go to the panel page as route extras.
            MxRouter.build("/page_device/DevicePanelActivity").withString("web_view_path", inputString)
                .withParcelable("device.bean", device).navigation(fragment.requireContext())
        }
    }
}

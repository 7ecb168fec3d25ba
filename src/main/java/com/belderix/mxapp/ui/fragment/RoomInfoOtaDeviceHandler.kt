/*
 * Dialog handler that starts a firmware update for one device, picking the page from the OTA type
 * after it cancels the dialog. Type 2 opens the mesh OTA page through the fragment's launcher, and
 * any other type opens the fog OTA page by plain navigation.
 */
package com.belderix.mxapp.ui.fragment

import androidx.appcompat.app.AlertDialog

import com.belderix.lib.api.device.bean.DeviceBean
import com.belderix.lib.api.device.bean.DeviceOtaV3Bean
import com.belderix.lib_router_api.MxRouter

internal class RoomInfoOtaDeviceHandler(private val otaDevice: DeviceOtaV3Bean, private val fragment: RoomInfoFragment, private val device: DeviceBean) : Function2<AlertDialog, String?, Unit> {
    override fun invoke(dialog: AlertDialog, text: String?) {
        dialog.cancel()
        if (otaDevice.ota_type == 2) {
            // The device's iotId is recorded on the fragment before the mesh OTA page is launched.
            fragment.otaIotId = device.iotId
            // Navigating through otaBleLauncher lets the fragment receive a result, which the fog
            // branch's plain navigation does not provide.
            MxRouter.build("/page/ota/OTAMeshActivity").withString("iotId", device.iotId).navigation(
                fragment.requireContext(), fragment.otaBleLauncher
            )
        } else {
            MxRouter.build("/page/ota/OTAFogActivity").withString("iotId", device.iotId).navigation(fragment.requireContext())
        }
    }
}

/*
 * Returns a new WifiGroupDeviceListDialog on each call, usable as a no-argument dialog function.
 */
package com.belderix.mxapp.page.device.ui

import com.belderix.mxapp.base.device.ui.WifiGroupDeviceListDialog

internal object WifiGroupDialogFactory :
    () -> WifiGroupDeviceListDialog {
    override fun invoke(): WifiGroupDeviceListDialog {
        return WifiGroupDeviceListDialog()
    }
}

/*
 * Permission callback that starts a QR scan through ScanManager, passing the activity's result
 * launcher, once the request is granted.
 */
package com.belderix.mxapp.ui

import com.hjq.permissions.OnPermissionCallback
import com.belderix.mxapp.base.utils.ScanManager

internal class ScanPermissionCallback(
    private val activity: MainActivity
) : OnPermissionCallback {

    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
        // onGranted may report only part of the request as granted, and scanning starts only when
        // allGranted is true.
        if (allGranted) {
            ScanManager.startScan(activity, activity.scanQRCodeResultLaunch)
        }
    }

    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
    }
}

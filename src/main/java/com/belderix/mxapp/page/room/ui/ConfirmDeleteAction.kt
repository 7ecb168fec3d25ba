/*
 * Builds a dialog callback that closes the dialog, then deletes a group when deviceType is 1,
 * otherwise a device.
 */
package com.belderix.mxapp.page.room.ui

internal fun confirmDeleteAction(activity: RoomDeviceManagerActivity): (androidx.appcompat.app.AlertDialog, String) -> Unit {
    return { dialog, _ ->
        dialog.dismiss()
        if (activity.deviceType == 1) {
            activity.deleteGroup()
        } else {
            activity.deleteDevice()
        }
    }
}

/*
 * Function object that forwards a clicked position to the activity's detailClick.
 */
package com.belderix.mxapp.page.room.ui

private class DetailClickAction(private val activity: RoomDeviceManagerActivity) : (Int) -> Unit {
    override fun invoke(position: Int) {
        activity.detailClick(position)
    }
}

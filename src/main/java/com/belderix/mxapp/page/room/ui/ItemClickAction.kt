/*
 * Callable that relays a clicked item position to the activity's itemClick.
 */
package com.belderix.mxapp.page.room.ui

private class ItemClickAction(private val activity: RoomDeviceManagerActivity) : (Int) -> Unit {
    override fun invoke(position: Int) {
        activity.itemClick(position)
    }
}

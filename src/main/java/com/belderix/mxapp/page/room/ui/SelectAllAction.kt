/*
 * Callable that passes the given position on to the activity's selectedAll handler.
 */
package com.belderix.mxapp.page.room.ui

private class SelectAllAction(private val activity: RoomDeviceManagerActivity) : (Int) -> Unit {
    override fun invoke(position: Int) {
        activity.selectedAll(position)
    }
}

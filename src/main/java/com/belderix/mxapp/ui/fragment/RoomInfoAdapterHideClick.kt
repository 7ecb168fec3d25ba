/*
 * Forwards the adapter's hide click, which carries a device type, to the fragment's hideClick.
 */
package com.belderix.mxapp.ui.fragment

private class RoomInfoAdapterHideClick(private val fragment: RoomInfoFragment) : Function1<Int, Unit> {
    override fun invoke(deviceType: Int) {
        fragment.hideClick(deviceType)
    }
}

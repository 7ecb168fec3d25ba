/*
 * Forwards an item click position from the adapter to the fragment's itemClick.
 */
package com.belderix.mxapp.ui.fragment

private class RoomInfoAdapterItemClick(private val fragment: RoomInfoFragment) : Function1<Int, Unit> {
    override fun invoke(pos: Int) {
        fragment.itemClick(pos)
    }
}

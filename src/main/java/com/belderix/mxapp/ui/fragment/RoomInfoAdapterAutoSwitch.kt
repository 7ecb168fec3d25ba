package com.belderix.mxapp.ui.fragment

/**
 * Forwards the item position and the switch's new checked state to autoSwitchState.
 */
private class RoomInfoAdapterAutoSwitch(private val fragment: RoomInfoFragment) : Function2<Int, Boolean, Unit> {
    override fun invoke(p1: Int, p2: Boolean) {
        fragment.autoSwitchState(p1, p2)
    }
}

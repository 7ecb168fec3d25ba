/*
 * Forwards the adapter's auto-switch toggle, a scene id and an enable flag, to the fragment's
 * autoSwitchState.
 */
package com.belderix.mxapp.ui.fragment

private class RoomInfoAdapterAutoSwitch(private val fragment: RoomInfoFragment) : Function2<Int, Boolean, Unit> {
    override fun invoke(sceneId: Int, enable: Boolean) {
        fragment.autoSwitchState(sceneId, enable)
    }
}

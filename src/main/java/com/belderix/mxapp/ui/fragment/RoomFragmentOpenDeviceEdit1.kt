/*
 * Closes the room manager popup, then opens the device edit page with device_type 1, using the
 * hosting fragment's context for navigation.
 */
package com.belderix.mxapp.ui.fragment

import com.belderix.lib_router_api.MxRouter
import com.belderix.mxapp.ui.RoomManagerPop

class RoomFragmentOpenDeviceEdit1(pop: RoomManagerPop,fragment: RoomFragment):()->Unit{
    private val pop = pop
    private val fragment = fragment
    override fun invoke() {
        pop.dismiss()
        MxRouter.build("/page_device/DeviceEditActivity")
            .withInt("device_type",1)
            .navigation(fragment.requireContext())
    }
}

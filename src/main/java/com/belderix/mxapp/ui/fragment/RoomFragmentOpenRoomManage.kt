/*
 * Closes the room manager popup, then routes to the room manage page, passing the currently used
 * home id from app config as home.id.
 */
package com.belderix.mxapp.ui.fragment

import com.belderix.lib_router_api.MxRouter
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.ui.RoomManagerPop

class RoomFragmentOpenRoomManage(pop: RoomManagerPop,fragment: RoomFragment):()->Unit{
    private val pop = pop
    private val fragment = fragment
    override fun invoke() {
        pop.dismiss()
        MxRouter.build("/page/room/RoomManageActivity").withInt("home.id", AppConfigManager.useHomeId).navigation(fragment.requireContext())
    }
}

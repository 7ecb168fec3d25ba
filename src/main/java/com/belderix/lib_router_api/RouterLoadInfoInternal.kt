/*
 * Registers routes by instantiating a fixed list of route classes by name through reflection, and
 * lets each one add its entries to WareHouse.pathMap; MxRouter.init runs this once.
 */
package com.belderix.lib_router_api

import android.util.Log
import com.belderix.lib_router_api.core.IRouterLoadPath

class RouterLoadInfoInternal {
    fun internalLoadInfo() {
        loadInfo("com.belderix.router.Router\$\$Path\$\$page_mine")
        loadInfo("com.belderix.router.Router\$\$Path\$\$page_ota")
        loadInfo("com.belderix.router.Router\$\$Path\$\$page_pair")
        loadInfo("com.belderix.router.Router\$\$Path\$\$page_device")
        loadInfo("com.belderix.router.Router\$\$Path\$\$page_share")
        loadInfo("com.belderix.router.Router\$\$Path\$\$page_feedback")
        loadInfo("com.belderix.router.Router\$\$Path\$\$page_room")
        loadInfo("com.belderix.router.Router\$\$Path\$\$page_scene")
        loadInfo("com.belderix.router.Router\$\$Path\$\$page_account")
        loadInfo("com.belderix.router.Router\$\$Path\$\$page_home")
        loadInfo("com.belderix.router.Router\$\$Path\$\$app")
    }

    companion object {
        private const val TAG = "RouterLoadInfoInternal"

        @JvmStatic
        fun loadInfo(clazzName: String) {
            if (clazzName.isBlank()) {
                return
            }
            val o: Any = Class.forName(clazzName).getConstructor().newInstance()
            if (o is IRouterLoadPath) {
                o.loadInfo(WareHouse.pathMap)
            }
            Log.i(TAG, "loadInfo: 插入成功")
        }
    }
}

package com.belderix.mxapp

import com.belderix.lib_router_api.RouterLoadInfoInternal
import com.belderix.mxapp.base.MXBusinessApplication

/**
 * The app's base start-up (instance, activity stack, MMKV, logs, crash handler) for tests while
 * some route tables are still out of the build: MxRouter.init stops at the first missing one, so
 * the tables that are in the build are loaded here one by one.
 */
class InterimApplication : MXBusinessApplication() {
    override fun onCreate() {
        try {
            super.onCreate()
        } catch (e: ClassNotFoundException) {
            for (table in listOf("page_mine", "page_ota", "page_pair", "page_device", "page_share", "page_feedback",
                "page_room", "page_scene", "page_account", "page_home", "app")) {
                runCatching { RouterLoadInfoInternal.loadInfo("com.belderix.router.Router\$\$Path\$\$$table") }
            }
        }
    }
}

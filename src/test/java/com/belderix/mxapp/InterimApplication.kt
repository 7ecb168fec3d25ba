package com.belderix.mxapp

import com.belderix.mxapp.base.MXBusinessApplication

/**
 * The app's base start-up (instance, activity stack, MMKV, logs, crash handler) for tests while
 * the route tables are still out of the build: MxRouter.init stops at the first missing one.
 */
class InterimApplication : MXBusinessApplication() {
    override fun onCreate() {
        try {
            super.onCreate()
        } catch (e: ClassNotFoundException) {
            // a route table not in the build yet
        }
    }
}

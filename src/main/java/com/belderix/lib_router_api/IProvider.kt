package com.belderix.lib_router_api

import android.content.Context

/**
 * A service registered under a route path and fetched with MxRouter.build(path).navigation().
 */
interface IProvider {
    fun provide(context: Context?, data: Any?)
}

package com.belderix.lib_router_api.core

import com.belderix.lib_router_annotation.RouterMeta

/**
 * Implemented by each generated route table; puts its routes into the map it is given.
 */
interface IRouterLoadPath {
    fun loadInfo(loadPath: MutableMap<String, RouterMeta>)
}

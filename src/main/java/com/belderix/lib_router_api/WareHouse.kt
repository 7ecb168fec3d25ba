package com.belderix.lib_router_api

import com.belderix.lib_router_annotation.RouterMeta

/**
 * Every loaded route, by path.
 */
internal object WareHouse {
    val pathMap = HashMap<String, RouterMeta>()
}

package com.belderix.lib_router_annotation

/**
 * One route: the Activity class to start, or for a provider the object navigation() returns.
 */
class RouterMeta private constructor(val path: String, val type: String, val clazz: Class<*>?, val obj: Any?) {
    companion object {
        fun create(path: String, type: String, clazz: Class<*>?, obj: Any?) = RouterMeta(path, type, clazz, obj)
    }
}

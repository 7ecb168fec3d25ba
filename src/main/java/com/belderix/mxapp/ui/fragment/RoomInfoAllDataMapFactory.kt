/*
 * Supplies a new, empty mutable map from Int keys to mutable lists on each call.
 */
package com.belderix.mxapp.ui.fragment

private object RoomInfoAllDataMapFactory : Function0<MutableMap<Int, MutableList<Any>>> {
    override fun invoke(): MutableMap<Int, MutableList<Any>> = mutableMapOf()
}

/*
 * Groups two compile-time constant string keys under one object.
 */
package com.belderix.mxapp.consts

object SmartHomeConstants {
    const val KEY_REFRESH_SMART_HOME = "refresh_smart_home"
    const val KEY_SWITCH_ROOM_TAB = "switch_room_tab"
}

package com.belderix.lib_link.pair.ble

enum class BleState {
    /** Connected, services found and notifications on: ready to write. */
    STATE_SUCCESS,
    STATE_FAILED,
    STATE_DISCONNECTED
}

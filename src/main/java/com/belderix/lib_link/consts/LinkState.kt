package com.belderix.lib_link.consts

/**
 * The steps of a pairing as the caller hears them.
 */
enum class LinkState {
    START, GET_QUADRUPLES, SET_WIFI, FAIL
}

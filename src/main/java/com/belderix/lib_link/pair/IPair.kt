package com.belderix.lib_link.pair

import com.belderix.lib_link.consts.LinkState

/**
 * One way of pairing a device: the caller gives the parameters and hears each step as
 * (identifier, state).
 */
interface IPair<T> {
    fun initParams(): T

    fun startPair(linkState: (String, LinkState) -> Unit)

    fun stopPair()
}

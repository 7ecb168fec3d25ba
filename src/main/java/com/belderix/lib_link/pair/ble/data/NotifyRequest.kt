package com.belderix.lib_link.pair.ble.data

import java.util.UUID

/** Turns notifications of a characteristic on or off. */
class NotifyRequest(
    val enable: Boolean,
    val serviceUUID: UUID,
    val notifyUUID: UUID
) : IRequest

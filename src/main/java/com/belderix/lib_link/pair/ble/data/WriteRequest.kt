/*
 * Holds one write request: service UUID, write UUID, payload bytes and the isWriteResponse flag.
 */
package com.belderix.lib_link.pair.ble.data

import java.util.UUID

class WriteRequest(
    val serviceUUID: UUID,
    val writeUUID: UUID,
    val data: ByteArray,
    val isWriteResponse: Boolean
) : IRequest

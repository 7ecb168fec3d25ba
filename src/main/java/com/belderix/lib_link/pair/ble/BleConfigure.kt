/*
 * Holds the three UUIDs that BleManager uses, and the Builder collects them.
 */
package com.belderix.lib_link.pair.ble

import java.util.UUID

/**
 * The device's service, the characteristic written to and the one that notifies.
 */
class BleConfigure private constructor(val serviceUUID: UUID, val writeUUID: UUID, val notifyUUID: UUID) {

    class Builder {
        private var serviceUUID: UUID? = null
        private var writeUUID: UUID? = null
        private var notifyUUID: UUID? = null

        fun setServiceUUID(uuid: UUID) = apply { serviceUUID = uuid }

        fun setWriteUUID(uuid: UUID) = apply { writeUUID = uuid }

        fun setNotifyUUID(uuid: UUID) = apply { notifyUUID = uuid }

        /**
         * Throws NullPointerException if any of the three setters was not called.
         */
        fun build() = BleConfigure(serviceUUID!!, writeUUID!!, notifyUUID!!)
    }
}

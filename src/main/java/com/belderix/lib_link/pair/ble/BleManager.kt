/*
 * Sets up a link as a chain of callbacks: connection, an MTU request, service discovery, then a
 * queued request that turns on the configured notification, whose completion marks the link ready
 * and reports STATE_SUCCESS. Writes and any extra notification requests share one queue under its
 * own lock. next starts the head only when nothing is running, and done, called from the write and
 * descriptor callbacks, clears the running slot and starts the next. closeGatt empties the queue
 * and drops the state callback before it closes the connection.
 */
package com.belderix.lib_link.pair.ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.Context
import com.belderix.lib_link.pair.ble.data.IRequest
import com.belderix.lib_link.pair.ble.data.NotifyRequest
import com.belderix.lib_link.pair.ble.data.WriteRequest
import com.belderix.lib_link.utils.LinkLogger
import java.util.UUID

/**
 * A GATT client for one device: it connects, asks for a larger MTU, finds the configured service
 * and turns its notifications on, then writes and hands on what the device notifies as
 * (characteristic UUID, bytes). GATT runs one operation at a time, so requests wait in a queue.
 */
@SuppressLint("MissingPermission")
@Suppress("DEPRECATION")
class BleManager(private val configure: BleConfigure) {

    companion object {
        private const val TAG = "BleManager"
        /**
         * Requested once connected. The device may grant less, and onMtuChanged stores whatever it
         * grants.
         */
        private const val MTU = 247
        /**
         * The Client Characteristic Configuration descriptor, which is written to make the device
         * send notifications.
         */
        private val CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }

    /** The ATT MTU; a write carries 3 bytes fewer. 23 until the device agrees to more. */
    @Volatile
    var maximumPacketSize = 23
        private set

    /** Set by connect, and by the first callback too, which may come before connect has returned. */
    @Volatile
    private var gatt: BluetoothGatt? = null
    private var stateCallback: ((BleState) -> Unit)? = null
    private var dataCallback: ((Pair<String, ByteArray>) -> Unit)? = null
    /**
     * Pending GATT operations in order, touched only under synchronized because enqueue and the
     * GATT callbacks both use it.
     */
    private val requests = ArrayDeque<IRequest>()
    /**
     * The request that has started but whose callback has not come yet. While it is non-null, next
     * starts nothing.
     */
    private var running: IRequest? = null
    /**
     * False until the configured notification is on. While it is false, a failed setup step
     * reports STATE_FAILED instead of moving on.
     */
    private var ready = false

    fun setDataCallback(callback: (Pair<String, ByteArray>) -> Unit) {
        dataCallback = callback
    }

    fun connect(context: Context, device: BluetoothDevice, state: (BleState) -> Unit) {
        stateCallback = state
        // autoConnect false makes a direct connection attempt, and TRANSPORT_LE forces BLE on
        // dual-mode devices.
        gatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE)
    }

    /**
     * Queued as a write with response to the configured write characteristic. Nothing is split
     * here, so callers keep data within maximumPacketSize minus 3.
     */
    fun sendData(data: ByteArray) = enqueue(WriteRequest(configure.serviceUUID, configure.writeUUID, data, true))

    /**
     * Turns notifications on or off for other characteristics, through the same queue.
     */
    fun setOtherService(request: NotifyRequest) = enqueue(request)

    fun closeGatt() {
        // A callback that arrives after this finds running null, and with gatt null next does
        // nothing.
        synchronized(requests) {
            requests.clear()
            running = null
        }
        // Cleared before disconnect, so the disconnect callback reports nothing to the caller.
        stateCallback = null
        gatt?.run {
            disconnect()
            close()
        }
        gatt = null
    }

    private fun report(state: BleState) {
        LinkLogger.debug(TAG, "state: $state")
        stateCallback?.invoke(state)
    }

    private fun enqueue(request: IRequest) {
        synchronized(requests) { requests.addLast(request) }
        next()
    }

    /** Starts the next request unless one is running. */
    private fun next() {
        // Nothing starts before connect or the connected callback has set gatt, and queued
        // requests wait for a later call.
        val gatt = gatt ?: return
        val request = synchronized(requests) {
            // The return leaves next itself, not just the lambda, because synchronized is inline.
            if (running != null || requests.isEmpty()) return
            requests.removeFirst().also { running = it }
        }
        // started is true only if the platform accepted the operation. It is null if the service
        // or characteristic is missing.
        val started = when (request) {
            is WriteRequest -> gatt.getService(request.serviceUUID)?.getCharacteristic(request.writeUUID)?.let {
                it.writeType = if (request.isWriteResponse) BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                else BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
                // Sets the payload the pre-API-33 way, and writeCharacteristic(it) then sends it.
                it.value = request.data
                gatt.writeCharacteristic(it)
            }

            is NotifyRequest -> gatt.getService(request.serviceUUID)?.getCharacteristic(request.notifyUUID)?.let {
                val descriptor = it.getDescriptor(CLIENT_CONFIG)
                descriptor?.value = if (request.enable) BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                else BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
                // True only if notification is enabled locally, the descriptor exists and its
                // write was accepted. If an earlier part fails, the descriptor write is skipped.
                gatt.setCharacteristicNotification(it, request.enable) && descriptor != null && gatt.writeDescriptor(descriptor)
            }

            else -> null
        }
        // A request that could not start gets no callback, so it is finished here to keep the
        // queue moving. The configured notification before ready is the exception: it reports
        // failure and leaves running set.
        if (started != true) {
            LinkLogger.error(TAG, "request not started: $request")
            if (!ready && request is NotifyRequest && request.notifyUUID == configure.notifyUUID) {
                report(BleState.STATE_FAILED)
                return
            }
            done(request)
        }
    }

    /**
     * request is whatever was running, or null once closeGatt has cleared it.
     */
    private fun done(request: IRequest?) {
        synchronized(requests) { running = null }
        // The first request is the configured notification: once it is on, the link is ready.
        if (!ready && request is NotifyRequest && request.notifyUUID == configure.notifyUUID) {
            ready = true
            report(BleState.STATE_SUCCESS)
        }
        next()
    }

    private val gattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            LinkLogger.debug(TAG, "onConnectionStateChange status: $status newState: $newState")
            when {
                // Any status other than success, even on a disconnect, closes this gatt and
                // reports failure.
                status != BluetoothGatt.GATT_SUCCESS -> {
                    gatt.close()
                    report(BleState.STATE_FAILED)
                }

                newState == BluetoothProfile.STATE_CONNECTED -> {
                    this@BleManager.gatt = gatt
                    // If the MTU request cannot be sent, discovery starts at once with 23.
                    // Otherwise onMtuChanged starts it.
                    if (!gatt.requestMtu(MTU)) gatt.discoverServices()
                }
                newState == BluetoothProfile.STATE_DISCONNECTED -> report(BleState.STATE_DISCONNECTED)
            }
        }

        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
            // On failure the old size stays and discovery still goes ahead. For example, a granted
            // 185 leaves 182 bytes per write.
            if (status == BluetoothGatt.GATT_SUCCESS) maximumPacketSize = mtu
            gatt.discoverServices()
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            val service = gatt.getService(configure.serviceUUID)
            // Only the write characteristic is checked here. A missing notify characteristic fails
            // later, when its NotifyRequest cannot start.
            if (status != BluetoothGatt.GATT_SUCCESS || service?.getCharacteristic(configure.writeUUID) == null) {
                LinkLogger.error(TAG, "service not found, status: $status")
                report(BleState.STATE_FAILED)
                return
            }
            // done watches for this request to set ready.
            enqueue(NotifyRequest(true, configure.serviceUUID, configure.notifyUUID))
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            if (status != BluetoothGatt.GATT_SUCCESS) LinkLogger.warn(TAG, "write failed, status: $status")
            // Frees the queue whatever the status, since a failed write is only logged.
            done(synchronized(requests) { running })
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                LinkLogger.error(TAG, "notification not set, status: $status")
                // Before ready, a failed descriptor write reports STATE_FAILED without calling
                // done. After ready it is only logged and the queue moves on.
                if (!ready) {
                    report(BleState.STATE_FAILED)
                    return
                }
            }
            done(synchronized(requests) { running })
        }

        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            // Uses the pre-API-33 callback. A null value is passed on as an empty array, keyed by
            // the characteristic's UUID string.
            dataCallback?.invoke(characteristic.uuid.toString() to (characteristic.value ?: ByteArray(0)))
        }
    }
}

// Stand-in for a Wi-Fi light that pairs over BLE (a device, not rebuilt; built with the tests only):
// it advertises its product key and device name, answers the Fog pairing exchange over Robolectric's
// GATT shadows, joins the Wi-Fi it is sent when the name and password match, and so comes onto the
// cloud stand-in.
package com.belderix.cloud

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.os.SystemClock
import java.io.ByteArrayOutputStream
import java.util.UUID
import java.util.concurrent.Executors
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf

@Suppress("DEPRECATION")
class BleLightStandIn(
    private val fog: CloudState.FogDevice,
    val mac: String,
    private val wifiSsid: String,
    private val wifiPassword: String
) {
    companion object {
        private val SERVICE = UUID.fromString("00000922-0000-1000-8000-00805F9B34FB")
        private val WRITE = UUID.fromString("0000FED5-0000-1000-8000-00805F9B34FB")
        private val NOTIFY = UUID.fromString("0000FED6-0000-1000-8000-00805F9B34FB")
        private val CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }

    val device: BluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)

    /** The light's radio: it answers one packet after another, apart from the phone's threads. */
    private val radio = Executors.newSingleThreadExecutor()
    private val packets = ByteArrayOutputStream()
    private var random: String? = null

    init {
        shadowOf(device).setGattConnectionInterceptor { gatt -> accept(gatt) }
    }

    /** Flags, then the 0x0922 manufacturer data: layout 0, the product key and the device name, 4 bytes each. */
    private val advertisement: ByteArray
        get() = byteArrayOf(2, 1, 6, 15, 0xFF.toByte(), 0x22, 0x09, 0, 0, 0, 0) + hex(fog.productKey) + hex(fog.deviceName) +
            byteArrayOf(3, 3, 0x22, 0x09) // the 16-bit service UUID 0x0922 that the app's scan filters on

    /** Shows the light to the LE scans running now. */
    fun advertise() {
        val result = ScanResult(device, ScanRecord.parseFromBytes(advertisement), -50, SystemClock.elapsedRealtimeNanos())
        shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner).scanCallbacks.toList()
            .forEach { it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result) }
    }

    /** The phone connects: the light offers its service and answers what is written to it. */
    private fun accept(gatt: BluetoothGatt) {
        val shadow = shadowOf(gatt)
        val phone = shadow.gattCallback
        val notify = BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0).apply {
            addDescriptor(BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE))
        }
        val service = BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
            addCharacteristic(BluetoothGattCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE))
            addCharacteristic(notify)
        }
        shadow.addDiscoverableService(service)
        shadow.allowCharacteristicNotification(notify)
        shadow.setGattCallback(object : BluetoothGattCallback() {
            override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) =
                phone.onConnectionStateChange(gatt, status, newState)

            override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) = phone.onMtuChanged(gatt, mtu, status)

            override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) = phone.onServicesDiscovered(gatt, status)

            override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) =
                phone.onDescriptorWrite(gatt, descriptor, status)

            override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
                val packet = characteristic.value.copyOf()
                phone.onCharacteristicWrite(gatt, characteristic, status)
                radio.execute {
                    receive(packet)?.let { reply ->
                        notify.value = byteArrayOf(0x02) + reply.toString().toByteArray()
                        phone.onCharacteristicChanged(gatt, notify)
                    }
                }
            }
        })
        // As a radio does, the light answers on its own thread, even before the phone's connect call has returned.
        radio.execute { shadow.notifyConnection(mac) }
    }

    /** One packet: 0x02 a whole message, 0x42 / 0x82 / 0xC2 its first, middle and last part. */
    private fun receive(packet: ByteArray): JSONObject? {
        val head = packet[0].toInt() and 0xFF
        if (head == 0x42) packets.reset()
        packets.write(packet, 1, packet.size - 1)
        if (head == 0x42 || head == 0x82) return null
        val message = packets.toByteArray().also { packets.reset() }
        return if (message[0] == '{'.code.toByte()) answerRandom(JSONObject(String(message))) else joinWifi(message)
    }

    private fun answerRandom(cmd: JSONObject): JSONObject {
        random = cmd.getString("random")
        return JSONObject().put("msgtype", 1).put("cipher", fogCipher(fog.secret, random!!))
    }

    /** The Wi-Fi settings come encrypted with the BLE key, zero-filled to whole blocks. */
    private fun joinWifi(message: ByteArray): JSONObject {
        val cipher = Cipher.getInstance("AES/CBC/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(fogBleKey(fog.secret, random!!), "AES"), IvParameterSpec(ByteArray(16)))
        val config = JSONObject(String(cipher.doFinal(message)).trimEnd('\u0000'))
        // Trying the network takes the light a moment.
        Thread.sleep(500)
        val joined = config.getString("ssid") == wifiSsid && config.getString("password") == wifiPassword
        if (joined) fog.online = true
        return JSONObject().put("msgtype", 4).put("result", if (joined) 0 else 1)
    }

    private fun hex(s: String) = s.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
}

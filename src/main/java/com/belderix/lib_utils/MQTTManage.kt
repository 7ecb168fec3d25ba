/*
 * setMQTTInfo stores the parsed connection info and subscribeMessage stores one listener.
 * initConnect then builds an async client from that info and reports each state change and message
 * through the listener as an MQTTType plus text. initConnect and close are synchronized on the
 * object and share the single client field, so a new connection first tears down the previous one.
 */
package com.belderix.lib_utils

import android.content.Context
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.json.JSONObject

/**
 * 云端消息通道：按 /app/v3/mqtt/info 返回的连接信息（url、client_id、username、password、topic）连接
 * MQTT 服务器并订阅主题，连接状态和收到的消息交给 subscribeMessage 的回调
 */
object MQTTManage {

    private var info: JSONObject? = null
    private var client: MqttAsyncClient? = null
    private var listener: ((MQTTType, String) -> Unit)? = null

    fun setMQTTInfo(json: String) {
        // Invalid JSON throws here; the stored info is read only on the next initConnect.
        info = JSONObject(json)
    }

    fun subscribeMessage(block: (MQTTType, String) -> Unit) {
        // Replaces any earlier listener. Callbacks read the field when they fire, so it may be set
        // after initConnect; they run on the MQTT client's threads, not the main thread.
        listener = block
    }

    /**
     * Drops any earlier connection first; does nothing until the connection info is set.
     */
    @Synchronized
    fun initConnect(context: Context) {
        val info = info ?: return
        close()
        // getString throws if url or client_id is missing, whereas username and password use
        // optString and do not throw.
        val mqtt = MqttAsyncClient(info.getString("url"), info.getString("client_id"), MemoryPersistence())
        mqtt.setCallback(object : MqttCallback {
            override fun connectionLost(cause: Throwable?) {
                listener?.invoke(MQTTType.CLOSE, cause?.message ?: "")
            }

            override fun messageArrived(topic: String, message: MqttMessage) {
                // The payload bytes are decoded with the platform default charset.
                listener?.invoke(MQTTType.MSG, String(message.payload))
            }

            override fun deliveryComplete(token: IMqttDeliveryToken?) {
            }
        })
        val options = MqttConnectOptions().apply {
            userName = info.optString("username")
            password = info.optString("password").toCharArray()
            isCleanSession = true
        }
        mqtt.connect(options, null, object : IMqttActionListener {
            override fun onSuccess(token: IMqttToken?) {
                // Subscribes with QoS 1 only after the connect succeeds; a missing topic key
                // throws inside this callback.
                mqtt.subscribe(info.getString("topic"), 1)
                listener?.invoke(MQTTType.OPEN, "")
            }

            override fun onFailure(token: IMqttToken?, exception: Throwable?) {
                listener?.invoke(MQTTType.ERROR, exception?.message ?: "")
            }
        })
        // Stored before the connect finishes, so close can reach a client whose connect is still
        // pending.
        client = mqtt
    }

    @Synchronized
    fun close() {
        // Uses a quiesce time of 0 and a 1000 ms disconnect timeout; runCatching swallows any
        // failure, so the field below is always cleared.
        client?.let { runCatching { it.disconnectForcibly(0, 1000); it.close(true) } }
        client = null
    }
}

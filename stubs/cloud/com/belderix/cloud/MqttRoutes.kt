// Stand-in for the cloud HTTP API (part of CloudStandIn, built with the tests only). Its push side is
// moquette, a real MQTT broker, on loopback next to the HTTP server.
package com.belderix.cloud

import io.moquette.broker.Server
import io.netty.buffer.Unpooled
import io.netty.handler.codec.mqtt.MqttMessageBuilders
import io.netty.handler.codec.mqtt.MqttQoS
import java.util.Properties
import org.json.JSONObject

/** The broker the cloud pushes through; one per process, started when an app first asks where it is. */
object CloudBroker {
    const val PORT = 18383
    private var server: Server? = null

    @Synchronized
    fun start(host: String) {
        if (server != null) return
        server = Server().apply {
            startServer(Properties().apply {
                setProperty("host", host)
                setProperty("port", PORT.toString())
                setProperty("allow_anonymous", "true")
                setProperty("persistence_enabled", "false")
            })
        }
    }

    /** A message the cloud pushes to one user, as devices and the cloud raise them. */
    fun publish(user: CloudState.User, message: String) {
        server!!.internalPublish(MqttMessageBuilders.publish().topicName("user/${user.id}").qos(MqttQoS.AT_LEAST_ONCE)
            .retained(false).payload(Unpooled.copiedBuffer(message.toByteArray())).build(), "cloud")
    }
}

internal fun CloudStandIn.mqttRoutes() {
    // Where the app's MQTT client connects, as whom, and the topic of its user's messages.
    route("GET", "/app/v3/mqtt/info") {
        val host = request.requestUrl!!.host
        CloudBroker.start(host)
        JSONObject().put("url", "tcp://$host:${CloudBroker.PORT}").put("client_id", "app-${me.id}-${state.nextId()}")
            .put("username", me.account).put("password", me.token).put("topic", "user/${me.id}")
    }
}

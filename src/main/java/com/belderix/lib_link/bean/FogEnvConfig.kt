package com.belderix.lib_link.bean

/**
 * The cloud a Fog device is sent to: its API and MQTT hosts.
 */
data class FogEnvConfig(val serverDomain: String, val mqttDomain: String) {
    val httpURL get() = "https://$serverDomain"
    val mqttURL get() = "mqtts://$mqttDomain"
}

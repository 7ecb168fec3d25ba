/*
 * The network name and password a device is given while pairing.
 */
package com.belderix.lib_link.bean

data class LinkWiFiInfo(val ssid: String, val password: String)

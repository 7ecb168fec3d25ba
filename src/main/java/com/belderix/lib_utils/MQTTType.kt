/*
 * Event kinds MQTTManage reports: connect failure, connected, message received, connection lost.
 */
package com.belderix.lib_utils

enum class MQTTType {
    ERROR, OPEN, MSG, CLOSE
}

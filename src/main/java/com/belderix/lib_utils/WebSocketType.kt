/*
 * Kinds of connection event that WebSocketMange listeners receive along with a string.
 */
package com.belderix.lib_utils

enum class WebSocketType {
    ERROR, OPEN, MSG, CLOSE,
}

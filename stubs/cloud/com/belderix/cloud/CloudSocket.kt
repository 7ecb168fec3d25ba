// Stand-in for the cloud HTTP API (part of CloudStandIn, built with the tests only): its web socket.
package com.belderix.cloud

import java.util.concurrent.ConcurrentHashMap
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse

/** Open web sockets by user; a signed-in user's GET /ws upgrades to one. */
private val sockets = ConcurrentHashMap<Int, WebSocket>()

internal fun socketFor(user: CloudState.User): MockResponse = MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
    override fun onOpen(webSocket: WebSocket, response: Response) {
        sockets[user.id] = webSocket
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        sockets.remove(user.id, webSocket)
    }
})

/** Sends a text to the user's open socket; false when none is open. */
fun CloudStandIn.socketSend(user: CloudState.User, text: String) = sockets[user.id]?.send(text) ?: false

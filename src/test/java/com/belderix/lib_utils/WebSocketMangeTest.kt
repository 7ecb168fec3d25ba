/*
 * Connects WebSocketMange to the socket endpoint of the configured base URL, first with a token
 * the cloud refuses and then with the signed-in one. It then checks that a message sent from the
 * cloud side arrives at the subscribed listener. Events are stored as type and text pairs in a
 * thread-safe list, and awaitUi polls them while running the main looper.
 */
package com.belderix.lib_utils

import com.belderix.cloud.socketSend
import com.belderix.mxapp.CloudSession
import com.belderix.mxapp.awaitUi
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.LoginManager
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The web socket connects with the sign-in token and hands each message to its listeners. */
@RunWith(RobolectricTestRunner::class)
class WebSocketMangeTest {

    private val session = CloudSession(signedIn = true)
    private val events = CopyOnWriteArrayList<Pair<WebSocketType, String>>()
    private val listener: (WebSocketType, String) -> Unit = { type, message -> events += type to message }

    @After
    fun tearDown() {
        // WebSocketMange is shared across tests, so a listener or connection left over would
        // receive the next test's events.
        WebSocketMange.unSubscribeWebSocketMessage(listener)
        WebSocketMange.closeWebSocket()
    }

    @Test
    fun connectsWithTheTokenAndDeliversMessages() {
        WebSocketMange.subscribeWebSocketMessage(listener)
        WebSocketMange.setUrl("ws" + AppConfigManager.getBaseUrl()!!.removePrefix("http").trimEnd('/') + "/ws")

        // A token the cloud does not know is refused at the handshake.
        WebSocketMange.setLoginToken("stale")
        WebSocketMange.initSocketAndConnect()
        awaitUi { events.any { it.first == WebSocketType.CLOSE || it.first == WebSocketType.ERROR } }
        // The refused attempt's events are dropped before reconnecting.
        events.clear()

        WebSocketMange.setLoginToken(LoginManager.getToken())
        WebSocketMange.initSocketAndConnect()
        // socketSend is tried only once OPEN has been seen, and the wait continues until it
        // returns true.
        awaitUi { events.any { it.first == WebSocketType.OPEN } && session.cloud.socketSend(session.user, """{"type":"DEVICE_UNBIND"}""") }
        awaitUi { WebSocketType.MSG to """{"type":"DEVICE_UNBIND"}""" in events }
    }
}

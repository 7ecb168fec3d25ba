/*
 * Keeps one shared WebSocket connection and passes its events on to subscribed listeners. Callers
 * set the URL and login token before calling initSocketAndConnect. That method checks both values,
 * builds a client that sends the token as an Authorization header, and waits for the connection to
 * finish opening. Each event from the client is turned into a (WebSocketType, String) call on
 * every listener. The client, URL, token and listener list live in this object for the whole
 * process, and closeWebSocket drops the client and closes it on an IO coroutine.
 */
package com.belderix.lib_utils

import android.util.Log
import java.net.URI
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake

object WebSocketMange {

    private const val TAG = "WebSocketMange"
    private var mxWebSocket: WebSocketClient? = null
    private var _socketUrl: String? = null
    private var _token: String? = null

    /**
     * Copy-on-write lets listeners be added or removed while a socket callback is looping over
     * them, since each loop reads a snapshot.
     */
    private val mWebSocketListeners = CopyOnWriteArrayList<(WebSocketType, String) -> Unit>()

    /**
     * Lambdas are matched by equality, so a listener already in the list is not added again, and
     * unsubscribing needs the same instance.
     */
    fun subscribeWebSocketMessage(listener: (WebSocketType, String) -> Unit) {
        if (!mWebSocketListeners.contains(listener)) {
            mWebSocketListeners.add(listener)
        }
    }

    fun unSubscribeWebSocketMessage(listener: (WebSocketType, String) -> Unit) {
        if (mWebSocketListeners.contains(listener)) {
            mWebSocketListeners.remove(listener)
        }
    }

    fun setUrl(url: String) {
        this._socketUrl = url
    }

    fun setLoginToken(token: String) {
        this._token = token
    }

    fun initSocketAndConnect() {

        if (_socketUrl.isNullOrEmpty()) {
            Log.e(TAG, "webSocket url is null")
            return
        }
        // Both the URL and the token must be non-empty, or the method only logs and returns.
        if (_token.isNullOrEmpty()) {
            Log.e(TAG, "webSocket url is null")
            return
        }
        // An open client is kept and OPEN is sent to all listeners again, while a client that
        // exists but is not open is replaced by a new one.
        if (mxWebSocket != null && mxWebSocket!!.isOpen) {
            Log.w(TAG, "webSocket连接已开启,无须再次连接")
            mWebSocketListeners.forEach { listener -> listener.invoke(WebSocketType.OPEN, "") }
            return
        }
        // The token goes into the header as given, with nothing added in front of it.
        mxWebSocket = object : WebSocketClient(
            URI.create(_socketUrl),
            mapOf("Authorization" to _token!!)
        ) {
            override fun onOpen(handshakedata: ServerHandshake?) {
                Log.i(TAG, "webSocket连接开启")
                mWebSocketListeners.forEach { listener -> listener.invoke(WebSocketType.OPEN, "") }

            }

            override fun onMessage(message: String?) {
                Log.d(TAG, message.toString())
                // A null message reaches no listener.
                message?.let {
                    mWebSocketListeners.forEach { listener ->
                        listener.invoke(
                            WebSocketType.MSG,
                            it
                        )
                    }
                }
            }

            override fun onClose(code: Int, reason: String?, remote: Boolean) {
                Log.i(TAG, "webSocket连接关闭,code->$code,remote->$remote")
                // The close code is passed as text, so a normal close 1000 arrives as "1000".
                mWebSocketListeners.forEach { listener ->
                    listener.invoke(
                        WebSocketType.CLOSE,
                        code.toString()
                    )
                }
            }

            override fun onError(ex: Exception?) {
                Log.e(TAG, "webSocket连接异常->", ex)
                // A missing exception or message turns into the text "null".
                mWebSocketListeners.forEach { listener ->
                    listener.invoke(
                        WebSocketType.ERROR,
                        ex?.message.toString()
                    )
                }
            }

        }
        // The caller's thread blocks here until the handshake succeeds or fails.
        mxWebSocket!!.connectBlocking()
    }

    // websocket business type enum class
    enum class MsgType(val code: String) {
        /**
         * Each code is the same as its constant's name.
         */
        DEVICE_UNBIND("DEVICE_UNBIND"),
        SHARE_DEVICE_UNBIND("SHARE_DEVICE_UNBIND"),
        DEVICE_BIND("DEVICE_BIND"),
        GROUP_ADD("GROUP_ADD"),
        GROUP_DELETE("GROUP_DELETE"),
        HOME_QUIT("HOME_QUIT"),
        ROOM_ADD("ROOM_ADD"),
        ROOM_DELETE("ROOM_DELETE"),
        HOME_ROLE_CHANGE("HOME_ROLE_CHANGE"),
    }

    fun closeWebSocket() {
        // Closing runs off the caller's thread. The field is cleared at once, before close returns.
        val socket = mxWebSocket
        mxWebSocket = null
        CoroutineScope(Dispatchers.IO).launch {
            // If nothing was connected, socket is null and nothing happens; a closing client still
            // calls the shared listeners with CLOSE.
            socket?.close()
        }
    }

}

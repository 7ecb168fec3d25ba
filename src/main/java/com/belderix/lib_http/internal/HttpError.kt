/*
 * Maps a failed request's exception to a fixed code and message. getError checks the exception's
 * type, and any other exception becomes UNKNOWN_ERROR with 100000.
 */
package com.belderix.lib_http.internal

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import org.json.JSONException

/**
 * What a failed request maps to when no server answer could be read.
 */
enum class HttpError(val errorCode: Int, val msg: String) {
    UNKNOWN_ERROR(100000, "unknown error"),
    CONNECTION_TIMEOUT_ERROR(100001, "connection timed out"),
    INTERNET_DISCONNECT_ERROR(100002, "network unavailable"),
    SSL_ERROR(100003, "secure connection failed"),
    PARSE_ERROR(100004, "response could not be read");

    companion object {
        /**
         * A refused connection and an unresolved host both give INTERNET_DISCONNECT_ERROR, 100002,
         * and a JSONException gives 100004.
         */
        fun getError(e: Exception): HttpError = when (e) {
            is SocketTimeoutException -> CONNECTION_TIMEOUT_ERROR
            is ConnectException, is UnknownHostException -> INTERNET_DISCONNECT_ERROR
            is SSLException -> SSL_ERROR
            is JSONException -> PARSE_ERROR
            else -> UNKNOWN_ERROR
        }
    }
}

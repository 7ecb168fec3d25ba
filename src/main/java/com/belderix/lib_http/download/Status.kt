/*
 * The four outcomes a DownloadState carries as its status.
 */
package com.belderix.lib_http.download

enum class Status {
    START,
    SUCCESS,
    ERROR,
    CANCEL
}

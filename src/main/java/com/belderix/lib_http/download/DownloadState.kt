package com.belderix.lib_http.download

/**
 * What DownloadInternal's flow emits: the status, and the file path or the error that goes with it.
 */
sealed class DownloadState(
    val status: Status,
    val path: String = "",
    val errorCode: Int = 0,
    val errorMsg: String? = null
) {
    class Start : DownloadState(Status.START)

    class Success(path: String) : DownloadState(Status.SUCCESS, path)

    class Error(errorCode: Int, errorMsg: String?) : DownloadState(Status.ERROR, errorCode = errorCode, errorMsg = errorMsg)

    class Cancel : DownloadState(Status.CANCEL)
}

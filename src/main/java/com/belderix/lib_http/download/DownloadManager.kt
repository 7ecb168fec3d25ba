/*
 * Wraps one DownloadInternal in a chained builder. Each setter forwards to that instance and
 * returns this, and download launches the suspending download in the given scope and returns its
 * Job.
 */
package com.belderix.lib_http.download

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * One download: DownloadManager.url(u).file(dir, name).onSuccess { }.download(scope). Start,
 * success and error run in scope's context; progress runs on the IO thread.
 */
class DownloadManager private constructor(url: String) {
    private val internal = DownloadInternal().url(url)

    fun file(dirPath: String, name: String) = apply { internal.file(dirPath, name) }

    fun file(dir: File, name: String) = apply { internal.file(dir, name) }

    fun onStart(block: () -> Unit) = apply { internal.onStart(block) }

    fun onProgress(block: (currentFileSize: Long, totalFileSize: Long, progress: Float, done: Boolean) -> Unit) =
        apply { internal.onProgress(block) }

    fun onSuccess(block: (path: String) -> Unit) = apply { internal.onSuccess(block) }

    /**
     * A null error message inside reaches the caller as an empty string.
     */
    fun onError(block: (code: Int, message: String) -> Unit) =
        apply { internal.onError { code, message -> block(code, message.orEmpty()) } }

    fun download(scope: CoroutineScope) = scope.launch { internal.download() }

    companion object {
        fun url(url: String) = DownloadManager(url)
    }
}

/*
 * Downloads one url to a file with a chained builder: the setters store the url, the target
 * directory and name, and the callbacks, and then download() does the work. download() runs an
 * OkHttp GET inside a flow on Dispatchers.IO and streams the body through DownloadSourceReader
 * into the file. Each DownloadState it emits is mapped to a callback in the collector's context.
 * DownloadTask, keyed by url, holds the shared status: download() returns early while the status
 * is START, and cancel() acts only in that state, by aborting the call stored on this same
 * instance.
 */
package com.belderix.lib_http.download

import android.util.Log
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.BufferedSink
import okio.buffer
import okio.sink

/**
 *    desc   : 功能：文件下载功能
 *             注意点：
 *             1.url 保持唯一
 *             2.文件下载路径及文件名不可为空
 */
class DownloadInternal {

    private val TAG = "DownloadInternal"
    /**
     * The client is built on first use inside download(), and each DownloadInternal instance
     * builds its own client.
     */
    private val client: OkHttpClient by lazy { OkHttpClient.Builder().build() }

    /**
     * The url is the DownloadTask key and the request tag, and both download() and cancel()
     * dereference it with !!. url() must therefore run before either, or they throw
     * NullPointerException.
     */
    private var mUrl: String? = null
    private var mDir: File? = null
    private var mName: String? = null

    private var startBlock: (() -> Unit)? = null
    /**
     * The progress callback goes straight to DownloadSourceReader, so it is invoked on the IO
     * thread for every read rather than through the collector. done becomes true on the read that
     * returns -1.
     */
    private var progressBlock: ((currentFileSize: Long, totalFileSize: Long, progress: Float, done: Boolean) -> Unit)? = null
    private var successBlock: ((path: String) -> Unit)? = null
    private var errorBlock: ((code: Int, message: String?) -> Unit)? = null
    private var cancelBlock: (() -> Unit)? = null

    /**
     * It is written on the IO thread inside download() and read by cancel(), which may run in
     * another coroutine.
     */
    @Volatile
    private var call: Call? = null

    fun url(url: String): DownloadInternal {
        this.mUrl = url
        return this
    }

    fun file(dirPath: String, name: String): DownloadInternal {
        // The path is only wrapped here; download() creates the directory if it does not exist.
        this.mDir = File(dirPath)
        this.mName = name
        return this
    }

    fun file(dir: File, name: String): DownloadInternal {
        this.mDir = dir
        this.mName = name
        return this
    }

    fun onStart(block: () -> Unit): DownloadInternal {
        this.startBlock = block
        return this
    }

    fun onError(block: (code: Int, message: String?) -> Unit): DownloadInternal {
        this.errorBlock = block
        return this
    }

    fun onProgress(block: (currentFileSize: Long, totalFileSize: Long, progress: Float, done: Boolean) -> Unit): DownloadInternal {
        this.progressBlock = block
        return this
    }

    fun onSuccess(block: (path: String) -> Unit): DownloadInternal {
        this.successBlock = block
        return this
    }

    fun onCancel(block: () -> Unit): DownloadInternal {
        this.cancelBlock = block
        return this
    }

    /**
     * 创建请求
     */
    private fun createRequest(): Request {
        return Request.Builder()
            .url(mUrl!!)
            .tag(mUrl!!)
            .get()
            .build()
    }

    private fun checkParamValid(check: () -> Boolean): Boolean {
        return check()
    }

    suspend fun download() {
        // A null status, or any status other than START (SUCCESS, ERROR, CANCEL), lets the same
        // url be downloaded again.
        val preStatus = DownloadTask.getTaskStatus(mUrl!!)
        if (null != preStatus && preStatus == Status.START) {
            Log.d("MXLog", "$TAG: ------> url: {$mUrl} current state is downloading...")
            return
        }
        flow {
            emit(DownloadState.Start())
            // The status is set after the checks below. Their NullPointerExceptions are not
            // turned into Error states and propagate out of download().
            val checkUrl = { !mUrl.isNullOrEmpty() }
            // Any non-null File passes the storage check, so an empty dirPath is accepted here.
            val checkStorage = { !(mName.isNullOrEmpty() || mDir == null) }
            if (!checkParamValid(checkUrl))
                throw NullPointerException("download url is null...")
            if (!checkParamValid(checkStorage))
                throw NullPointerException("download path or name is null...")
            // START is recorded only after both checks pass, so a rejected call leaves the
            // previous status in DownloadTask.
            DownloadTask.notifyTask(mUrl!!, Status.START)
            // The result of mkdirs() is not checked; if the directory is still missing, opening
            // the sink throws and the failure becomes error 200001.
            if (!mDir!!.exists())
                mDir!!.mkdirs()
            // execute() blocks, which is why the flow runs on Dispatchers.IO. A failed request
            // becomes error 200002; one aborted by cancel() is reported by cancel().
            val response = try {
                val request = createRequest()
                call = client.newCall(request)
                call!!.execute()
            } catch (e: Exception) {
                if (call?.isCanceled() == true) return@flow
                emit(DownloadState.Error(200002, e.message))
                DownloadTask.notifyTask(mUrl!!, Status.ERROR) // 通知状态
                return@flow
            }
            // A non-2xx reply such as 404 reaches this branch and is reported as 200000.
            if (!response.isSuccessful || null == response.body) {
                response.close()
                emit(DownloadState.Error(200000, "下载失败")) // 非正常情况下载失败
                DownloadTask.notifyTask(mUrl!!, Status.ERROR) // 通知状态
                return@flow
            }

            var sink: BufferedSink? = null
            try {
                // sink() opens the file for writing from the start, replacing any existing file
                // with the same name.
                sink = File(mDir!!, mName).sink().buffer()
                val source = DownloadSourceReader.source(response.body!!, progressBlock)
                sink.writeAll(source)
                sink.close()
                // The path joins directory and name with "/": directory "/data/dl" and name
                // "a.apk" give "/data/dl/a.apk".
                val path = "${mDir!!.path}/${mName}"
                emit(DownloadState.Success(path)) // 正常写入文件
                DownloadTask.notifyTask(mUrl!!, Status.SUCCESS)
            } catch (e: Exception) {
                e.printStackTrace()
                // Failures while reading the body land here as 200001; a cancel mid-transfer is
                // reported by cancel(). The partly written file is left on disk.
                if (call?.isCanceled() != true) {
                    emit(DownloadState.Error(200001, "写入文件失败")) // 本地写入文件异常导致下载失败
                    DownloadTask.notifyTask(mUrl!!, Status.ERROR) // 通知状态
                }
            } finally {
                sink?.close()
                response.close()
            }
        }.flowOn(Dispatchers.IO).collect {
            // Start, Success and Error callbacks run in the collector's context, which is the
            // caller's dispatcher, while progress callbacks run on IO.
            when (it.status) {
                Status.CANCEL -> cancelBlock?.invoke()
                Status.SUCCESS -> successBlock?.invoke(it.path)
                Status.ERROR -> errorBlock?.invoke(it.errorCode, it.errorMsg)
                Status.START -> startBlock?.invoke()
                else -> {}
            }
        }
    }

    suspend fun cancel() {
        // For a url with no recorded status, cancel() does nothing.
        val status = DownloadTask.getTaskStatus(mUrl!!)
        if (null != status) {
            when (status) {
                Status.CANCEL -> {
                    Log.w("MXLog", "$TAG: ------> url: {${mUrl}} current state is cancel...")
                }
                Status.SUCCESS -> {
                    Log.w("MXLog", "$TAG: ------> url: {${mUrl}} current state is success...")
                }
                Status.ERROR -> {
                    Log.w("MXLog", "$TAG: ------> url: {${mUrl}} current state is error...")
                }
                Status.START -> { // 取消下载
                    // The aborted call makes download() return without an error, so only
                    // cancelBlock runs.
                    call?.apply {
                        // Cancelling makes a pending execute() or the body read throw; the catch
                        // blocks in download() see isCanceled() and emit no error.
                        cancel()
                        // DownloadTask is updated on IO, and cancelBlock runs in the context of
                        // the caller of cancel().
                        flow {
                            emit(DownloadState.Cancel())
                            DownloadTask.notifyTask(mUrl!!, Status.CANCEL)
                        }.flowOn(Dispatchers.IO).collect {
                            if (it.status == Status.CANCEL) {
                                cancelBlock?.invoke()
                            }
                        }
                    }
                }
            }
        }
    }
}

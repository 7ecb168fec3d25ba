/*
 * Keeps the latest Status reported for each download URL in one shared map. notifyTask overwrites
 * the entry for a URL, and getTaskStatus returns it, or null if that URL was never reported.
 */
package com.belderix.lib_http.download

import android.util.Log

import java.util.concurrent.ConcurrentHashMap

/**
 * 下载任务接收器
 *
 * 用于通知下载进度
 *
 */
object DownloadTask {

    private val taskMap = ConcurrentHashMap<String, Status>()

    /**
     * Later calls for the same URL replace the earlier status, so only the most recent one is
     * kept.
     */
    fun notifyTask(url: String, status: Status) {
        Log.d("MXLog", "cxk: ------> url: $url")
        taskMap[url] = status
    }

    fun getTaskStatus(url: String): Status? {
        if (taskMap.containsKey(url)) {
            Log.d("MXLog", "cxk: ------> url: $url, status: ${taskMap[url]}")
        }
        return taskMap[url]
    }

}

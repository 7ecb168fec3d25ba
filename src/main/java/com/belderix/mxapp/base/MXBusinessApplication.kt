/*
 * Sets up the process-wide Application: it publishes itself through the companion property, tracks
 * living activities, then starts MMKV, file logging and the router in that order. The order
 * matters, because initLog reads the lazy MMKV store, which needs MMKV.initialize to have run
 * first. The activity stack is filled and emptied only by the lifecycle callbacks, and
 * finishAllActivity reads it to close every tracked screen. Buffered logs are flushed on low
 * memory and on terminate.
 */
package com.belderix.mxapp.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.StrictMode
import android.util.Log
import com.belderix.lib_log.MXLog
import com.belderix.lib_log.MXLogStoreHelper
import com.belderix.lib_router_api.MxRouter
import com.belderix.mxapp.base.utils.MXCrashHandler
import com.tencent.mmkv.MMKV
import java.io.File
import java.util.Calendar
import java.util.Stack

open class MXBusinessApplication : Application() {

    /**
     * An activity is pushed when it is created and removed only when it is destroyed, so the stack
     * holds every activity in between, including ones already finishing.
     */
    private val stack = Stack<Activity>()

    /**
     * It is lazy so that the store is first opened inside initLog, after initMMKV has run.
     */
    private val mmkv:MMKV by lazy {
        MMKV.mmkvWithID("app_log")
    }

    override fun onCreate() {
        super.onCreate()
        mxBusinessApp = this
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()
        registerActivityLifeCycle()
        // This must come before initLog, which reads mmkv.
        initMMKV(this)
        initLog()
        initRouter()
    }

    private fun registerActivityLifeCycle() {
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                stack.push(activity)
                MXLog.d(TAG, "ActivityLifecycle--->onActivityCreated-->${activity.javaClass.simpleName}")
            }

            override fun onActivityStarted(activity: Activity) {
                MXLog.d(TAG, "ActivityLifecycle--->onActivityStarted-->${activity.javaClass.simpleName}")
            }

            override fun onActivityResumed(activity: Activity) {
                MXLog.d(TAG, "ActivityLifecycle--->onActivityResumed-->${activity.javaClass.simpleName}")
            }

            override fun onActivityPaused(activity: Activity) {
                MXLog.d(TAG, "ActivityLifecycle--->onActivityPaused-->${activity.javaClass.simpleName}")
            }

            override fun onActivityStopped(activity: Activity) {
                MXLog.d(TAG, "ActivityLifecycle--->onActivityStopped-->${activity.javaClass.simpleName}")
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                MXLog.d(TAG, "ActivityLifecycle--->onActivitySaveInstanceState-->${activity.javaClass.simpleName}")
            }

            override fun onActivityDestroyed(activity: Activity) {
                stack.remove(activity)
                MXLog.d(TAG, "ActivityLifecycle--->onActivityDestroyed-->${activity.javaClass.simpleName}")
            }
        })
    }

    private fun initMMKV(context: Context) {
        MMKV.initialize(context)
    }

    /**
     * Clears the log files once per new day. For example, a stored day of 14 and a current day of
     * 15 deletes the files and then stores 15. On the first run the stored value is -1, so nothing
     * is deleted. The day is read and saved only when the log directory already exists.
     */
    private fun initLog() {
        val calendar = Calendar.getInstance()
        val logPath = File(externalCacheDir, "log")
        if (logPath.exists()) {
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            val oldDay = mmkv.decodeInt("log_date", -1)
            if (oldDay != -1 && day != oldDay) {
                //日期变化时删除日志目录下的文件
                logPath.listFiles()?.apply {
                    for (child in this) {
                        // Only plain files are deleted; subdirectories and their contents are left
                        // in place.
                        if (child.isFile) child.delete()
                    }
                }
            }
            mmkv.encode("log_date", day)
        }
        MXLog.enableLog(true)
        MXLogStoreHelper.enableLogStore(this, Log.DEBUG).apply {
            create(this@MXBusinessApplication)
        }
        MXLogStoreHelper.flush()
        // The crash handler is installed last, after logging and log storage are enabled.
        Thread.setDefaultUncaughtExceptionHandler(MXCrashHandler())
    }

    private fun initRouter() {
        MxRouter.init(this, true)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        MXLogStoreHelper.flush()
    }

    override fun onTerminate() {
        super.onTerminate()
        MXLogStoreHelper.flush()
    }

    /**
     * The loop does not change the stack, because finish() only marks the activity, and its entry
     * is removed later in onActivityDestroyed. Activities that are already finishing are skipped.
     */
    fun finishAllActivity() {
        for (activity in stack) {
            if (!activity.isFinishing)
                activity.finish()
        }
    }

    companion object {
        private const val TAG = "MXBusinessApplication"
        /**
         * It is assigned at the start of onCreate, and reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var mxBusinessApp: MXBusinessApplication
            private set
    }
}

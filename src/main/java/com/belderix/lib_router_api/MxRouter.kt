/*
 * Looks up a string path in WareHouse.pathMap, which init fills once. It then either starts the
 * registered Activity class with an Intent built from a Messenger's extras, flags, options and
 * animations, or returns the registered object as an IProvider. init must run first: it sets the
 * Application context and the main-thread Handler, and the navigation methods use them to show
 * toasts and to post work. A path with no match only logs a warning and, when the debug flag is
 * set, shows a toast; no exception reaches the caller for that case.
 */
package com.belderix.lib_router_api

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import com.belderix.lib_router_annotation.RouterMeta

/**
 * @description :路由管理类
 */
object MxRouter {

    /**
     * Only decides whether toasts are shown; warnings are logged either way.
     */
    private var isDebugBuildType: Boolean = true
    private const val TAG = "MxRouter"
    private var hasInit = false
    internal lateinit var context: Application
    private lateinit var mHandler: Handler

    fun init(context: Application, isDebugBuildType: Boolean) {
        this.context = context
        // Fills WareHouse.pathMap from the route classes; any exception from their reflective
        // loading propagates out of init.
        RouterLoadInfoInternal().internalLoadInfo()
        mHandler = Handler(Looper.getMainLooper())
        this.isDebugBuildType = isDebugBuildType
        hasInit = true
    }

    fun checkRouteExist(path: String): Boolean {
        return WareHouse.pathMap[path] != null
    }


    /**
     * Toasts need a Looper thread, so UI work runs inline when already on the main thread and is
     * otherwise posted to the main-looper Handler, which exists only after init.
     */
    private fun runOnMainThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            mHandler.post(block)
        }
    }


    fun build(path: String): Messenger {
        return Messenger(path)
    }

    /**
     * requestCode -1 means a plain start; any other value asks for a for-result start, which
     * startActivity honours only for an Activity context.
     */
    internal fun navigation(context: Context, messenger: Messenger, requestCode: Int) {
        val path: String = messenger.path
        if (!checkRouteExist(path)) {
            runOnMainThread {
                Log.w("MXLog", "MxRouter: ------> There's no route matched Path = [$path]")
                if (isDebugBuildType) {
                    Toast.makeText(
                        context,
                        "There's no route matched \n Path = [$path]",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            return
        }
        Log.i("MXLog", "MxRouter: ------>  $messenger")
        val meta: RouterMeta = WareHouse.pathMap[path]!!
        val clazz: Class<*>? = meta.clazz
        val intent = Intent(context, clazz)
        intent.putExtras(messenger.mBundle)
        // Example: mFlag -1 with an Application context gives FLAG_ACTIVITY_NEW_TASK, because
        // starting an Activity from outside an Activity needs a new task; an explicit mFlag
        // replaces all flags, NEW_TASK included.
        if (-1 != messenger.mFlag) //非默认值时，设置 flag
            intent.flags = messenger.mFlag else if (context !is Activity)  //若Context为application，要设置 NEW_TASK 标记
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        runOnMainThread { startActivity(context, requestCode, intent, messenger) }
    }


    /**
     * Returns the object registered for the path instead of starting anything, and returns null
     * only when the path is unknown.
     */
    internal fun navigation(messenger: Messenger): IProvider? {
        val path: String = messenger.path
        if (!checkRouteExist(path)) {
            runOnMainThread {
                Log.w("MXLog", "MxRouter: ------> There's no route matched Path = [$path]")
                if (isDebugBuildType) {
                    Toast.makeText(
                        context,
                        "There's no route matched \n Path = [$path]",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            return null
        }
        Log.i("MXLog", "MxRouter: ------>  $messenger")
        val meta: RouterMeta = WareHouse.pathMap[path]!!
        // The registered obj must be a non-null IProvider, otherwise this cast throws.
        return meta.obj as IProvider
    }

    private fun startActivity(
        context: Context,
        requestCode: Int,
        intent: Intent,
        messenger: Messenger
    ) {
        // Three launch routes follow: a for-result start through ActivityCompat, the Messenger's
        // launch hook, or a plain ActivityCompat start, each passing the options bundle when
        // options are set.
        val options: ActivityOptionsCompat? = messenger.options
        val bundle: Bundle? = if (null != options) options.toBundle() else null
        if (requestCode != -1) {
            if (context is Activity) {
                ActivityCompat.startActivityForResult(
                    context, intent,
                    requestCode, bundle
                )
            } else {
                Log.w("MXLog", "MxRouter: ------> must use Activity context to call StartActivityForResult...")
                if (isDebugBuildType) {
                    Toast.makeText(
                        context,
                        "must use Activity context to call StartActivityForResult...",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        } else {
            if (messenger.launch != null) {
                // The launch hook receives the options object itself, not the bundle made from it.
                messenger.launch!!.launch(intent, options)
            } else ActivityCompat.startActivity(context, intent, bundle)
        }


        // Both animations must be set and the context must be an Activity; otherwise the default
        // transition is kept.
        if (-1 != messenger.enterAnim && -1 != messenger.exitAnim && context is Activity)
            context.overridePendingTransition(messenger.enterAnim, messenger.exitAnim)
    }


}

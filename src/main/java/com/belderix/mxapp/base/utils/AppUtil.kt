/*
 * Reads version and package details from the app's own PackageInfo, checks network state, measures
 * the status bar and detects HarmonyOS; most calls default their context to the application
 * instance.
 */
package com.belderix.mxapp.base.utils

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import com.belderix.mxapp.base.MXBusinessApplication
import kotlin.math.ceil

/**
 *  @desc :   APP工具类
 */
object AppUtil {

    /**
     * 获取应用的版本号
     * @param context Context
     * @return Long
     */
    fun getVersionCode(context: Context = MXBusinessApplication.mxBusinessApp): Long {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        // longVersionCode exists only from API 28 (P); older devices fall back to the int
        // versionCode.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            info.longVersionCode
        } else {
            info.versionCode.toLong()
        }
    }

    /**
     * 获取应用的版本名称
     * @return String
     */
    fun getVersionName(): String {
        val context = MXBusinessApplication.mxBusinessApp
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }


    /**
     * 获取应用的主要版本名称
     * @param context Context
     * @return String
     */
    fun getVersionPrimaryName(context: Context = MXBusinessApplication.mxBusinessApp): String {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        val versionName = info.versionName
        // Keeps the part before the first hyphen, e.g. "2.3.1-beta" becomes "2.3.1"; names without
        // a hyphen are returned unchanged.
        return if (versionName.contains("-")) {
            versionName.split("-")[0]
        } else {
            versionName
        }
    }

    /**
     * 获取应用包名
     * @param context Context
     * @return String
     */
    fun getPackageName(context: Context = MXBusinessApplication.mxBusinessApp): String {
        val packInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        return packInfo.packageName
    }

    fun isNetworkAvailable(context: Context = MXBusinessApplication.mxBusinessApp): Boolean {
        val connectivityManager = context.applicationContext
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Uses the older activeNetworkInfo API; a null result, meaning no active network, counts
        // as unavailable.
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable
    }


    /**
     * 获取通知栏高度
     */
    fun getStatusBarHeight(context: Context = MXBusinessApplication.mxBusinessApp): Int {
        var result = 0
        val resources = context.resources
        // Looks up the system dimension by name; getIdentifier returns 0 when it is absent, which
        // selects the fallback below.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        // With density 2.75 the fallback is ceil(24 × 2.75) = 66 pixels; ceil rounds any
        // fractional result up.
        result = if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else {
            // 获取失败的话为24dp
            ceil(24 * resources.displayMetrics.density).toInt()
        }
        return result
    }


    fun isHarmonyOs(): Boolean {
        return try {
            // Detection rests only on whether this HarmonyOS class can be loaded; any exception,
            // including ClassNotFoundException, gives false.
            Class.forName("ohos.utils.system.SystemCapability")
            true
        } catch (e: Exception) {
            false
        }
    }
}

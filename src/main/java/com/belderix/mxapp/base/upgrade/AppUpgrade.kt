/*
 * Upgrade helper: it decides whether a remote version warrants an upgrade, downloads the package
 * through DownloadManager, and installs the APK. Install goes straight to the system installer
 * when permitted. Otherwise a dialog leads to the unknown-sources settings page through a headless
 * AppInstallHelpFragment, whose result callback retries the install once permission is granted.
 */
package com.belderix.mxapp.base.upgrade

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.belderix.lib_http.download.DownloadManager
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 *
 * 应用升级工具包
 */

object AppUpgrade {

    /**
     * 打开「安装未知应用」权限的请求码
     */
    private const val APP_INSTALL_HELP_FRAGMENT_REQUEST_CODE = 256

    /**
     * 打开「安装未知应用」权限的请求的帮助Fragment的标识符
     */
    private const val APP_INSTALL_HELP_FRAGMENT_TAG = "com.belderix.mxapp.app.install.help.fragment.tag"

    /**
     * 应用存储路径
     */
    var storePath: String? = null
        private set

    /**
     * 检查升级
     *
     * @param localVersion  本地应用的版本号(versionCode)
     * @param remoteVersion 远端应用的版本号(versionCode)
     * @param isForce       是否强制升级
     * @return 是否能够升级 以及 该升级的状态
     */
    fun checkVersion(
        localVersion: Long,
        remoteVersion: Long,
        isForce: Boolean
    ): AppUpgradeState {
        // Only a strictly higher remote code offers an upgrade, and isForce only picks between the
        // two upgrade states. E.g. local 10, remote 11 and isForce false give NORMAL_UPGRADE;
        // equal codes give NO_UPGRADE whatever isForce is.
        return if (remoteVersion > localVersion) {
            if (isForce) AppUpgradeState.FORCE_UPGRADE
            else AppUpgradeState.NORMAL_UPGRADE
        } else AppUpgradeState.NO_UPGRADE
    }

    /**
     * 检查升级
     *
     * @param localVersionName  本地应用的版本号(versionName)
     * @param remoteVersionName 远端应用的版本号(versionName)
     * @param isForce           是否强制升级
     * @return 是否能够升级 以及 该升级的状态
     */
    fun checkVersion(
        localVersionName: String,
        remoteVersionName: String,
        isForce: Boolean
    ): AppUpgradeState {


        // 内容相等判定为不能够更新
        if (localVersionName == remoteVersionName) return AppUpgradeState.NO_UPGRADE

        // A negative value means the local name is older. E.g. "1.2.10" against "1.10": the second
        // segment compares 2 with 10, so the result is negative and an upgrade is offered,
        // although plain string order would rank "1.2.10" higher.
        val diff = compareVersionName(localVersionName, remoteVersionName)

        // 本地版本号大于或等于远端版本号判定为不能够更新
        if (diff >= 0) return AppUpgradeState.NO_UPGRADE

        return if (isForce) AppUpgradeState.FORCE_UPGRADE
        else AppUpgradeState.NORMAL_UPGRADE
    }

    /**
     * 按段逐一比较版本名称，每段仅取开头的数字部分
     */
    private fun compareVersionName(a: String, b: String): Int {
        // Each dot segment keeps only its leading digits; a segment with none, or one too long to
        // fit a Long, counts as 0. E.g. "2.0-beta" becomes [2, 0] and "v3" becomes [0].
        val pa = a.split(".").map { it.takeWhile(Char::isDigit).toLongOrNull() ?: 0L }
        val pb = b.split(".").map { it.takeWhile(Char::isDigit).toLongOrNull() ?: 0L }
        // The shorter list is padded with zeros, so "1.0" and "1" compare equal and give
        // NO_UPGRADE; the first segment that differs decides.
        for (i in 0 until maxOf(pa.size, pb.size)) {
            val c = pa.getOrElse(i) { 0L }.compareTo(pb.getOrElse(i) { 0L })
            if (c != 0) return c
        }
        return 0
    }

    /**
     * 下载应用
     *
     * @param scope      协程作用范围
     * @param url        下载地址
     * @param dir        应用程序下载存储路径
     * @param name       应用程序名称
     * @param onStart    开始下载的回调
     * @param onProgress 下载进度的回调
     * @param onSuccess  下载成功的回调
     * @param onError    下载失败的回调
     */
    fun download(
        scope: CoroutineScope,
        url: String,
        dir: String,
        name: String,
        onStart: (() -> Unit)? = null,
        onProgress: ((tempSize: Long, downloadSize: Long, progress: Float, done: Boolean) -> Unit)? = null,
        onSuccess: ((path: String) -> Unit)? = null,
        onError: ((code: Int, msg: String) -> Unit)? = null,
    ) {
        // Only the non-null callbacks are registered, and all of them before download is called
        // with the caller's scope.
        val manager = DownloadManager.url(url).file(dir, name)
        onStart?.let { manager.onStart(it) }
        onProgress?.let { manager.onProgress(it) }
        onSuccess?.let { manager.onSuccess(it) }
        onError?.let { manager.onError(it) }
        manager.download(scope)
    }

    /**
     * 安装应用
     *
     * @param activity 当前Activity
     * @param apkFile  应用程序文件
     */
    fun installApk(
        activity: FragmentActivity,
        apkFile: String
    ) {
        // 8.0上面需要先申请安装未知APK文件的权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8.0 the app needs its own unknown-sources permission; on older releases
            // the install intent is sent at once.
            if (activity.packageManager.canRequestPackageInstalls()) installNow(activity, apkFile)
            else {
                // The dialog is shown on the main dispatcher, so this branch also works when
                // installApk is called off the main thread.
                CoroutineScope(Dispatchers.Main).launch {
                    showNoPermissionDialog(activity, apkFile)
                }
            }
        } else installNow(activity, apkFile)
    }

    /**
     * 设置应用存储路径
     *
     * @param path 存储路径
     */
    fun storePath(path: String?) {
        storePath = path
    }

    /**
     * 立刻安装应用
     *
     * @param activity 当前Activity
     * @param apkFile  安装文件
     */
    private fun installNow(activity: FragmentActivity, apkFile: String) {
        val file = File(apkFile)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // The authority is the package name plus ".provider", so a FileProvider with that
        // authority must be declared. getUriForFile throws IllegalArgumentException if the file
        // lies outside its configured paths.
        val uri = FileProvider.getUriForFile(
            activity,
            activity.applicationContext.packageName + ".provider",
            file
        )
        // 供其它app临时读取目录
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The APK MIME type routes the intent to the package installer, and the read grant above
        // lets the installer open the content URI.
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        activity.startActivity(intent)
    }

    /**
     * 展示无安装权限的对话框
     *
     * @param activity 当前Activity
     * @param apkFile  应用程序文件
     */
    private fun showNoPermissionDialog(activity: FragmentActivity, apkFile: String) {
        AlertDialog.Builder(activity)
            .setTitle("权限不足")
            .setMessage("安装应用需要打开未知来源权限，请去设置中打开权限")
            .setPositiveButton("设置") { di, _ ->
                gotoSettings(activity, apkFile)
                // Cancelling dismisses the dialog once the settings screen has been started.
                di.cancel()
            }
            .show()
    }

    /**
     * 跳转系统设置主页
     *
     * @param activity 当前Activity
     * @param apkFile  应用程序文件
     */
    private fun gotoSettings(activity: FragmentActivity, apkFile: String) {
        // Reuses the helper fragment found by its tag, so repeated taps do not add another one.
        // Only a newly created fragment gets the result callback, which captures this activity and
        // apkFile.
        var install: AppInstallHelpFragment? = activity.supportFragmentManager
            .findFragmentByTag(APP_INSTALL_HELP_FRAGMENT_TAG) as AppInstallHelpFragment?
        if (install == null) {
            install = AppInstallHelpFragment()
            install.onActivityResult = { requestCode, _, _ ->
                if (requestCode == APP_INSTALL_HELP_FRAGMENT_REQUEST_CODE) {
                    // The result code is ignored and the permission is checked again, so the
                    // install proceeds only if the user actually enabled it.
                    if (activity.packageManager.canRequestPackageInstalls()) installNow(
                        activity,
                        apkFile
                    )
                }
            }
            val transaction = activity.supportFragmentManager.beginTransaction()
            transaction.add(install, APP_INSTALL_HELP_FRAGMENT_TAG)
            // commitNow attaches the fragment synchronously, as startActivityForResult below needs
            // an attached fragment.
            transaction.commitNow()
        }
        // The package: URI points the settings screen at this app's own unknown-sources toggle.
        val uri = Uri.parse("package:${activity.packageName}")
        val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri)
        install.startActivityForResult(intent, APP_INSTALL_HELP_FRAGMENT_REQUEST_CODE)
    }

}

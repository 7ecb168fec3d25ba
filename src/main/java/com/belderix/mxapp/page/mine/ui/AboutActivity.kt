/*
 * Shows the about screen with the app icon, version name and record text, plus rows for checking
 * for a new version and opening the service protocol and privacy documents. On init it wires click
 * handlers, attaches observers on the UserViewModel, then starts the version request. A successful
 * response is parsed into an AppUpgradeBean and compared with the installed version code. The
 * resulting AppUpgradeState drives the red-dot hint and, when the row is tapped, an upgrade
 * dialog. Confirming the dialog downloads the APK to the external cache as a .tmp file, shows
 * progress in notification id 3, renames the file on success and hands it to the installer.
 */
package com.belderix.mxapp.page.mine.ui

import android.app.Notification
import android.app.NotificationManager
import android.os.Build
import android.view.View

import androidx.activity.viewModels
import androidx.core.app.NotificationCompat
import androidx.lifecycle.lifecycleScope

import com.belderix.lib.api.mine.bean.FaqBean
import com.belderix.lib.api.mine.vm.UserViewModel
import com.belderix.lib_http.response.NetState
import com.belderix.lib_log.MXLog
import com.belderix.lib_router_api.MxRouter
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.bean.AppUpgradeBean
import com.belderix.mxapp.base.dialog.MXDialog
import com.belderix.mxapp.base.upgrade.AppUpgrade
import com.belderix.mxapp.base.upgrade.AppUpgradeState
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.AppUtil
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.NotificationUtil
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.page.mine.R
import com.belderix.mxapp.page.mine.databinding.ActivityAboutBinding

import java.io.File

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AboutActivity : MXBusinessActivity<ActivityAboutBinding>() {
    override fun getLayoutBinding(): ActivityAboutBinding = ActivityAboutBinding.inflate(layoutInflater)


    private val viewModel: UserViewModel by viewModels()
    private val notificationManager: NotificationManager by lazy {
        NotificationUtil.getNotificationManager()
    }
    /**
     * Platform builder used on API 26 and above; notificationCompat below is used on older
     * versions, chosen per update in the progress callback of downloadApk. Being lazy, neither
     * builder is created until a download reports progress.
     */
    private val notification: Notification.Builder by lazy {
        NotificationUtil.getNotificationBuilder(this, this.packageName, null, AppConfigManager.getAppIconRes(), true)
    }
    private val notificationCompat: NotificationCompat.Builder by lazy {
        NotificationUtil.getNotificationCompatBuilder(this, this.packageName, null, AppConfigManager.getAppIconRes(), true)
    }
    /**
     * Both are set only by a successful version check; the version row treats a null state as no
     * update being available.
     */
    private var appUpgradeBean: AppUpgradeBean? = null
    private var appUpgradeState: AppUpgradeState? = null

    /**
     * initData starts the network requests, so it runs after inject has registered the observers
     * that handle their states.
     */
    override fun onInit() {
        initView()
        initEvent()
        inject()
        initData()
    }

    private fun initView() {
        binding.layoutContent.background = getColor(R.color.global_background_third).generateShape(16)

        binding.logo.setImageResource(AppConfigManager.getAppIconRes())
    }

    private fun initData() {
        binding.appVersion.text = AppUtil.getVersionName()
        binding.tvAppRecord.text = AppConfigManager.getAppRecord()
        viewModel.checkAppVersion()
    }

    private fun initEvent() {
        binding.toolbar.left {
            finish()
        }

        binding.checkAppVersion.setOnClickListener {
            // Until checkAppUpgrade has run after a successful response, for example while loading
            // or after a failed check, a tap only shows the no-update toast.
            val state = appUpgradeState ?: let {
                showToast(getString(R.string.mx_no_update))
                return@setOnClickListener
            }
            showAppUpgradeDialog(state)
        }
        binding.serviceProtocol.setOnClickListener {
            // The argument selects the document; the result is handled by the docInfoState
            // observer in inject, not here.
            viewModel.docInfo(2)
        }
        binding.privacy.setOnClickListener {
            viewModel.docInfo(1)
        }
    }

    private fun inject() {
        // Every status toggles the loading indicator; only SUCCESS changes the upgrade state on
        // screen.
        viewModel.checkAppUpgradeState.observe(this){ response ->
            when(response.state.status){
                NetState.Status.LOADING -> loading(true)
                NetState.Status.SUCCESS -> {
                    loading(false)
                    // If parsing yields null, the previous appUpgradeBean is kept and
                    // checkAppUpgrade is not called.
                    val appUpgradeBean = JsonUtil.fromJson(response.data, AppUpgradeBean::class.java)
                    MXLog.i("cxk", "$appUpgradeBean")
                    appUpgradeBean?.let {
                        this.appUpgradeBean = it
                        checkAppUpgrade()
                    }
                }
                NetState.Status.FILTER -> {
                    loading(false)
                    JsonUtil.fromJson(response.data, AppUpgradeBean::class.java)
                    response.state.code
                    response.state.message
                }
                NetState.Status.ERROR -> {
                    loading(false)
                    val code = response.state.code;
                    val message = response.state.message
                    val data = response.data
                    // No toast is shown for errors that onException handles or for code 10404; any
                    // other error shows the server message.
                    if(!onException(code) && 10404 != code){
                        showToast(message.toString())
                    }
                }
                else -> {}
            }
        }
        viewModel.docInfoState.observe(this) { response ->
            when (response.state.status) {
                NetState.Status.LOADING -> {
                    loading(true)
                }

                NetState.Status.SUCCESS -> {
                    loading(false)
                    // The title and url of a parsed FaqBean are passed to the protocol screen by
                    // router path; a null parse does nothing.
                    val faq = JsonUtil.fromJson(response.data, FaqBean::class.java)
                    faq?.let {
                        //处理结果
                        MxRouter.build("/page_start/ProtocolActivity")
                            .withString("top.bar.title", it.title)
                            .withString("load.url", it.url)
                            .navigation(this)
                    }
                }

                NetState.Status.FILTER -> {
                    loading(false)
                    JsonUtil.fromJson(response.data, FaqBean::class.java)
                    response.state.code
                    response.state.message
                }

                NetState.Status.ERROR -> {
                    loading(false)
                    val code = response.state.code;
                    val message = response.state.message
                    val data = response.data
                    if (!onException(code)) {
                        showToast(message.toString())
                    }
                }

                else -> {}
            }
        }
    }

    private fun checkAppUpgrade(){
        // Works on a local copy of the field so the rest of the method sees a non-null bean.
        val appUpgradeBean = appUpgradeBean ?: return
        val curVersionCode = appUpgradeBean.version_code
        val preVersionCode = AppUtil.getVersionCode()
        // isForce is true only when upgrade_type equals 1; the version comparison itself is done
        // by AppUpgrade.checkVersion.
        val isForce = appUpgradeBean.upgrade_type == 1
        val upgradeState = AppUpgrade.checkVersion(preVersionCode, curVersionCode, isForce)
        when(upgradeState){
            // Both upgrade states show the red dot and the new version name; any other state hides
            // them.
            AppUpgradeState.FORCE_UPGRADE, AppUpgradeState.NORMAL_UPGRADE -> {
                binding.appVersionRedPointHint.visibility = View.VISIBLE
                binding.newAppVersion.visibility = View.VISIBLE
                binding.newAppVersion.text = appUpgradeBean.version
            }
            else -> {
                binding.appVersionRedPointHint.visibility = View.GONE
                binding.newAppVersion.visibility = View.GONE
            }
        }
        // Stored last, so a tap on the version row acts on the same state that the hint currently
        // shows.
        appUpgradeState = upgradeState
    }

    private fun showAppUpgradeDialog(state: AppUpgradeState){
        when(state){
            AppUpgradeState.FORCE_UPGRADE, AppUpgradeState.NORMAL_UPGRADE -> {
                // The bean is read here without a null check; a state only exists after
                // checkAppUpgrade found a non-null bean, and the field is never reset to null.
                MXDialog.Builder(this)
                    .title(getString(R.string.mx_new_version))
                    .content(appUpgradeBean!!.remark ?: "")
                    .leftButton(getString(R.string.mx_cancel)) { dialog, _ ->
                        dialog.cancel()
                    }
                    .rightButton(getString(R.string.mx_download_upgrade)){ dialog, _ ->
                        downloadApk(appUpgradeBean!!.url, appUpgradeBean!!.version_code)
                        dialog.cancel()
                    }.create().show()
            }
            AppUpgradeState.NO_UPGRADE ->{
                showToast(getString(R.string.mx_no_update))
            }
            else -> {}
        }
    }

    private fun downloadApk(url: String, versionCode: Long){
        // The finished file is named after the version code, for example version_code 120 gives
        // 120.apk; if that file exists, the download is skipped and it is installed directly.
        val file = File(externalCacheDir, "$versionCode.apk")
        if(file.exists()){
            AppUpgrade.installApk(this, file.path)
            return
        }
        // Downloads under a .tmp name, so an interrupted download leaves no file under the final
        // name. The four callbacks that follow handle start, progress, success and error.
        AppUpgrade.download(GlobalScope, url, externalCacheDir!!.path, "$versionCode.apk.tmp", {
            MXLog.i("cxk", "start download, url: $url")
            // Toasts are launched in lifecycleScope, which is tied to this activity's lifecycle.
            lifecycleScope.launch {
                showToast(getString(R.string.mx_start_download))
            }
        }, { current, total, ratio, isDone ->
            MXLog.i("cxk", "download onProgress, totalLen: $total, current: $current, ratio: $ratio, isDone: $isDone")

            // ratio is scaled to the 0..100 range by truncation; for example 0.375 gives 37, shown
            // as 37% against a maximum of 100.
            val percent = (ratio * 100).toInt()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notification.setProgress(100, percent, false)
                notification.setContentText("$percent%")
                // Reusing id 3 updates the same notification in place; the success and error
                // callbacks cancel that id.
                notificationManager.notify(3, notification.build())
            } else {
                notificationCompat.setProgress(100, percent, false)
                notificationCompat.setContentText("$percent%")
                notificationManager.notify(3, notificationCompat.build())
            }
        }, { tmpFilePath ->
            if(tmpFilePath != null){
                notificationManager.cancel(3)
                MXLog.i("cxk", "download success, $tmpFilePath")
                val tmpFile = File(tmpFilePath)
                // Removing .tmp turns 120.apk.tmp into 120.apk, the name checked at the top of
                // this method, so a later tap installs without downloading again.
                val targetFilePath = tmpFilePath.replace(".tmp", "")
                tmpFile.renameTo(File(targetFilePath))
                // The final path is recorded with AppUpgrade before the installer is launched.
                AppUpgrade.storePath(targetFilePath)
                AppUpgrade.installApk(this, targetFilePath)
            }
        }, { code, msg ->
            notificationManager.cancel(3)
            // The download notification is already cancelled above, so on failure only this log
            // and the toast remain.
            MXLog.i("cxk", "download error, code: $code, msg: $msg")
            lifecycleScope.launch {
                this@AboutActivity.showToast(msg.toString())
            }
        })
    }
}

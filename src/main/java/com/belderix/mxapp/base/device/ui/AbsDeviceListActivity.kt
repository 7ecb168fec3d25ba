/*
 * Base for device-list screens that check a device for a firmware upgrade, then make sure the
 * product's H5 web panel bundle is present on disk before opening it. checkOta fetches upgrade
 * info and may show a dialog that routes to one of two OTA screens; otherwise it falls through to
 * getPanelInfo. getPanelInfo compares the server panel version with the stored version and the
 * product folder, and calls downloadH5 to fetch and unzip the bundle when they differ. When no
 * dialog or exception handler takes over, the chain ends by calling the caller's h5PanelComplete,
 * after which toH5Panel or toGroupH5Panel can open the local index.html. The mesh OTA screen
 * returns a version through otaBleLauncher, and sendVersion reports it for the device stored in
 * otaIotId.
 */
package com.belderix.mxapp.base.device.ui

import android.app.Activity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import com.belderix.lib.api.device.bean.DeviceBean
import com.belderix.lib.api.device.bean.DeviceOtaV3Bean
import com.belderix.lib.api.device.bean.DevicePanelInfo
import com.belderix.lib.api.device.vm.DeviceViewModel
import com.belderix.lib_http.download.DownloadManager
import com.belderix.lib_http.response.NetState
import com.belderix.lib_log.MXLog
import com.belderix.lib_router_api.MxRouter
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.bean.GroupBean
import com.belderix.mxapp.base.device.R
import com.belderix.mxapp.base.device.utils.DeviceManage
import com.belderix.mxapp.base.dialog.MXDialog
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.ZipUtils
import com.belderix.mxapp.base.utils.compareVersion
import java.io.File
import java.io.IOException
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Generic over the subclass's view binding; subclasses start the chain with checkOta or
 * getPanelInfo and open the panel with toH5Panel or toGroupH5Panel.
 */
abstract class AbsDeviceListActivity<Binding : ViewBinding> :
    MXBusinessActivity<Binding>() {

    /**
     * Activity-scoped view model that supplies the flows for OTA info, version reporting and panel
     * info used below.
     */
    private val deviceVM: DeviceViewModel by viewModels()
    /**
     * iotId of the device sent to the mesh OTA screen, set just before that navigation so
     * sendVersion knows which device the returned version belongs to; while it is null,
     * sendVersion does nothing.
     */
    private var otaIotId: String? = null
    /**
     * Registered as a property initializer so it exists before the activity starts, as the
     * Activity Result API requires; only a RESULT_OK result carrying a non-null "version" extra
     * reaches sendVersion, and anything else is ignored.
     */
    private val otaBleLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let {
                    val version = it.getStringExtra("version")
                    version?.let { ver -> sendVersion(ver) }
                }
            }
        }

    /**
     * Reports the version returned by the mesh OTA screen for otaIotId; the result is only logged
     * and nothing is passed back to the subclass.
     */
    private fun sendVersion(version: String) {
        otaIotId?.let {
            val flow = deviceVM.updateOTAVersion(it, version)
            lifecycleScope.launch {
                // The collector runs while the activity is at least CREATED, so it is cancelled
                // when the activity is destroyed.
                lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    flow.collect { response ->
                        when (response.state.status) {
                            NetState.Status.SUCCESS -> {
                                response.data?.takeIf { d -> d.isNotEmpty() }
                                    ?.let { data -> JsonUtil.fromJson(data, Any::class.java) }
                                MXLog.i("OtaMeshActivity", "sendOtaVersion success")
                            }

                            NetState.Status.FILTER -> {
                                response.data?.takeIf { d -> d.isNotEmpty() }
                                    ?.let { filter -> JsonUtil.fromJson(filter, Any::class.java) }
                                val code = response.state.code
                                val message = response.state.message
                            }

                            NetState.Status.ERROR -> {
                                val code = response.state.code
                                val message = response.state.message
                                val data = response.data
                                MXLog.e("OtaMeshActivity", "sendOtaVersion failed, msg=$message")
                            }

                            else -> {}
                        }
                    }
                }
            }
        }
    }

    /**
     * Root for unpacked panels: the app's external files directory, or the internal cache
     * directory when getExternalFilesDir returns null, plus "/H5"; e.g. ".../files/H5", under
     * which each product gets its own folder.
     */
    private val h5Dir: String by lazy {
        (getExternalFilesDir("")?.path ?: cacheDir.path) + File.separator + "H5"
    }

    /**
     * Entry point of the chain: fetches upgrade info for iotId and decides between an upgrade
     * prompt, an app-upgrade prompt or continuing to getPanelInfo with the same productKey and
     * callback.
     */
    protected fun checkOta(iotId: String, productKey: String, h5PanelComplete: () -> Unit) {
        val flow = deviceVM.getOtaUpgradeInfoV3(iotId)
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect { response ->
                    when (response.state.status) {
                        NetState.Status.LOADING -> {
                            loading(true)
                        }

                        NetState.Status.SUCCESS -> {
                            loading(false)
                            // A null or empty body gives a null bean, which is treated as having
                            // nothing to upgrade.
                            val bean = response.data?.takeIf { it.isNotEmpty() }?.let { data ->
                                JsonUtil.fromJson(data, DeviceOtaV3Bean::class.java)
                            }
                            if (bean == null) {
                                getPanelInfo(productKey, h5PanelComplete)
                            } else if (bean.ota_type == 1 && !bean.need_app_confirm) {
                                getPanelInfo(productKey, h5PanelComplete)
                            } else if (compareVersion(bean.current_version, bean.version) == 1) {
                                // Only upgrade_type "2" shows the prompt; any other type continues
                                // to the panel check.
                                if (bean.upgrade_type == "2") {
                                    // On this path h5PanelComplete is not called; the dialog's
                                    // single action leads to an OTA screen instead of the panel.
                                    MXDialog.Builder(this@AbsDeviceListActivity)
                                        .title(getString(R.string.mx_upgrade_tips))
                                        .content(getString(R.string.mx_ota_device_tips))
                                        .leftButton(null)
                                        .rightButton(getString(R.string.mx_ota)) { dialog, _ ->
                                            dialog.cancel()
                                            // Mesh OTA is started through otaBleLauncher so its
                                            // returned version reaches sendVersion, which is why
                                            // otaIotId is set first.
                                            if (bean.ota_type == 2) {//device mesh ota
                                                otaIotId = iotId
                                                MxRouter.build(
                                                    "/page/ota/OTAMeshActivity"
                                                ).withString("iotId", iotId)
                                                    .navigation(this@AbsDeviceListActivity, otaBleLauncher)
                                            } else {
                                                // Any other ota_type opens the fog OTA screen, which
                                                // returns no result here.
                                                MxRouter.build(
                                                    "/page/ota/OTAFogActivity"
                                                ).withString("iotId", iotId)
                                                    .navigation(this@AbsDeviceListActivity)
                                            }
                                        }
                                        .create()
                                        .show()
                                } else {
                                    getPanelInfo(productKey, h5PanelComplete)
                                }
                            } else {
                                getPanelInfo(productKey, h5PanelComplete)
                            }
                        }

                        // A filtered response only hides the loader and does not call
                        // h5PanelComplete.
                        NetState.Status.FILTER -> {
                            loading(false)
                            response.data?.takeIf { it.isNotEmpty() }?.let { filter ->
                                JsonUtil.fromJson(filter, DeviceOtaV3Bean::class.java)
                            }
                            val code = response.state.code
                            val message = response.state.message
                        }

                        NetState.Status.ERROR -> {
                            loading(false)
                            val code = response.state.code
                            val message = response.state.message
                            val data = response.data
                            // Error code 10019 offers a dialog leading to the about page; every
                            // other error code falls back to the panel check, so a failed OTA
                            // lookup does not stop the panel from opening.
                            if (code == 10019) {
                                MXDialog.Builder(this@AbsDeviceListActivity)
                                    .title(getString(R.string.mx_upgrade_tips))
                                    .content(getString(R.string.mx_upgrade_app))
                                    .leftButton(getString(R.string.mx_cancel)) { dialog, _ ->
                                        dialog.cancel()
                                    }
                                    .rightButton(getString(R.string.mx_upgrade)) { dialog, _ ->
                                        MxRouter.build("/page/mine/AboutActivity").navigation(this@AbsDeviceListActivity)
                                        dialog.cancel()
                                    }
                                    .create()
                                    .show()
                            } else {
                                getPanelInfo(productKey, h5PanelComplete)
                            }
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Ensures the product's panel bundle under h5Dir is current, then calls h5PanelComplete,
     * either at once or after downloadH5 finishes.
     */
    protected fun getPanelInfo(productKey: String, h5PanelComplete: () -> Unit) {
        val panelInfoFlow = deviceVM.getPanelInfoFlow(productKey)
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                panelInfoFlow.collect { response ->
                    when (response.state.status) {
                        NetState.Status.LOADING -> {
                            loading(true)
                        }

                        NetState.Status.SUCCESS -> {
                            loading(false)
                            val panelBean = response.data?.takeIf { it.isNotEmpty() }?.let {
                                JsonUtil.fromJson(
                                    it,
                                    DevicePanelInfo::class.java
                                )
                            }
                            // Without a panel bean or URL there is nothing to download, so the
                            // callback runs at once.
                            if (panelBean?.url == null) {
                                h5PanelComplete()
                            } else {
                                val productH5Dir = h5Dir + File.separator + productKey
                                val productH5Path = File(productH5Dir)
                                // Both conditions must hold to skip the download: e.g. stored
                                // "1.0.2" against server "1.0.2" (case ignored) with
                                // H5/<productKey> present; if the folder was removed, the same
                                // version is downloaded again.
                                val panelVersion = DeviceManage.getPanelVersion(productKey)
                                if (panelVersion.equals(panelBean.version, true) && productH5Path.exists()) {
                                    h5PanelComplete()
                                } else {
                                    downloadH5(panelBean, productKey, productH5Dir, h5PanelComplete)
                                }
                            }
                        }

                        NetState.Status.FILTER -> {
                            loading(false)
                            response.data?.takeIf { it.isNotEmpty() }?.let {
                                JsonUtil.fromJson(
                                    it,
                                    DevicePanelInfo::class.java
                                )
                            }
                            val code = response.state.code
                            val message = response.state.message
                        }

                        NetState.Status.ERROR -> {
                            loading(false)
                            val code = response.state.code
                            val message = response.state.message
                            val data = response.data
                            MXLog.w(
                                "getPanelInfo",
                                "error code: $code," + " msg: $message"
                            )
                            // The callback runs only when onException(code) returns false; when it
                            // returns true, the chain stops here.
                            if (!onException(code)) {
                                h5PanelComplete()
                            }
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Downloads the panel zip to cacheDir/<productKey>.zip, unpacks it into productH5Dir, records
     * its version, and calls complete on both success and error.
     */
    private fun downloadH5(
        devicePanelInfo: DevicePanelInfo,
        productKey: String,
        productH5Dir: String,
        complete: () -> Unit
    ) {
        // Not dismissed in this method; toH5Panel and toGroupH5Panel call dismissLoading.
        showLoading()
        val downloadManager = DownloadManager.url(devicePanelInfo.url)
        downloadManager.file(cacheDir, File.separator + productKey + ".zip")
            .onSuccess {
                MXLog.d("downloadH5", "onSuccess")
                // The success value is the downloaded file's path; when it is null nothing is
                // unpacked, but complete still runs.
                it?.let {
                    try {
                        ZipUtils.unzipFile(it, productH5Dir)
                        // The version is saved only after unzipFile returns without an
                        // IOException, so a failed extraction does not record the new version.
                        DeviceManage.savePanelVersion(
                            productKey,
                            devicePanelInfo.version
                        )
                    } catch (e: IOException) {
                        e.printStackTrace()
                        // On an IOException the stored version is overwritten with an empty string
                        // instead of the panel version.
                        DeviceManage.savePanelVersion(productKey, "")
                    }
                    // The zip is deleted whether unpacking succeeded or not.
                    File(it).delete()
                }
                // complete runs even when nothing was unpacked; toH5Panel then falls back to the
                // native detail page if index.html is absent.
                complete()
            }
            .onStart {
                MXLog.d("downloadH5", "onStart")
            }
            .onError { code, msg ->
                MXLog.d("downloadH5", "onError->$code,$msg")
                // A failed download also overwrites the stored version with an empty string before
                // continuing.
                DeviceManage.savePanelVersion(productKey, "")
                complete()
            }
            .download(lifecycleScope)
    }

    /**
     * Opens the web panel from H5/<productKey>/dist/index.html when it exists, passing the device
     * bean; otherwise opens the native detail page by iotId.
     */
    fun toH5Panel(data: DeviceBean) {
        dismissLoading()
        val h5Path =
            h5Dir + File.separator + data.productKey + "/dist/index.html"
        if (File(h5Path).exists()) {
            MxRouter.build("/page_device/DevicePanelActivity")
                .withString("web_view_path", h5Path)
                .withParcelable("device.bean", data)
                .navigation(this)
        } else {
            MxRouter.build("/page/device/detail").withString(
                "iotId",
                data.iotId
            ).navigation(this)
        }
    }

    protected fun toGroupH5Panel(data: GroupBean) {
        dismissLoading()
        // The group's panel is chosen from its first node's product key, and that node's iotid is
        // passed along with the group ids.
        val node = data.nodes[0]
        val productKey = node.product_key!!
        val h5Path =
            h5Dir + File.separator + productKey + "/dist/index.html"
        // When index.html is missing, nothing is opened for the group.
        if (File(h5Path).exists()) {
            MxRouter.build("/page_device/WifiGroupPanelActivity")
                .withString("web_view_path", h5Path)
                .withInt("group_id", data.group_id)
                .withString("product_key", productKey)
                .withInt("category_id", data.category_id)
                .withString("iotId", node.iotid!!)
                .navigation(this)
        }
    }
}

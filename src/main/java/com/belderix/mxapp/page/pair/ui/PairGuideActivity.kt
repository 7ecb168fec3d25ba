/*
 * Shows a device pairing guide for one product key and then starts pairing in one of two ways.
 * onInit reads the product key extras, colors the views and calls inject before getPairGuideInfo,
 * because inject parses the product info for productKey. For the MX_4G_SCAN link type, the confirm
 * button opens a QR scan; the scan result is parsed in scanQRCodeResultLaunch and sent to
 * vm.pairCompleted. For any other link type, it routes to the scan page and closes. vm.pairState,
 * collected in inject, reports the pairing outcome, and a separate flow from vm.getPairGuideInfo
 * fills the guide texts and images.
 */
package com.belderix.mxapp.page.pair.ui

import android.app.Activity
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import coil.load
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.belderix.lib.api.pair.bean.PairGuideInfo
import com.belderix.lib.api.pair.consts.MxLinkType
import com.belderix.lib.api.pair.consts.PairState
import com.belderix.lib_http.response.NetState
import com.belderix.lib_router_api.MxRouter
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.bean.ProductInfo
import com.belderix.mxapp.base.bean.ScanResult
import com.belderix.mxapp.base.dialog.MXDialog
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.ProductInfoManager
import com.belderix.mxapp.base.utils.ScanManager
import com.belderix.mxapp.page.pair.R
import com.belderix.mxapp.page.pair.databinding.ActivityPairGuideBinding
import com.belderix.mxapp.page.pair.viewmodel.PairViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 *@name  PairGuideActivity
 *@describe  设备配网指引和确认配网状态
 */
class PairGuideActivity : MXBusinessActivity<ActivityPairGuideBinding>() {

    private lateinit var productKey: String
    private var productKeyGroup: ArrayList<String>? = null
    private val vm by viewModels<PairViewModel>()

    /**
     * 模块码配网回调
     */
    val scanQRCodeResultLaunch =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The scan result comes back as a parcelable extra; a missing intent, extra or
                // originValue ends handling with no message.
                val pairInfo = result.data?.getParcelableExtra<ScanResult>("scan.result")
                pairInfo?.originValue?.let { info ->
                    if (info.isBlank()) return@registerForActivityResult
                    // Both markers must appear, otherwise the scan is ignored. For
                    // "PK:abc;IMEI:123", the split below gives pk "abc", the text after "PK:" up
                    // to the first ";", and name "123", everything after "IMEI:".
                    if ((info.indexOf("PK:") != -1) && (info.indexOf("IMEI:") != -1)) {
                        val pk = info.split("PK:")[1].split(";")[0]
                        val productInfo = ProductInfoManager.getProductInfo(pk)
                        // A product key with no locally known product info is rejected before any
                        // pairing call.
                        if (productInfo.isNullOrEmpty()) {
                            showToast(getString(R.string.mx_qrcode_invalid))
                            return@registerForActivityResult
                        }
                        // The loading shown here is dismissed by the pairState collector in inject
                        // on success or failure.
                        showLoading()
                        val name = info.split("IMEI:")[1]
                        val extension = linkedMapOf<String, Any?>(
                            "scan_code" to true,
                            "product_key" to pk,
                            "device_name" to name,
                        )
                        vm.pairCompleted(extension)
                    }
                }
            }
        }

    override fun getLayoutBinding(): ActivityPairGuideBinding {
        return ActivityPairGuideBinding.inflate(layoutInflater)
    }

    override fun onInit() {
        // The "product_key" extra is required; the !! throws if the caller omits it.
        productKey = intent.getStringExtra("product_key")!!
        // This may be null; the confirm handler then falls back to a one-element list holding
        // productKey.
        productKeyGroup = intent.getStringArrayListExtra("product_key.list")
        binding.toolbar.title(getString(R.string.mx_init_device))
        val color = ContextCompat.getColor(applicationContext, AppConfigManager.appColorRes)
        binding.tvConfirm.setBtnBackgroundColor(color)
        binding.tvStateTip.setTextColor(color)
        // inject must run after productKey is assigned, because it looks up the product info by
        // that key.
        inject()
        getPairGuideInfo()
    }

    private fun inject() {
        binding.toolbar.left { finish() }
        // The tag holds the help image URL, which is set only when the guide info has a non-empty
        // bind_help_image.
        binding.tvStateTip.setOnClickListener {
            MxRouter.build("/page_pair/PairGuideHelpActivity")
                .withString("image", it.tag.toString())
                .navigation(this)
        }
        // Product info is parsed once here and captured by the click listener, so the link type is
        // fixed for the life of this screen.
        val info =
            JsonUtil.fromJson(ProductInfoManager.getProductInfo(productKey), ProductInfo::class.java)
        binding.tvConfirm.setOnClickListener {
            if (info?.linkTypeId == MxLinkType.MX_4G_SCAN.code) {
                // With camera access, the scan starts right away; otherwise the dialog asks first
                // and requests the permission.
                if (XXPermissions.isGranted(this, Permission.CAMERA)) {
                    ScanManager.startScan(this, scanQRCodeResultLaunch)
                } else {
                    openPermissionDialog()
                }
            } else {
                MxRouter.build("/page_pair/PairScanActivity")
                    .withStringArrayList("product_key.list", productKeyGroup ?: arrayListOf(productKey))
                    .navigation(this)
                // The guide closes only on this branch. The 4G branch stays open for the scan
                // result, or the permission dialog, and the pairing that follows.
                finish()
            }
        }
        lifecycleScope.launch {
            // Collection runs while the activity is at least CREATED, so pairing results are
            // handled even when it is not in the foreground.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                vm.pairState.collect {
                    when (it) {
                        // On success, the guide is replaced by the success page.
                        PairState.PAIR_STATE_SUCCESS -> {
                            dismissLoading()
                            MxRouter.build("/page_pair/PairSuccessActivity").navigation(this@PairGuideActivity)
                            finish()
                        }

                        // On failure, the guide stays open so the user can scan again.
                        PairState.PAIR_STATE_FAIL -> {
                            dismissLoading()
                            showToast(getString(R.string.mx_failed))
                        }

                        else -> {}
                    }
                }
            }
        }
    }


    private fun getPairGuideInfo() {
        // The flow is obtained once, outside the launch, so restarting collection does not issue a
        // new request.
        val stateFlow = vm.getPairGuideInfo(productKey)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                stateFlow.collect {
                    when (it.state.status) {
                        NetState.Status.LOADING -> {
                            loading(true)
                        }

                        NetState.Status.SUCCESS -> {
                            loading(false)
                            // Null or empty data yields no entity, and the views keep their layout
                            // defaults.
                            val entity: PairGuideInfo? = if (it.data.isNullOrEmpty()) {
                                null
                            } else {
                                JsonUtil.fromJson(it.data!!, PairGuideInfo::class.java)
                            }
                            entity?.let { info ->
                                lifecycleScope.launch(Dispatchers.Main) {
                                    // The help link is made visible only when there is a help
                                    // image to open; its text is still set below in either case.
                                    if (info.bind_help_image.isNotEmpty()) {
                                        binding.tvStateTip.visibility = View.VISIBLE
                                        binding.tvStateTip.tag = info.bind_help_image
                                    }
                                    binding.ivIcon.load(info.bind_guide_image)
                                    binding.tvStatusDec.text = info.bind_guide_text
                                    binding.tvStateTip.text = info.bind_help_text
                                    binding.tvConfirm.text = info.bind_confirm_text
                                }
                            }
                        }

                        // FILTER only hides the loading state; the guide views are left unchanged.
                        NetState.Status.FILTER -> {
                            loading(false)
                            if (!it.data.isNullOrEmpty()) {
                                JsonUtil.fromJson(it.data!!, PairGuideInfo::class.java)
                            }
                            it.state.code
                            it.state.message
                        }

                        NetState.Status.ERROR -> {
                            loading(false)
                            val code = it.state.code
                            val message = it.state.message
                            it.data
                            // When onException handles the code, this emission ends without a
                            // toast and collection goes on with the next one.
                            if (onException(code)) return@collect
                            showToast(message.toString())
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * 如果没权限显示提醒用户开启权限
     */
    private fun openPermissionDialog() {
        // The left button only closes the dialog; the right button closes it and requests the
        // camera permission.
        MXDialog.Builder(this)
            .title(getString(R.string.mx_permission_camera_denied))
            .content(String.format(getString(R.string.mx_permission_camera_denied_des), AppConfigManager.appName))
            .leftButton(
                text = getString(R.string.mx_reject)
            ) { alert, _ ->
                alert.dismiss()
            }.rightButton(
                text = getString(R.string.mx_agree)
            ) { alert, _ ->
                alert.dismiss()
                // XXPermissions reports the outcome through the callback below.
                XXPermissions.with(this).permission(Permission.CAMERA)
                    .request(object : OnPermissionCallback {
                        override fun onGranted(
                            permissions: List<String?>,
                            all: Boolean
                        ) {
                            // all is true only when every requested permission is granted; here
                            // only CAMERA is requested, so the scan starts once it is granted.
                            if (all) {
                                ScanManager.startScan(this@PairGuideActivity, scanQRCodeResultLaunch)
                            }

                        }

                        // A denial leaves the guide open with no further prompt.
                        override fun onDenied(
                            permissions: List<String?>,
                            never: Boolean
                        ) {
                        }
                    })

            }.create().show()
    }
}

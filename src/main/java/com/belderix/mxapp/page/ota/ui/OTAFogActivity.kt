/*
 * Runs the firmware upgrade for one device. onInit reads the device id and an optional module from
 * the intent, then starts two loaders, each in its own coroutine: one for device details, which
 * fills pk, and one for upgrade info, which fills mTaskId. A click on the single progress button
 * confirms the upgrade through startOta. Progress and completion then arrive as JSON messages on
 * the "device.cloud.data" bus, handled in inject. The flags isStarting, isComplete and isFailed
 * decide what a click or a back press does; a back press during a running upgrade confirms and
 * then cancels through stopOta.
 */
package com.belderix.mxapp.page.ota.ui

import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import coil.load
import com.belderix.lib.api.device.bean.DeviceBean
import com.belderix.lib.api.device.bean.DeviceOtaV3Bean
import com.belderix.lib.api.device.vm.DeviceViewModel
import com.belderix.lib.api.ota.vm.OtaViewModel
import com.belderix.lib_http.response.NetState
import com.belderix.lib_utils.LiveDataBus
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.dialog.MXDialog
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.page.ota.R
import com.belderix.mxapp.page.ota.databinding.ActivityOtaFogBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * At most one of isStarting, isComplete and isFailed is meant to drive the button at a time;
 * otaError resets the other two, and the "ota_version" message clears isStarting.
 */
class OTAFogActivity : MXBusinessActivity<ActivityOtaFogBinding>() {

    /**
     * Device's iotId
     */
    private lateinit var iotId: String

    /**
     * OTA finished.
     */
    private var isComplete = false

    /**
     * OTA is running.
     */
    private var isStarting = false

    /**
     * OTA task id.
     */
    private var mTaskId = -1

    /**
     * Mcu module id.
     */
    private var mcuModule: String? = null

    /**
     * OTA failed.
     */
    private var isFailed = false

    /**
     * ProductKey.
     */
    private var pk: String? = null

    /**
     * Used only for the fog confirm and cancel calls, which both need pk, iotId and mTaskId.
     */
    private val vm: OtaViewModel by viewModels()

    /**
     * Supplies both loaders started in onInit: device details and upgrade info.
     */
    private val deviceVM: DeviceViewModel by viewModels()

    override fun getLayoutBinding(): ActivityOtaFogBinding {
        return ActivityOtaFogBinding.inflate(layoutInflater)
    }

    override fun onInit() {
        // A missing iotId throws, so the screen cannot run without it; mcuModule may stay null and
        // is passed on unchanged.
        iotId = intent.getStringExtra(IOT_ID) ?: throw NullPointerException("iotId is null")
        mcuModule = intent.getStringExtra(MCU_MODULE)
        // The click listener set in initEvent makes it clickable again; it waits there for the
        // upgrade info.
        binding.btnNext.isClickable = false
        val color = ContextCompat.getColor(applicationContext, AppConfigManager.getAppColorRes())
        binding.btnNext.setProgressColor(color)
        // A full bar with the upgrade label is the idle state; during an upgrade the same bar
        // shows the step from 0 to 100.
        binding.btnNext.setProgress(100)
        binding.btnNext.setText(getString(R.string.mx_upgrade))
        binding.btnNext.postInvalidate()
        initEvent()
        inject()
        // The two loaders finish in any order; a start is possible only once both pk and mTaskId
        // have arrived.
        getDeviceInfo()
        getOtaUpgradeInfo()
    }

    private fun initEvent() {
        binding.toolbar.left {
            onBackPressed()
        }

        binding.btnNext.setOnClickListener {
            // Clicks start the upgrade only while idle with the task id and product key loaded,
            // and close with RESULT_OK once it has completed or failed. While the upgrade runs,
            // clicks do nothing.
            if (!isStarting && !isComplete && !isFailed) {
                // If either value is still missing, the click is silently ignored and the user has
                // to click again.
                if (mTaskId != -1 && pk != null) startOta()
            } else if (isComplete || isFailed) {
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    private fun inject() {
        // The observer is bound to this activity's lifecycle; each message is cast to String and
        // parsed, and a message without biz_code is ignored.
        LiveDataBus.with("device.cloud.data").observe(this) {
            val json = JSONObject(it as String)
            if (json.has("biz_code")) {
                when (json.getString("biz_code")) {
                    "ota_progress" -> {
                        val dataObj = json.getJSONObject("data")
                        val step = dataObj.getInt("step")
                        // A step of -1 marks failure; any other value is used directly as the bar,
                        // e.g. step 45 shows the bar 45 filled with the upgrading label.
                        if (step == -1) {
                            otaError()
                        } else {
                            lifecycleScope.launch(Dispatchers.Main) {
                                binding.btnNext.setProgress(step)
                                binding.btnNext.setText(getString(R.string.mx_upgrading))
                                binding.btnNext.postInvalidate()
                            }
                        }
                    }
                    "ota_version" -> {
                        // Completion is taken from this message alone, whatever step was last
                        // shown; the next click closes with RESULT_OK.
                        isComplete = true
                        isStarting = false
                        lifecycleScope.launch(Dispatchers.Main) {
                            binding.btnNext.setProgress(100)
                            binding.btnNext.setText(getString(R.string.mx_done))
                            binding.btnNext.postInvalidate()
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    private fun getDeviceInfo() {
        val deviceInfo = deviceVM.getDeviceInfo(iotId)
        lifecycleScope.launch {
            // Collection runs while the activity is at least CREATED, so it continues in the
            // background and stops on destroy.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                deviceInfo.collect {
                    when (it.state.status) {
                        NetState.Status.SUCCESS -> {
                            // Null or empty data gives a null bean, which leaves the views and pk
                            // untouched.
                            val bean = if (it.data.isNullOrEmpty()) null else JsonUtil.fromJson(
                                it.data!!,
                                DeviceBean::class.java
                            )
                            if (bean != null) {
                                binding.productImage.load(bean.productImage)
                                // Falls back to the product name when the nickname is empty.
                                binding.productName.text = bean.nickName.ifEmpty { bean.productName }
                                // startOta and stopOta both depend on pk.
                                pk = bean.productKey
                            }
                        }
                        NetState.Status.FILTER -> {
                            val bean = if (it.data.isNullOrEmpty()) null else JsonUtil.fromJson(
                                it.data!!,
                                DeviceBean::class.java
                            )
                            val code = it.state.code
                            val message = it.state.message
                        }
                        NetState.Status.ERROR -> {
                            val json = it.data
                            val code = it.state.code
                            val message = it.state.message
                            // A failed device load sets isFailed, so a click closes the screen
                            // instead of starting an upgrade.
                            isFailed = true
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    private fun getOtaUpgradeInfo() {
        val otaUpgradeInfo = deviceVM.getOtaUpgradeInfoV3(iotId, mcuModule)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                otaUpgradeInfo.collect {
                    when (it.state.status) {
                        NetState.Status.SUCCESS -> {
                            val bean = if (it.data.isNullOrEmpty()) null else JsonUtil.fromJson(
                                it.data!!,
                                DeviceOtaV3Bean::class.java
                            )
                            if (bean != null) {
                                binding.btnNext.isClickable = true
                                // task_id must be present; a null value throws a
                                // NullPointerException here.
                                this@OTAFogActivity.mTaskId = bean.task_id!!
                                binding.productVersion.text = bean.version
                                binding.newVersionDesc.visibility = View.VISIBLE
                                binding.newVersionDesc.text = bean.remark
                            }
                        }
                        NetState.Status.FILTER -> {
                            val bean = if (it.data.isNullOrEmpty()) null else JsonUtil.fromJson(
                                it.data!!,
                                DeviceOtaV3Bean::class.java
                            )
                            val code = it.state.code
                            val message = it.state.message
                        }
                        NetState.Status.ERROR -> {
                            val json = it.data
                            val code = it.state.code
                            val message = it.state.message
                            // Error code 10404 is shown as done rather than failed, so a click
                            // closes with RESULT_OK.
                            if (code == 10404) {
                                isComplete = true
                                binding.btnNext.setProgress(100)
                                binding.btnNext.setText(getString(R.string.mx_done))
                                binding.btnNext.postInvalidate()
                            } else {
                                isFailed = true
                                // onException(code) gets the error first; the message is shown as
                                // a toast only when it returns false.
                                if (!onException(code)) {
                                    showToast(message.toString())
                                }
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    private fun startOta() {
        // The description is swapped for the upgrading text as soon as the request is sent, before
        // any reply.
        binding.newVersionDesc.visibility = View.GONE
        binding.tvUpgrading.visibility = View.VISIBLE
        // Called only once pk and mTaskId are loaded (checked in the click listener).
        val confirmFlow = vm.fogOtaUpgradeConfirm(pk!!, iotId, mTaskId)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                confirmFlow.collect {
                    when (it.state.status) {
                        NetState.Status.SUCCESS -> {
                            val data =
                                if (it.data.isNullOrEmpty()) null else JsonUtil.fromJson(it.data!!, Any::class.java)
                            // isStarting turns true only after the confirm succeeds; until then a
                            // back press closes without the cancel dialog.
                            isStarting = true
                            binding.btnNext.setProgress(0)
                            binding.btnNext.setText(getString(R.string.mx_upgrading))
                            binding.btnNext.postInvalidate()
                        }
                        NetState.Status.FILTER -> {
                            val data =
                                if (it.data.isNullOrEmpty()) null else JsonUtil.fromJson(it.data!!, Any::class.java)
                            val code = it.state.code
                            val message = it.state.message
                        }
                        NetState.Status.ERROR -> {
                            val data = it.data
                            val code = it.state.code
                            val message = it.state.message
                            // The flags stay unchanged on a confirm error, so the button keeps its
                            // idle state and another click retries the confirm.
                            if (!onException(code)) {
                                showToast(message.toString())
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    private fun stopOta() {
        binding.newVersionDesc.visibility = View.VISIBLE
        binding.tvUpgrading.visibility = View.GONE
        // Reached only from the back press dialog while isStarting is true, which needs a
        // successful startOta and so a loaded pk.
        val cancelFlow = vm.fogOtaUpgradeCancel(pk!!, iotId, mTaskId)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                cancelFlow.collect {
                    // Any state other than LOADING, success or error, closes the screen with
                    // RESULT_OK.
                    if (it.state != NetState.LOADING) {
                        setResult(RESULT_OK)
                        finish()
                    }
                }
            }
        }
    }

    /**
     * OTA failed.
     */
    private fun otaError() {
        // Clearing isStarting stops the back press from prompting; isFailed makes the next click
        // close the screen.
        isFailed = true
        isStarting = false
        isComplete = false
        // The bar is emptied and labelled as failed instead of keeping the last step.
        binding.btnNext.setProgress(0)
        binding.btnNext.setText(getString(R.string.mx_upgrade_failed))
        binding.btnNext.postInvalidate()
    }

    override fun onBackPressed() {
        // Determine if OTA is running
        if (isStarting) {
            MXDialog
                .Builder(this)
                .title(getString(R.string.mx_tips))
                .content(getString(R.string.mx_ota_cancel_desc))
                .leftButton(getString(R.string.mx_cancel)) { dialog, _ -> dialog.cancel() }
                .rightButton(getString(R.string.mx_confirm)) { dialog, _ ->
                    dialog.cancel()
                    // stopOta itself closes the activity once the cancel request leaves LOADING.
                    stopOta()
                }.create().show()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        /**
         * These are the intent extra keys read in onInit; "module" carries mcuModule.
         */
        private const val IOT_ID = "iotId"
        private const val MCU_MODULE = "module"
    }
}

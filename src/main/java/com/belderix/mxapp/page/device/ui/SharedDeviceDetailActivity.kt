/*
 * Shows the details of a device that was shared with the user, and lets the user remove it. onInit
 * reads the iotId extra, wires up the toolbar, copy, delete and feedback handlers, then collects
 * the view model's device-info flow. A SUCCESS result is parsed from JSON into a DeviceBean and
 * passed to parseDeviceData, which fills the views and stores the bean for the feedback handler.
 * Deleting goes from a confirm dialog to unBindSharedDevice, and the unBindState observer reacts
 * to the outcome.
 */
package com.belderix.mxapp.page.device.ui

import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import coil.load
import com.belderix.lib.api.device.bean.DeviceBean
import com.belderix.lib.api.device.vm.DeviceViewModel
import com.belderix.lib_http.response.NetState
import com.belderix.lib_router_api.MxRouter
import com.belderix.lib_utils.LiveDataBus
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.consts.HomeDataRefresh
import com.belderix.mxapp.base.dialog.MXDialog
import com.belderix.mxapp.base.utils.ClipboardManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.page.device.R
import com.belderix.mxapp.page.device.databinding.ActivitySharedDeviceDetailBinding
import java.text.SimpleDateFormat
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class SharedDeviceDetailActivity : MXBusinessActivity<ActivitySharedDeviceDetailBinding>() {

    private val vm : DeviceViewModel by viewModels()

    var iotId : String? = null

    private var deviceInfo : DeviceBean? = null

    private val formatter : SimpleDateFormat by lazy { SimpleDateFormat("yyyy-MM-dd") }


    override fun getLayoutBinding(): ActivitySharedDeviceDetailBinding {
        return ActivitySharedDeviceDetailBinding.inflate(layoutInflater)
    }

    override fun onInit() {
        iotId = intent.getStringExtra("iotId")
        // A missing or empty id finishes the activity before any handler or request is set up, so
        // the later iotId!! calls depend on this early return.
        if (iotId.isNullOrEmpty()) return finish()
        binding.toolbar.title(getString(R.string.mx_device_detail))
        inject()
        initData()
    }

    private fun initData(){
        lifecycleScope.launch {
            // CREATED lasts until the activity is destroyed, so the flow keeps being collected
            // while the screen is in the background.
            repeatOnLifecycle(Lifecycle.State.CREATED){
                vm.getDeviceInfo(iotId!!).collect {
                    when(it.state.status){
                        NetState.Status.LOADING -> loading(true)
                        NetState.Status.SUCCESS -> {
                            loading(false)
                            // Null or empty data gives no bean, so the views keep their layout
                            // defaults and deviceInfo stays null.
                            val bean = if (it.data.isNullOrEmpty()) null else JsonUtil.fromJson(it.data!!, DeviceBean::class.java)
                            bean?.run { parseDeviceData(this) }
                        }
                        NetState.Status.FILTER -> {
                            loading(false)
                            if (!it.data.isNullOrEmpty()) JsonUtil.fromJson(it.data!!, DeviceBean::class.java)
                        }
                        NetState.Status.ERROR -> {
                            loading(false)
                            it.state.run {
                                // onException gets the error code first, and the toast with the
                                // server message appears only when it returns false.
                                if(!onException(code)) {
                                    showToast(message.toString())
                                }
                            }
                        }
                        else -> { }
                    }
                }
            }
        }
    }

    private fun inject() {
        binding.toolbar
            .left {
                this.finish()
            }


        binding.itemDeviceIdentify.setOnLongClickListener {
            // Copies the identifier text that parseDeviceData put into this item from
            // device.deviceName.
            ClipboardManager.setTextToClip(this,binding.itemDeviceIdentify.getDescribeText())
            this.showToast(getString(R.string.mx_copy_clipboard))
            true
        }

        // 删除设备
        binding.btnDelete.setOnClickListener {
            MXDialog.Builder(this)
                .title(getString(R.string.mx_tips))
                .content(getString(R.string.mx_del_device_des))
                .leftButton(getString(R.string.mx_cancel)){ d,v ->
                    d.dismiss()
                }
                .rightButton(getString(R.string.mx_confirm)){ d,v ->
                    d.dismiss()
                    // The dialog is dismissed before the request is sent, and the result arrives
                    // through the unBindState observer below.
                    vm.unBindSharedDevice(listOf(iotId!!))
                }
                .create().show()
        }

        // 监听删除的结果
        vm.unBindState.observe(this){
            when(it.state.status){
                NetState.Status.LOADING -> loading(true)
                NetState.Status.SUCCESS -> {
                    loading(false)
                    JsonUtil.fromJson(it.data,Any::class.java)
                    // The SHARED_DEVICE event on the "home.data.refresh" bus key is posted before
                    // navigating, so the home screen can reload its device list.
                    LiveDataBus.with("home.data.refresh").postValue(HomeDataRefresh.SHARED_DEVICE)
                    MxRouter.build("/page_start/MainActivity").navigation(this)
                }
                NetState.Status.FILTER -> {
                    loading(false)
                    JsonUtil.fromJson(it.data,Any::class.java)
                }
                NetState.Status.ERROR -> {
                    loading(false)
                    it.state.run {
                        if(!onException(code)) {
                            showToast(message.toString())
                        }
                    }
                }
                else -> { }
            }
        }

        binding.itemFeedback.setOnClickListener {
            // deviceInfo is set only after a successful load, so taps before then do nothing.
            deviceInfo?.run {
                val productKey = this.productKey
                val productName = if(this.nickName.isNullOrEmpty()) this.productName else this.nickName
                MxRouter.build("/page/feedback/FeedbackEditActivity")
                    .withString("product.name", productName)
                    .withString("product.key", productKey)
                    .withInt("faq.type",1)
                    .navigation(this@SharedDeviceDetailActivity)
            }
        }

    }



    private fun parseDeviceData( device : DeviceBean){
        deviceInfo = device
        // A null firmware version shows as empty text, and the end icon is always hidden for
        // shared devices.
        binding.itemOtaUpdate.setDescribeText(device.firmwareVersion?:"")
            .setEndIconGone()

        // bindTime is multiplied by 1000, so it is read as seconds and formatted as milliseconds.
        // For example, 86400 becomes 86400000 ms, one day after the epoch in the formatter's
        // default time zone. A null bindTime hides the add-time line instead.
        device.bindTime?.run{
            binding.tvDeviceAddTime.text =
                String.format(
                    getString(R.string.mx_shared_time),
                    formatter.format(this * 1000)
                )
        } ?: run { binding.tvDeviceAddTime.visibility = View.GONE }

        binding.ivDeviceIcon.load(device.productImage)
        binding.tvNickName.text = if(device.nickName.isNullOrEmpty()) device.productName else device.nickName
        binding.itemDeviceIdentify.setDescribeText(device.deviceName)
    }
}

/*
 * Lists the devices of the current home so the user can pick one to replace. onInit sets up the
 * list and adapter, tints the empty view and requests the devices; the results arrive through a
 * flow tied to this activity's lifecycle. Tapping a device opens a confirmation dialog. Its "next"
 * button routes to the pair scan page and passes the chosen device's product key, iotId, display
 * name and room as extras.
 */
package com.belderix.mxapp.page.mine.ui

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.belderix.lib.api.device.bean.DeviceBean
import com.belderix.lib.api.device.vm.DeviceViewModel
import com.belderix.lib_http.response.NetState
import com.belderix.lib_router_api.MxRouter
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.dialog.MXDialog
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.launchAndCollectIn
import com.belderix.mxapp.page.mine.R
import com.belderix.mxapp.page.mine.adapter.SelectReplaceDeviceAdapter
import com.belderix.mxapp.page.mine.databinding.ActivitySelectReplaceDeviceBinding

class SelectReplaceDeviceActivity : MXBusinessActivity<ActivitySelectReplaceDeviceBinding>() {

    private val viewModel: DeviceViewModel by viewModels()

    /**
     * Created on first access in onInit; the click handler is set once here, and each tap opens
     * the replace dialog for that device.
     */
    private val adapter: SelectReplaceDeviceAdapter by lazy {
        SelectReplaceDeviceAdapter(this).apply {
            setItemClickListener {
                showReplaceDialog(it)
            }
        }
    }

    override fun getLayoutBinding(): ActivitySelectReplaceDeviceBinding {
        return ActivitySelectReplaceDeviceBinding.inflate(layoutInflater)
    }

    override fun onInit() {
        binding.deviceList.layoutManager = LinearLayoutManager(this)
        binding.deviceList.adapter = adapter
        binding.toolbar.left {
            onBackPressed()
        }
        // The empty-view icon takes the app's configured color resource.
        val resColor= ContextCompat.getColor(applicationContext,AppConfigManager.getAppColorRes())
        binding.emptyView.setIconColor(resColor)
        getDeviceList()
    }

    private fun showReplaceDialog(device: DeviceBean) {
        MXDialog.Builder(this).run {
            title(getString(R.string.mx_replace_alert_title))
            content(getString(R.string.mx_replace_alert_des))
            leftButton(
                getString(R.string.mx_cancel)
            ) { dialog, _ ->
                dialog.dismiss()
            }.rightButton(getString(R.string.mx_next)) { dialog, _ ->
                dialog.dismiss()
                // The target page gets a one-element product key list plus the replaced device's
                // identity and room under "replaced." keys.
                MxRouter.build("/page_pair/PairScanActivity")
                    .withStringArrayList("product_key.list", arrayListOf(device.productKey))
                    .withString("replaced.iotId", device.iotId)
                    .withString(
                        "replaced.name",
                        if (device.nickName.isEmpty()) device.productName else device.nickName
                    )
                    .withString("replaced.roomName", device.roomName)
                    .withInt("replaced.roomId", device.roomId)
                    .navigation(this@SelectReplaceDeviceActivity)
            }
        }.create().show()
    }

    private fun getDeviceList() {
        viewModel.findDevices(AppConfigManager.getUseHomeId(), null)
            .launchAndCollectIn(this, Lifecycle.State.CREATED) {
                when (it.state.status) {
                    NetState.Status.SUCCESS -> {
                        val result: MutableList<DeviceBean>? =
                            JsonUtil.fromJsonMXList(it.data, DeviceBean::class.java)
                        // A null parse result or an empty list leaves the empty view and the
                        // adapter unchanged.
                        result?.let { deviceList ->
                            if(deviceList.isNotEmpty()){
                                binding.emptyView.isVisible = false
                                // Sorting by roomId groups devices of one room together, and
                                // sortedBy keeps the server order within a room; room ids [3, 1,
                                // 3] become [1, 3, 3].
                                val sortedList = deviceList.sortedBy { it.roomId }
                                adapter.setData(sortedList)
                            }
                        }
                    }
                    NetState.Status.FILTER -> {
                        // 数据转换
                        val result: MutableList<DeviceBean>? =
                            JsonUtil.fromJsonMXList(it.data, DeviceBean::class.java)
                        val code = it.state.code
                        val msg = it.state.message
                    }
                    NetState.Status.ERROR -> {
                        val code: Int = it.state.code
                        val msg = it.state.message
                        it.data
                        // On error the empty view is shown; the message appears as a toast only
                        // when onException(code) returns false.
                        binding.emptyView.isVisible = true
                        if (!onException(code)) {
                            showToast(msg.toString())
                        }
                    }
                    else -> {}
                }
            }
    }
}

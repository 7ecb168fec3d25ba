/*
 * Lists the current home's device alarms and opens a device's panel when an alarm is tapped.
 * onInit sets up the toolbar, the list and its adapter, then initData collects the alarm flow from
 * HomeViewModel and feeds parsed HomeDeviceAlarm items to the adapter. A tap passes the item
 * position to getDevice. getDevice reads that alarm back from the adapter and requests device info
 * by its iotid. On success it parses a DeviceBean, runs checkOta and then opens the panel through
 * toH5Panel.
 */
package com.belderix.mxapp.ui

import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.belderix.lib.api.device.bean.DeviceBean
import com.belderix.lib.api.home.vm.HomeViewModel
import com.belderix.lib_http.response.NetState
import com.belderix.mxapp.adapter.DeviceAlarmListAdapter
import com.belderix.mxapp.base.device.ui.AbsDeviceListActivity
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.dp2px
import com.belderix.mxapp.base.widget.RVItemDecorationSpace
import com.belderix.mxapp.bean.HomeDeviceAlarm
import com.belderix.mxapp.databinding.ActivityDeviceAlarmListBinding
import kotlinx.coroutines.launch

class DeviceAlarmListActivity : AbsDeviceListActivity<ActivityDeviceAlarmListBinding>() {

    /**
     * Activity-scoped view model that supplies both the alarm flow and the device-info flow.
     */
    private val homeVM by viewModels<HomeViewModel>()
    /**
     * Created on first use in onInit and reused by setData, getData and the click handler, so tap
     * positions index into whatever list setData last received.
     */
    private val adapter by lazy { DeviceAlarmListAdapter() }

    override fun getLayoutBinding(): ActivityDeviceAlarmListBinding {
        return ActivityDeviceAlarmListBinding.inflate(layoutInflater)
    }

    override fun onInit() {
        binding.toolbar.left {
            finish()
        }
        binding.rvAlarm.layoutManager = LinearLayoutManager(this@DeviceAlarmListActivity)
        binding.rvAlarm.addItemDecoration(
            RVItemDecorationSpace(
                null,
                null,
                null,
                10.dp2px(),
            )
        )
        binding.rvAlarm.adapter = adapter
        // The callback gets the tapped position, not the alarm itself.
        adapter.setItemClick {
            getDevice(it)
        }
        initData()
    }

    private fun initData() {
        // The home id is read once, when the flow is built, so a later change to useHomeId does
        // not affect this collection.
        val flow = homeVM.findHomeDeviceAlarm(AppConfigManager.useHomeId)
        lifecycleScope.launch {
            // CREATED keeps collection running until the activity is destroyed, not just while it
            // is visible.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect {
                    when (it.state.status) {
                        NetState.Status.SUCCESS -> {
                            val list = JsonUtil.fromJsonMXList(it.data, HomeDeviceAlarm::class.java)
                            // A null or empty parse result leaves the current list untouched
                            // instead of clearing it.
                            if (!list.isNullOrEmpty()) {
                                adapter.setData(list)
                            }
                        }

                        NetState.Status.FILTER -> {
                            JsonUtil.fromJsonMXList(it.data, HomeDeviceAlarm::class.java)
                            val errorCode = it.state.code
                            val errorMsg = it.state.message
                        }

                        NetState.Status.ERROR -> {
                            val errorCode = it.state.code
                            val errorMsg = it.state.message
                            val bean = it.data
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    private fun getDevice(pos: Int) {
        // The SUCCESS, FILTER and ERROR branches each dismiss this; any other status leaves the
        // loading indicator showing.
        showLoading()
        // pos must be within the adapter's current data, or this throws IndexOutOfBoundsException.
        val alarm = adapter.getData()[pos]
        val deviceInfo = homeVM.getDeviceInfo(alarm.iotid)
        // Each tap launches a new collector for its own device-info flow.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                deviceInfo.collect {
                    when (it.state.status) {
                        NetState.Status.SUCCESS -> {
                            dismissLoading()
                            // Null or empty data yields no bean, so nothing opens, although
                            // loading has already been dismissed.
                            val bean = if (it.data.isNullOrEmpty()) {
                                null
                            } else {
                                JsonUtil.fromJson(it.data!!, DeviceBean::class.java)
                            }
                            // toH5Panel is passed to checkOta as its callback with the alarm's
                            // iotid and product_key, so the panel opens only if checkOta invokes
                            // it.
                            bean?.let { device ->
                                checkOta(alarm.iotid, alarm.product_key) {
                                    toH5Panel(device)
                                }
                            }
                        }

                        NetState.Status.FILTER -> {
                            val bean = if (it.data.isNullOrEmpty()) {
                                null
                            } else {
                                JsonUtil.fromJson(it.data!!, DeviceBean::class.java)
                            }
                            dismissLoading()
                            val errorCode = it.state.code
                            val errorMsg = it.state.message
                        }

                        NetState.Status.ERROR -> {
                            val errorCode = it.state.code
                            val errorMsg = it.state.message
                            val bean = it.data
                            dismissLoading()
                            // A toast appears only when onException returns false for this error
                            // code.
                            if (!onException(errorCode)) showToast(errorMsg.toString())
                        }

                        else -> {
                        }
                    }
                }
            }
        }
    }
}

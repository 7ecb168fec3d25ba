/*
 * Lets the user choose a home and mark one of its gateway devices as the master gateway. onInit
 * wires the toolbar, the list click and the home popup, then loads the saved home through
 * updateGatewayTitle, which stores useHomeId and fetches that home's gateways. Tapping the home
 * name shows the popup and fills it with the user's homes; picking a different home repeats the
 * title-and-fetch path. Tapping a row sends the master-gateway update for useHomeId and, on
 * success, tells the adapter the new master iotId.
 */
package com.belderix.mxapp.ui

import android.view.Gravity
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.belderix.lib.api.device.bean.DeviceBean
import com.belderix.lib.api.device.vm.DeviceViewModel
import com.belderix.lib.api.home.bean.HomeBean
import com.belderix.lib.api.home.vm.HomeViewModel
import com.belderix.lib_http.response.NetState
import com.belderix.mxapp.R
import com.belderix.mxapp.adapter.MasterGatewayAdapter
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.dp2px
import com.belderix.mxapp.base.widget.RVLinearItemDecorationSpace
import com.belderix.mxapp.databinding.ActivityMasterGatewayManageBinding
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * 主网关管理
 */
class MasterGatewayManageActivity : MXBusinessActivity<ActivityMasterGatewayManageBinding>() {

    private val deviceVM by viewModels<DeviceViewModel>()
    private val homeVM by viewModels<HomeViewModel>()

    /**
     * Home whose gateways are listed; both the device query and the master update read it, so
     * updateGatewayTitle must set it before either request is built.
     */
    private var useHomeId = 0
    private val adapter by lazy {
        MasterGatewayAdapter()
    }

    /**
     * Created once and reused for every show, so the click handler set in onInit stays attached
     * across openings.
     */
    private val familyPop by lazy {
        MasterGatewayFamilyPopupWindow(this@MasterGatewayManageActivity)
    }

    override fun getLayoutBinding(): ActivityMasterGatewayManageBinding {
        return ActivityMasterGatewayManageBinding.inflate(layoutInflater)
    }

    override fun onInit() {
        binding.toolbar.left {
            finish()
        }
        // The click passes a row position, which updateMasterGateway uses as an index into the
        // adapter's current data.
        adapter.setItemClick {
            updateMasterGateway(it)
        }
        familyPop.setFamilyExchangeClick {
            familyPop.dismiss()
            // Choosing the home already shown only closes the popup, so no second fetch is
            // started.
            if (it.homeId != useHomeId) {
                updateGatewayTitle(it.homeId, it.name)
            }
        }
        binding.tvFamilyName.setOnClickListener {
            showHomePopupWindow()
        }
        // Starts from the saved home, so the first gateway fetch runs as soon as the screen
        // initialises.
        updateGatewayTitle(AppConfigManager.useHomeId, AppConfigManager.useHomeName)
        binding.rvDevice.layoutManager = LinearLayoutManager(this)
        binding.rvDevice.addItemDecoration(RVLinearItemDecorationSpace(10.dp2px()))
        binding.rvDevice.adapter = adapter

    }

    /**
     * State is set before fetching because getGatewayList builds its query from useHomeId at call
     * time.
     */
    private fun updateGatewayTitle(homeId: Int, name: String?) {
        useHomeId = homeId
        binding.tvFamilyName.text = name
        getGatewayList()
    }

    // 切换家庭 PopupWindow
    private fun showHomePopupWindow() {
        // The popup appears first and is filled later, when the homes request reports SUCCESS;
        // each call launches its own collector on a new flow.
        familyPop.showAtLocation(binding.root, Gravity.TOP, 0, 0)
        val flow = homeVM.findHomes()
        lifecycleScope.launch {
            // The block starts once the activity is at least CREATED and is cancelled when the
            // lifecycle is destroyed, which ends the collection.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect {
                    when (it.state.status) {
                        NetState.Status.SUCCESS -> {
                            // The parsed list may be null; the safe call hands null straight to
                            // the popup.
                            val basic = JsonUtil.fromJsonMXList(it.data, HomeBean::class.java)
                            familyPop.setData(basic?.toMutableList())
                        }
                        NetState.Status.FILTER -> {
                            val basic = JsonUtil.fromJsonMXList(it.data, HomeBean::class.java)
                            val code: Int = it.state.code
                            val message = it.state.message
                        }
                        NetState.Status.ERROR -> {
                            val code: Int = it.state.code
                            val message = it.state.message
                            // A null message is shown as the text "null", since toString is called
                            // on it.
                            showToast(message.toString())
                        }
                        else -> {}
                    }
                }
            }
        }

    }

    private fun getGatewayList() {
        // Asks only for gateway devices (is_gateway 1) of the current home, and only the first
        // page of 50 rows.
        val conditions = mapOf<String, Any>(
            "home_id" to useHomeId,
            "is_gateway" to 1, // 1网关
            "page_size" to 50, // 每页的数据条数
            "page_no" to 1 // 页码数
        )
        val flow = deviceVM.findDevices(conditions)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect {
                    when (it.state.status) {
                        NetState.Status.LOADING -> {
                            loading(true)
                        }
                        NetState.Status.SUCCESS -> {
                            loading(false)
                            val devBean = JsonUtil.fromJsonMXList(it.data, DeviceBean::class.java)
                            // A null or empty result shows the empty view and hides the section
                            // title; the same value is still passed to the adapter below.
                            if (devBean.isNullOrEmpty()) {
                                binding.emptyView.visibility = View.VISIBLE
                                binding.tvGatewayTitle.visibility = View.GONE
                            } else {
                                binding.emptyView.visibility = View.GONE
                                binding.tvGatewayTitle.visibility = View.VISIBLE
                            }
                            adapter.setData(devBean)
                        }
                        NetState.Status.FILTER -> {
                            loading(false)
                            val basic = JsonUtil.fromJsonMXList(it.data, DeviceBean::class.java)
                            val code: Int = it.state.code
                            val message = it.state.message
                        }
                        NetState.Status.ERROR -> {
                            loading(false)
                            val code: Int = it.state.code
                            val message = it.state.message
                            // On error the empty view replaces the list, and the toast appears
                            // only when onException(code) returns false for that code.
                            binding.emptyView.visibility = View.VISIBLE
                            binding.tvGatewayTitle.visibility = View.GONE
                            if (!onException(code)) showToast(message.toString())
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    // 设置主网关
    private fun updateMasterGateway(pos: Int) {
        // The item is captured now, so the success branch marks this item's iotId even if the list
        // is reloaded while the request runs.
        val item = adapter.getData()[pos]
        val flow = deviceVM.updateMasterGateway(useHomeId, item.iotId)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect {
                    when (it.state.status) {
                        NetState.Status.LOADING -> {
                            loading(true)
                        }
                        NetState.Status.SUCCESS -> {
                            loading(false)
                            if (!it.data.isNullOrEmpty()) JsonUtil.fromJson(
                                it.data!!,
                                Any::class.java
                            )
                            showToast(getString(R.string.mx_update_success))
                            // Only the adapter's marker is updated; the gateway list is not
                            // fetched again after a successful change.
                            adapter.setMasterGatewayIotId(item.iotId)
                        }
                        NetState.Status.FILTER -> {
                            loading(false)
                            if (!it.data.isNullOrEmpty()) JsonUtil.fromJson(
                                it.data!!,
                                Any::class.java
                            )
                            val code: Int = it.state.code
                            val message = it.state.message
                        }
                        NetState.Status.ERROR -> {
                            loading(false)
                            val code: Int = it.state.code
                            val message = it.state.message
                            // As in the list request, the message is toasted only when onException
                            // does not claim the code.
                            if (!onException(code)) showToast(message.toString())
                        }
                        else -> {}
                    }
                }
            }
        }
    }
}

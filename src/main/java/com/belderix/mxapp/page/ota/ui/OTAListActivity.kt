/*
 * Shows the home's firmware upgrade list and sends each entry to a fog or mesh upgrade screen,
 * then reports the version that screen returns. On init the list is fetched from OtaViewModel for
 * the current home id and rendered through OtaListAdapter, switching between the list container
 * and an empty view. A tapped item is routed by its ota_type; when that is neither 1 nor 2,
 * DeviceViewModel is asked for upgrade info, and its ota_type picks the route. Results come back
 * through otaLaunch, which passes the version to sendVersion, and sendVersion uses the iot id kept
 * in otaIotId and reloads the list on success.
 */
package com.belderix.mxapp.page.ota.ui

import android.app.Activity
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.belderix.lib.api.device.bean.DeviceOtaV3Bean
import com.belderix.lib.api.device.vm.DeviceViewModel
import com.belderix.lib.api.ota.bean.OtaListV3Bean
import com.belderix.lib.api.ota.vm.OtaViewModel
import com.belderix.lib_http.response.NetState
import com.belderix.lib_log.MXLog
import com.belderix.lib_router_api.MxRouter
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.RoleManager
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.page.ota.R
import com.belderix.mxapp.page.ota.adapter.OtaListAdapter
import com.belderix.mxapp.page.ota.databinding.ActivityOtaListBinding
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class OTAListActivity : MXBusinessActivity<ActivityOtaListBinding>() {


    private val viewModel: OtaViewModel by viewModels()
    private val deviceVM: DeviceViewModel by viewModels()
    /**
     * Device id to report a returned version for. Only the mesh routes assign it, so it stays null
     * until a type-2 entry has been opened, and sendVersion skips the update while it is null.
     */
    private var otaIotId: String? = null


    /**
     * This unsynchronized lazy is touched only from the main thread in this class: by initView,
     * the list collector and the click listener.
     */
    private val adapter: OtaListAdapter by lazy(LazyThreadSafetyMode.NONE) {
        OtaListAdapter(this).apply {
            setItemClickListener {
                // Accounts for which RoleManager.isUser() is true get RoleManager's dialog instead
                // of any upgrade screen.
                if (RoleManager.isUser()) {
                    RoleManager.showDialog(this@OTAListActivity)
                    return@setItemClickListener
                }


                // Type 1 opens the fog screen with the item's module. Type 2 first stores the iot
                // id so the returned version can be reported. Any other value, such as 0, is
                // resolved through fetchOtaUpgradeInfo.
                when (it.ota_type) {
                    1 -> {
                        MxRouter.build("/page/ota/OTAFogActivity")
                            .withString("iotId", it.iotid)
                            .withString("module", it.module)
                            .navigation(this@OTAListActivity, otaLaunch)
                    }

                    2 -> {
                        otaIotId = it.iotid
                        MxRouter.build("/page/ota/OTAMeshActivity")
                            .withString("iotId", it.iotid)
                            .withString("product_name", it.name)
                            .withString("product_image", it.image)
                            .navigation(this@OTAListActivity, otaLaunch)
                    }

                    else -> {
                        // 获取升级信息，判断是哪种升级
                        fetchOtaUpgradeInfo(it)
                    }
                }

            }
        }
    }

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as the
     * Activity Result API requires. Every route in the adapter and in fetchOtaUpgradeInfo launches
     * through it.
     */
    private val otaLaunch =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.data != null && result.resultCode == Activity.RESULT_OK) {
                result.data?.getStringExtra("version")?.let {
                    sendVersion(it)
                }
            }
        }

    override fun getLayoutBinding(): ActivityOtaListBinding =
        ActivityOtaListBinding.inflate(layoutInflater)

    /**
     * Only SUCCESS responses are acted on. Null or empty data, a null parse result, or an ota_type
     * other than 1 or 2 leaves the user on the list with no feedback.
     */
    private fun fetchOtaUpgradeInfo(otaListV3Bean: OtaListV3Bean) {
        val flow = deviceVM.getOtaUpgradeInfoV3(otaListV3Bean.iotid)
        lifecycleScope.launch {
            // CREATED keeps the collector running until the activity is destroyed, so a response
            // that arrives while the screen is in the background is still handled.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect { response ->
                    if (response.state.status == NetState.Status.SUCCESS) {
                        val data = response.data
                        val info = if (data.isNullOrEmpty()) null
                        else JsonUtil.fromJson(data, DeviceOtaV3Bean::class.java)
                        if (info != null) {
                            when (info.ota_type) {
                                2 -> {
                                    otaIotId = otaListV3Bean.iotid
                                    MxRouter.build("/page/ota/OTAMeshActivity")
                                        .withString("iotId", otaListV3Bean.iotid)
                                        .withString("product_name", otaListV3Bean.name)
                                        .withString("product_image", otaListV3Bean.image)
                                        .navigation(this@OTAListActivity, otaLaunch)
                                }

                                // Unlike the adapter's type-1 route, this one passes no module
                                // extra.
                                1 -> {
                                    MxRouter.build("/page/ota/OTAFogActivity")
                                        .withString("iotId", otaListV3Bean.iotid)
                                        .navigation(this@OTAListActivity, otaLaunch)
                                }

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Loading shown here is cleared either by the list reload or by the ERROR branch. LOADING and
     * any other state leave the indicator as it is.
     */
    private fun sendVersion(version: String) {
        otaIotId?.let {
            showLoading()
            // Each call launches its own collector in lifecycleScope, so each returned version is
            // reported independently.
            val flow = deviceVM.updateOTAVersion(it, version)
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    flow.collect { response ->
                        when (response.state.status) {
                            NetState.Status.SUCCESS -> {
                                MXLog.i("OtaMeshActivity", "sendOtaVersion success")
                                // the list reload takes over the loading state
                                fetchMeshOtaList()
                            }

                            NetState.Status.ERROR -> {
                                dismissLoading()
                            }

                            else -> {
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Views and the adapter are set up before the first fetch, so the first SUCCESS response has a
     * list to fill.
     */
    override fun onInit() {
        initView()
        initEvent()
        fetchMeshOtaList()
    }

    private fun initView() {
        binding.otaList.apply {
            layoutManager = LinearLayoutManager(this@OTAListActivity)
            adapter = this@OTAListActivity.adapter
            background = generateShape(getColor(R.color.global_background_third), 16)
        }
        // The empty view's icon takes the app's configured color resource, resolved through the
        // application context.
        val color = ContextCompat.getColor(applicationContext, AppConfigManager.getAppColorRes())
        binding.emptyView.setIconColor(color)
    }

    private fun initEvent() {
        binding.toolbar.left {
            finish()
        }
    }

    /**
     * Also called after a successful version update, so each call starts another collector on a
     * new flow for the current home id.
     */
    private fun fetchMeshOtaList() {
        val flow = viewModel.getMeshOtaUpgradeListV3(AppConfigManager.getUseHomeId())
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect { response ->
                    when (response.state.status) {
                        NetState.Status.LOADING -> {
                            loading(true)
                        }

                        NetState.Status.SUCCESS -> {
                            loading(false)
                            // A null parse result leaves both views as they were. An empty list
                            // hides clOtaList and shows emptyView, so zero upgradable devices
                            // yields only the empty view.
                            val list = JsonUtil.fromJsonMXList(response.data, OtaListV3Bean::class.java)
                            if (list != null) {
                                if (list.isEmpty()) {
                                    binding.clOtaList.visibility = View.GONE
                                    binding.emptyView.visibility = View.VISIBLE
                                } else {
                                    binding.clOtaList.visibility = View.VISIBLE
                                    binding.emptyView.visibility = View.GONE
                                    adapter.updateList(list)
                                }
                            }
                        }

                        // FILTER only clears the loading state, with no change to the list and no
                        // message.
                        NetState.Status.FILTER -> {
                            loading(false)
                        }

                        NetState.Status.ERROR -> {
                            loading(false)
                            val code = response.state.code
                            val message = response.state.message
                            // onException gets the error code first, and the message is shown as a
                            // toast only when it returns false.
                            if (!onException(code)) {
                                showToast(message.toString())
                            }
                        }

                        else -> {
                        }
                    }
                }
            }
        }
    }
}

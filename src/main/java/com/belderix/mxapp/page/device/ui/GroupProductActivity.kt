/*
 * Loads the products that can be grouped from GroupViewModel and lets the user pick one to start
 * creating a Wi-Fi group. onInit sets up the toolbar, the list and the empty view. It then
 * collects the view model's flow and switches between the loading indicator, the empty view and
 * the list according to each NetState status. Tapping a row opens WifiGroupDeviceListDialog for
 * that product. When the dialog reports the chosen devices, the activity routes to the
 * group-creation page with the product's key, image and category id and the devices' iotIds.
 */
package com.belderix.mxapp.page.device.ui

import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.belderix.lib.api.group.bean.GroupProductBean
import com.belderix.lib.api.group.vm.GroupViewModel
import com.belderix.lib_http.response.NetState
import com.belderix.lib_router_api.MxRouter
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.device.ui.WifiGroupDeviceListDialog
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.page.device.R
import com.belderix.mxapp.page.device.adapter.GroupProductAdapter
import com.belderix.mxapp.page.device.databinding.ActivityGroupProductBinding
import kotlinx.coroutines.launch

class GroupProductActivity : MXBusinessActivity<ActivityGroupProductBinding>() {

    private val vm: GroupViewModel by viewModels()

    /**
     * Built once, on first use in onInit; the click handler and the SUCCESS branch both work on
     * this same instance.
     */
    private val adapter: GroupProductAdapter by lazy {
        GroupProductAdapter()
    }

    override fun getLayoutBinding(): ActivityGroupProductBinding {
        return ActivityGroupProductBinding.inflate(layoutInflater)
    }

    override fun onInit() {
        binding.toolbar.left { finish() }
        // 列表
        binding.rvCategory.background =
            generateShape(getColor(R.color.global_background_second), 16)
        binding.rvCategory.layoutManager = LinearLayoutManager(this)
        binding.rvCategory.adapter = adapter

        // The empty view's icon takes its tint from the app-wide colour resource that
        // AppConfigManager reports, not from a fixed colour.
        val color = ContextCompat.getColor(applicationContext, AppConfigManager.getAppColorRes())
        binding.emptyView.setIconColor(color)

        // The click callback receives the tapped position, which indexes into the adapter's
        // current data.
        adapter.setItemClick {
            // The adapter only ever receives the GroupProductBean list from the SUCCESS branch.
            val bean = adapter.datas[it]
            WifiGroupDeviceListDialog().apply {
                // Each chosen device is reduced to its iotId, and the array keeps the order in
                // which the dialog returned the devices.
                setWifiGroupListener { devices ->
                    MxRouter.build("/page/device/CreateWifiGroupActivity")
                        .withString("product_key", bean.product_key)
                        .withString("product_image", bean.image)
                        .withStringArray("iotIds", devices.map { it2 ->
                            it2.iotId
                        }.toTypedArray())
                        .withInt("categoryId", bean.category_id)
                        .navigation(this@GroupProductActivity)
                }
                setData(0, bean.product_key, null)
                show(supportFragmentManager, "createGroup")
            }
        }

        // The flow is obtained once, outside the repeat block, so each restart of collection
        // reuses this same flow instance.
        val flow = vm.findGroupProductFlow()
        lifecycleScope.launch {
            // Collection runs while the activity is at least CREATED, so updates keep arriving
            // while it is stopped in the background; collection is cancelled when the activity is
            // destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect {
                    when (it.state.status) {
                        NetState.Status.LOADING -> {
                            loading(true)
                        }

                        NetState.Status.SUCCESS -> {
                            loading(false)
                            val data = JsonUtil.fromJsonMXList(
                                it.data,
                                GroupProductBean::class.java
                            )
                            // A null or empty list shows the empty view and hides the list; the
                            // adapter is not cleared, so it keeps any rows it already holds.
                            if (data.isNullOrEmpty()) {
                                binding.emptyView.visibility = View.VISIBLE
                                binding.rvCategory.visibility = View.GONE
                            } else {
                                binding.emptyView.visibility = View.GONE
                                binding.rvCategory.visibility = View.VISIBLE
                                adapter.setData(data)
                            }
                        }

                        // This status only hides the loading indicator and leaves the list and
                        // empty view as they were.
                        NetState.Status.FILTER -> {
                            loading(false)
                            it.state.run {
                                val response =
                                    JsonUtil.fromJsonMXList(it.data, GroupProductBean::class.java)
                            }
                        }

                        NetState.Status.ERROR -> {
                            loading(false)
                            it.state.apply {
                                val err = code
                                val msg = message
                                val obj = it.data

                                // A true result from onException suppresses the toast; otherwise
                                // the state's message is shown, and a null message is shown as the
                                // text "null".
                                val filter: Boolean = onException(err)

                                if (!filter) {
                                    showToast(msg.toString())
                                }
                            }
                        }

                        else -> {}
                    }
                }
            }
        }
    }
}

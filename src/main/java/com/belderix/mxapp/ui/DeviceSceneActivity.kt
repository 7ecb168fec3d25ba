/*
 * Shows the automatic scenes bound to one device or device group, taken from the intent's iotId or
 * groupId extras. onInit sets up the list, then wires the click and switch listeners, then loads
 * the data. Loading asks SceneViewModel for scenes, shows only the visible ones in
 * MySceneListAdapter, and switches between the list and the empty view. Tapping a row opens the
 * scene page, and flipping a row's switch sends the new enable flag through modifyScene.
 */
package com.belderix.mxapp.ui

import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.belderix.lib.api.device.vm.DeviceViewModel
import com.belderix.lib.api.scene.vm.SceneViewModel
import com.belderix.lib_http.response.NetState
import com.belderix.lib_router_api.MxRouter
import com.belderix.mxapp.adapter.MySceneListAdapter
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.bean.SceneBean
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.dp2px
import com.belderix.mxapp.base.widget.RVItemDecorationSpace
import com.belderix.mxapp.databinding.ActivityDeviceSceneBinding
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class DeviceSceneActivity : MXBusinessActivity<ActivityDeviceSceneBinding>() {

    private val viewModel: SceneViewModel by viewModels()
    private val deviceVM: DeviceViewModel by viewModels()

    // 自动
    private val autoAdapter by lazy { MySceneListAdapter() }

    override fun getLayoutBinding(): ActivityDeviceSceneBinding =
        ActivityDeviceSceneBinding.inflate(layoutInflater)

    override fun onInit() {
        initView()
        initEvent()
        fetchData()
    }

    /**
     * 点击自动
     */
    private fun autoItemClick(position: Int) {
        // The position comes from the adapter, so it indexes the list currently shown, which holds
        // only items whose show flag is set.
        val item = autoAdapter.data[position]
        MxRouter.build("/page/scene/AutoSceneActivity")
            .withInt("scene.id", item.scene_id)
            .withString("sceneType", item.scene_type)
            .navigation(this)
    }


    private fun initView() {
        binding.rvAutoScene.layoutManager = LinearLayoutManager(this)
        binding.rvAutoScene.addItemDecoration(RVItemDecorationSpace(bottom = 10.dp2px()))
        binding.rvAutoScene.adapter = autoAdapter
    }

    private fun initEvent() {
        binding.toolbar.left { finish() }
        autoAdapter.setItemClick {
            autoItemClick(it)
        }

        // 开关事件
        autoAdapter.setItemCheckedChangeListener { view, isChecked, bean ->
            view.isChecked = !isChecked
            // The switch is first set to the opposite of the reported state. A request is sent
            // only when that differs from the bean's enable flag. The bean is updated before the
            // request, so a failed call shows a toast but keeps the new flag.
            if (view.isChecked != bean.enable) {
                bean.enable = view.isChecked
                lifecycleScope.launch {
                    // Only scene_id and enable are sent; success and loading states are ignored.
                    val modifyScene = viewModel.modifyScene(mapOf("scene_id" to bean.scene_id, "enable" to view.isChecked))
                    modifyScene.collect {
                        when (it.state) {
                            NetState.SUCCESS -> {}
                            NetState.LOADING -> {}
                            else -> {
                                showToast(it.state.message.toString())
                            }
                        }

                    }
                }
            }
        }
    }

    private fun fetchData() {
        val iotId = intent.getStringExtra("iotId")
        val groupId = intent.getIntExtra("groupId", 0)
        // groupId defaults to 0, so the screen closes when neither a non-empty iotId nor a
        // non-zero groupId was passed.
        if (iotId.isNullOrEmpty() && groupId == 0) {
            finish()
            return
        }
        lifecycleScope.launch {
            // The block is cancelled when the lifecycle drops below CREATED and runs again,
            // refetching, when it reaches CREATED again.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                val auto = async {
                    // Requests page 1 with a page size of 199 for the four listed automatic scene
                    // types.
                    viewModel.getSceneList(
                        "local_auto,cloud_auto,cloud_auto_tca,gateway_auto", 1, 199, iotId,
                        groupId = groupId
                    )
                }
                // Collects every parsed scene, including hidden ones.
                val autoAll = ArrayList<SceneBean>()
                auto.await().collect {
                    if (it.state == NetState.SUCCESS) {
                        val listData = JsonUtil.fromJsonMXList(it.data, SceneBean::class.java)

                        listData?.let { autoAll.addAll(listData) }
                        val autoList = listData?.filter { items -> items.show }
                        // A null parse result or an empty filtered list both clear the adapter.
                        if (autoList.isNullOrEmpty()) {
                            autoAdapter.setData(emptyList())
                        } else {
                            autoAdapter.setData(autoList)
                        }
                    }
                }
                // Runs only after the flow finishes, so the visibility reflects the data from the
                // last successful emission.
                if (autoAdapter.data.isEmpty()) {
                    binding.rvAutoScene.visibility = View.GONE
                    binding.emptyView.visibility = View.VISIBLE
                } else {
                    binding.rvAutoScene.visibility = View.VISIBLE
                    binding.emptyView.visibility = View.GONE
                }
            }
        }
    }

}

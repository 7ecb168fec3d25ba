/*
 * Shows the devices available for a scene type, grouped under room headers in a selectable list,
 * and lets the user pick a single on or off command for all of them. Picking "on" or "off" stores
 * 1 or 0 in curOperate. The adapter's selection callback replaces choseDevices with the current
 * selection. The toolbar's right button then builds one action item per chosen device and routes
 * them to the manual or automatic scene page. onInit must read sceneType before initView, because
 * initView starts the device fetch, which uses it.
 */
package com.belderix.mxapp.page.scene.ui.activity

import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.belderix.lib.api.scene.vm.SceneViewModel
import com.belderix.lib_http.response.NetState
import com.belderix.lib_router_api.MxRouter
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.bean.ItemsBean
import com.belderix.mxapp.base.bean.ParamsBean
import com.belderix.mxapp.base.bean.SceneDeviceBean
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.base.utils.generateStoke
import com.belderix.mxapp.page.scene.R
import com.belderix.mxapp.page.scene.adapter.MultiControlDeviceAdapter
import com.belderix.mxapp.page.scene.adapter.RoomBeanWrapper
import com.belderix.mxapp.page.scene.databinding.ActivityMultiSwitchDeviceBinding
import kotlinx.coroutines.launch

/**
 * 批量操作设备，仅支持开关控制
 */
internal class SceneActionDeviceMultiOnOffActivity : MXBusinessActivity<ActivityMultiSwitchDeviceBinding>() {
    /**
     * Supplies the device list as a flow of network states, which fetchDevice collects.
     */
    private val viewModel: SceneViewModel by viewModels()
    /**
     * Comes from the "sceneType" intent extra. fetchDevice asserts it non-null, so starting the
     * activity without this extra throws. The value "one_click" routes the result to the manual
     * scene page, and any other value routes it to the automatic one.
     */
    private var sceneType: String? = null
    /**
     * Stays -1 until an option is clicked, then becomes 1 for on or 0 for off. The confirm handler
     * exits unless one selector is marked selected, so -1 is never written into the properties.
     */
    private var curOperate: Int = -1
    /**
     * The adapter callback clears and refills this list on every change, so it always mirrors the
     * latest selection rather than accumulating.
     */
    var choseDevices = ArrayList<SceneDeviceBean>()
    /**
     * Rebuilt from scratch on each confirm press.
     */
    private var choseActions = ArrayList<ItemsBean>()

    /**
     * Created lazily on first access in initView. The callback receives the full current
     * selection, not a delta, which is why the list is cleared before the new items are added.
     */
    private val adapter: MultiControlDeviceAdapter by lazy {
        MultiControlDeviceAdapter(true).apply {
            setItemSelectedListener { deviceList ->
                choseDevices.clear()
                // The count shown comes from the callback's list, e.g. three selected devices give
                // the format argument 3.
                binding.hasSelectedDeviceCount.text =
                    String.format(getString(R.string.mx_selected_device_num), deviceList.size)
                choseDevices.addAll(deviceList)
            }
        }
    }

    override fun getLayoutBinding(): ActivityMultiSwitchDeviceBinding {
        return ActivityMultiSwitchDeviceBinding.inflate(layoutInflater)
    }

    override fun onInit() {
        sceneType = intent.getStringExtra("sceneType")
        initView()
        initEvent()
    }

    private fun initView() {
        binding.devices.background = generateShape(
            getColor(R.color.global_background_third),
            16
        )
        binding.devices.layoutManager = LinearLayoutManager(this)
        binding.toolbar.title(getString(R.string.mx_scene_switch_device_batch))
        binding.hasSelectedDeviceCount.text =
            String.format(getString(R.string.mx_selected_device_num), 0)
        binding.emptyView.content(getString(R.string.mx_device_no_support))
        binding.devices.adapter = adapter
        // Starts collecting the device list once the views and adapter are attached.
        fetchDevice()
    }

    private fun initEvent() {
        binding.toolbar.left { finish() }.right {
            // Ignores the press until "on" or "off" has been chosen, using the selectors'
            // isSelected flags as the marker.
            if (!binding.ivOpenSelect.isSelected && !binding.ivCloseSelect.isSelected) return@right
            // Cleared before the empty check, so an empty selection leaves no stale actions from
            // an earlier press.
            choseActions.clear()
            if (choseDevices.isEmpty()) return@right
            // Writes curOperate into the property objects of the chosen beans themselves, since
            // addAll stored references, not copies.
            choseDevices.forEach { device ->
                device.propertys?.forEach { deviceItem ->
                    deviceItem.value = curOperate
                }
                // A bean with no iotid is treated as a group and becomes a group action carrying
                // group_id and nodes. Any other bean becomes a device action keyed by iotid.
                if (device.iotid.isNullOrEmpty()) {
                    choseActions.add(
                        ItemsBean(
                            "mx/action/group/property/set",
                            ParamsBean(
                                group_id = device.group_id,
                                image = device.image,
                                name = device.name,
                                propertys = device.propertys,
                                nodes = device.nodes,
                            )
                        )
                    )
                } else {
                    choseActions.add(
                        ItemsBean(
                            "mx/action/device/property/set",
                            ParamsBean(
                                iotid = device.iotid,
                                image = device.image,
                                name = device.name,
                                propertys = device.propertys,
                            )
                        )
                    )
                }
            }
            // Passes the built actions under "scene.item.list" and names this activity as fromPage
            // for the target page.
            MxRouter.build(if (sceneType == "one_click") "/page/scene/ManualSceneActivity" else "/page/scene/AutoSceneActivity")
                .withString("fromPage", "SceneActionDeviceMultiOnOffActivity")
                .withParcelableArrayList("scene.item.list", choseActions)
                .navigation(this)
        }
        // The app's configured color tints the empty-view icon and draws the ring of the selected
        // option.
        val bgColor: Int = ContextCompat.getColor(applicationContext, AppConfigManager.appColorRes)
        binding.emptyView.setIconColor(bgColor)
        // The selected option shows this 3-width ring. Both options start with the filled
        // divider-colored shape until one is clicked.
        val bgDrawable = generateStoke(3, bgColor, 90)
        val disableDrawable =
            generateShape(
                ContextCompat.getColor(
                    applicationContext,
                    R.color.global_dividers_color
                ), 90
            )
        binding.ivOpenSelect.setImageDrawable(disableDrawable)
        binding.ivCloseSelect.setImageDrawable(disableDrawable)
        // Reveals the description, the count and the list, which may start hidden. It marks "on"
        // as the single selected option and sets curOperate to 1.
        binding.clOpen.setOnClickListener {
            binding.tvDesc.visibility = View.VISIBLE
            binding.hasSelectedDeviceCount.visibility = View.VISIBLE
            binding.devices.visibility = View.VISIBLE

            binding.ivOpenSelect.isSelected = true
            binding.ivOpenSelect.setImageDrawable(bgDrawable)
            binding.ivCloseSelect.isSelected = false
            binding.ivCloseSelect.setImageDrawable(disableDrawable)
            curOperate = 1
            binding.tvDesc.text = String.format(
                getString(R.string.mx_scene_multi_selected_devices), getString(R.string.mx_on),
                getString(R.string.mx_devices)
            )
        }
        // Mirrors the "on" handler. It marks "off" as selected and sets curOperate to 0.
        binding.clClose.setOnClickListener {
            binding.tvDesc.visibility = View.VISIBLE
            binding.hasSelectedDeviceCount.visibility = View.VISIBLE
            binding.devices.visibility = View.VISIBLE

            binding.ivOpenSelect.isSelected = false
            binding.ivOpenSelect.setImageDrawable(disableDrawable)
            binding.ivCloseSelect.isSelected = true
            binding.ivCloseSelect.setImageDrawable(bgDrawable)
            curOperate = 0
            binding.tvDesc.text = String.format(
                getString(R.string.mx_scene_multi_selected_devices), getString(R.string.mx_off),
                getString(R.string.mx_devices)
            )
        }
    }

    /**
     * The flow is requested once. Collection runs while the lifecycle is at least CREATED and is
     * cancelled below that.
     */
    private fun fetchDevice() {
        val flow = viewModel.findDeviceListNoPaging(
            sceneType!!,
            1,
            2
        )
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect {
                    when (it.state.status) {
                        NetState.Status.SUCCESS -> {
                            loading(false)
                            val result = JsonUtil.fromJsonMXList(
                                it.data,
                                SceneDeviceBean::class.java
                            )
                            // A null or empty parse result hides the on/off section and shows the
                            // empty view instead of the list.
                            if (result.isNullOrEmpty()) {
                                binding.clSwitch.visibility = View.GONE
                                binding.emptyView.visibility = View.VISIBLE
                            } else {
                                // The adapter receives the mixed header-and-device list built by
                                // filterRoomName.
                                adapter.setData(filterRoomName(result))
                            }
                        }

                        // Stops the loading indicator and leaves the list and the views unchanged.
                        NetState.Status.FILTER -> {
                            loading(false)
                            JsonUtil.fromJsonMXList(it.data, SceneDeviceBean::class.java)
                            it.state.code
                            it.state.message
                        }

                        // Stops the loading indicator and shows the state's message as a toast,
                        // keeping the current list.
                        NetState.Status.ERROR -> {
                            loading(false)
                            it.state.code
                            showToast(it.state.message.toString())
                        }

                        NetState.Status.LOADING -> {
                            loading(true)
                        }
                    }
                }
            }
        }
    }

    /**
     * 将设备按照房间名称归类
     */
    private fun filterRoomName(dataList: List<SceneDeviceBean>): List<Any> {
        // Holds both RoomBeanWrapper headers and SceneDeviceBean rows, so the adapter has to
        // handle both item types.
        val resultList = ArrayList<Any>()
        // Flattens the list into a room header followed by that room's devices. A header is only
        // added for the first device of each room_id, so devices of one room need not arrive next
        // to each other. For rooms A, A, B the result is [Wrapper(A,[d0,d1]), d0,
        // d1, Wrapper(B,[d2]), d2].
        dataList.forEachIndexed { index, sceneDeviceBean ->
            sceneDeviceBean.propertys?.forEach { dev ->
                dev.iotId = sceneDeviceBean.iotid
                // Copies the owner's iotid and room_id onto each property, so each property
                // carries the identity of the device and room it belongs to.
                dev.roomId = sceneDeviceBean.room_id
            }
            when (index) {
                // The first device can never have an earlier room, so it always starts a group.
                0 -> {
                    val subList = ArrayList<SceneDeviceBean>().apply {
                        // The sublist is filtered by room_id across the whole list, and the
                        // header decision compares room_id as well.
                        addAll(dataList.filter { it.room_id == sceneDeviceBean.room_id })
                    }
                    resultList.add(
                        RoomBeanWrapper(
                            sceneDeviceBean.room_name,
                            sceneDeviceBean.room_id,
                            subList
                        )
                    )
                    resultList.addAll(subList)
                }
                else -> {
                    // A device whose room_id appeared earlier adds nothing here, because
                    // it was already included in the earlier room's sublist.
                    if (dataList.subList(0, index).none { it.room_id == sceneDeviceBean.room_id }) {
                        val subList = ArrayList<SceneDeviceBean>().apply {
                            addAll(dataList.filter { it.room_id == sceneDeviceBean.room_id })
                        }
                        resultList.add(
                            RoomBeanWrapper(
                                sceneDeviceBean.room_name,
                                sceneDeviceBean.room_id,
                                subList
                            )
                        )
                        resultList.addAll(subList)
                    }
                }
            }
        }
        // Each device appears exactly once, after its room's header. The result is empty when
        // dataList is empty.
        return resultList
    }
}

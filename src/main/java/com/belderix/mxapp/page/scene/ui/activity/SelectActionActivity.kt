/*
 * Offers two ways to add actions to a scene, each routing to a device selection page along with
 * the scene type. onInit closes the screen when the stored home id is 0. Otherwise it builds the
 * two entries, attaches their click handlers and keeps the action list passed in by the caller.
 * Only the single-device entry forwards that list, and only the items bound to a device or group.
 */
package com.belderix.mxapp.page.scene.ui.activity

import androidx.core.content.ContextCompat
import com.belderix.lib_router_api.MxRouter
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.bean.ItemsBean
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.page.scene.R
import com.belderix.mxapp.page.scene.databinding.ActivitySelectActionBinding
import java.util.ArrayList

/**
 * 场景选择执行动作
 */
class SelectActionActivity : MXBusinessActivity<ActivitySelectActionBinding>() {

    /**
     * This list is filled after the handlers are attached, but they read it only on click, by
     * which time it is set, and it stays null when the caller sent no list.
     */
    private var chosenActionList: ArrayList<ItemsBean>? = null
    private var sceneType: String? = null

    override fun getLayoutBinding(): ActivitySelectActionBinding {
        return ActivitySelectActionBinding.inflate(layoutInflater)
    }

    override fun onInit() {
        // A stored home id of 0 ends the screen before any extras are read or views set up.
        if (AppConfigManager.getUseHomeId() ==0){
            finish()
            return
        }
        sceneType = intent.getStringExtra("sceneType")
        initView()
        initEvent()

        chosenActionList = intent.getParcelableArrayListExtra("scene.item.list")
    }

    private fun initView() {
        val color = ContextCompat.getColor(applicationContext, AppConfigManager.getAppColorRes())
        binding.controlDevice
            .startIcon(R.drawable.ic_control_device, R.drawable.bg_scene_icon)
            .setStartIconColor(color)
            .startContent(getString(R.string.mx_scene_control_device))
            .startDesc(getString(R.string.mx_scene_control_device_des))
            .implement()

        binding.multiSwitchDevice
            .startIcon(R.drawable.ic_mulit_switch_device, R.drawable.bg_scene_icon)
            .setStartIconColor(color)
            .startContent(getString(R.string.mx_scene_switch_device_batch))
            .startDesc(getString(R.string.mx_scene_switch_device_batch_des))
            .implement()
    }

    private fun initEvent() {
        binding.toolbar.left {
            finish()
        }
        binding.controlDevice.setOnClickListener {
            MxRouter.build("/page/scene/DeviceListMultiActivity")
                .withString("sceneType", sceneType!!)
                .apply {
                    val tmpList = arrayListOf<ItemsBean>()
                    chosenActionList?.forEach {
                        // only items bound to a device or a group are passed on
                        if (!(it.params.iotid.isNullOrEmpty() && (it.params.group_id ?: 0) <= 0)) {
                            tmpList.add(it)
                        }
                    }
                    // An empty result adds no extra at all, so the next page finds no list rather
                    // than an empty one.
                    if (tmpList.isNotEmpty()) {
                        withParcelableArrayList("scene.item.list", tmpList)
                    }
                }
                .navigation(this)
        }
        binding.multiSwitchDevice.setOnClickListener {
            // This route forwards only the scene type and none of the chosen actions.
            MxRouter.build("/page/scene/MultiControlDeviceActivity")
                .withString("sceneType", sceneType!!)
                .navigation(this)
        }
    }
}

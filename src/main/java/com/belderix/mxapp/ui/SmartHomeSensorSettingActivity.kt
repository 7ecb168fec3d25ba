/*
 * Lists one room's sensors and lets the user choose which one the room uses for a single kind of
 * reading. onInit reads the room id, identifier and current iotId from the intent. It sets the
 * texts and a numeric type, then loads the list through MainViewModel.findRoomSensorList. Tapping
 * a row marks it selected in the adapter and sends settingRoomUseSensor; on success a
 * "refresh_smart_home" event is posted on LiveDataBus. Both requests are collected in
 * lifecycleScope under repeatOnLifecycle(CREATED), and an empty or failed load shows the empty
 * view.
 */
package com.belderix.mxapp.ui

import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.belderix.lib_http.response.NetState.Status
import com.belderix.lib_utils.LiveDataBus
import com.belderix.mxapp.R
import com.belderix.mxapp.adapter.SmartHomeSensorSettingAdapter
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.dp2px
import com.belderix.mxapp.base.widget.RVItemDecorationSpace
import com.belderix.mxapp.bean.SmartHomePropertiesBean
import com.belderix.mxapp.databinding.ActivitySmarthomeSensorSettingBinding
import com.belderix.mxapp.viewmodel.MainViewModel
import kotlinx.coroutines.launch

class SmartHomeSensorSettingActivity : MXBusinessActivity<ActivitySmarthomeSensorSettingBinding>() {
    /**
     * Scoped to this activity by viewModels, so both requests go through the same instance.
     */
    private val mainVM by viewModels<MainViewModel>()
    /**
     * Built on first access, which is the adapter assignment in onInit.
     */
    private val adapter by lazy {
        SmartHomeSensorSettingAdapter()
    }

    override fun getLayoutBinding(): ActivitySmarthomeSensorSettingBinding =
        ActivitySmarthomeSensorSettingBinding.inflate(layoutInflater)

    override fun onInit() {
        // -1 marks a missing extra; with no room id nothing can be loaded or saved, so the screen
        // closes before any view setup.
        val roomId = intent.getIntExtra("room_id", -1)
        if (roomId == -1) {
            finish()
            return
        }
        // Stays -1 when the identifier matches none of the three cases, and that value is still
        // passed to both requests; for example "CurrentHumidity" sets 1, so the list request and
        // every save use type 1.
        var type = -1
        binding.toolbar.left {
            finish()
        }
        binding.rvDevice.layoutManager = LinearLayoutManager(this)
        binding.rvDevice.addItemDecoration(
            RVItemDecorationSpace(
                right = 10.dp2px()
            )
        )
        binding.rvDevice.adapter = adapter
        // The identifier extra must be present, since the non-null assertion throws when it is
        // absent.
        when (intent.getStringExtra("identifier")!!) {
            "CurrentTemperature" -> {
                binding.toolbar.title(getString(R.string.mx_smarthome_sensor_temp_title))
                binding.tvTypeTitle.setText(R.string.mx_smarthome_sensor_temp)
                binding.tvTypeDesc.setText(R.string.mx_smarthome_sensor_temp_desc)
                type = 0
            }
            "CurrentHumidity" -> {
                binding.toolbar.title(getString(R.string.mx_smarthome_sensor_humidity_title))
                binding.tvTypeTitle.setText(R.string.mx_smarthome_sensor_humidity)
                binding.tvTypeDesc.setText(R.string.mx_smarthome_sensor_humidity_desc)
                type = 1
            }
            "OccupancyStatus" -> {
                binding.toolbar.title(getString(R.string.mx_smarthome_sensor_presence_title))
                binding.tvTypeTitle.setText(R.string.mx_smarthome_sensor_presence)
                binding.tvTypeDesc.setText(R.string.mx_smarthome_sensor_presence_desc)
                type = 3
            }
        }
        // The callback receives a row position. That row's iotid becomes the selection and the
        // whole list is redrawn, all before the save request is sent, so the UI shows the new
        // choice even if the request later fails.
        adapter.setItemClick {
            adapter.setSelectedIotId(adapter.getData()[it].iotid)
            adapter.notifyDataSetChanged()
            settingUseSensor(roomId, type, adapter.getData()[it].iotid)
        }
        // Set before the list arrives so the matching row appears selected once data loads; the
        // extra may be null.
        val iotId = intent.getStringExtra("iotId")
        adapter.setSelectedIotId(iotId)
        initData(roomId, type)
    }

    private fun initData(roomId: Int, type: Int) {
        // The flow is created once here and collected by the coroutine below.
        val flow = mainVM.findRoomSensorList(roomId, type)
        lifecycleScope.launch {
            // The block runs while the activity is at least CREATED and is cancelled when it is
            // destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect {
                    when (it.state.status) {
                        Status.LOADING -> {
                        }
                        Status.SUCCESS -> {
                            // A null parse result falls back to an empty list, so both null and
                            // empty show the empty view and leave the adapter's data unchanged.
                            val list =
                                JsonUtil.fromJsonMXList(it.data, SmartHomePropertiesBean::class.java) ?: listOf()
                            if (list.isNullOrEmpty()) {
                                showEmptyView()
                                return@collect
                            }
                            adapter.setData(list.toMutableList())
                        }
                        Status.FILTER -> {
                            val list =
                                JsonUtil.fromJsonMXList(it.data, SmartHomePropertiesBean::class.java)
                            val code = it.state.code
                            val msg = it.state.message
                        }
                        Status.ERROR -> {
                            val code = it.state.code
                            val msg = it.state.message
                            val data = it.data
                            // onException returns true when it has handled the code itself;
                            // otherwise the message is toasted, which reads "null" when the
                            // message is null.
                            if (!onException(code = code)) {
                                showToast(msg.toString())
                            }
                            // The empty view is shown on every error, whether or not it was
                            // toasted.
                            showEmptyView()
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    private fun settingUseSensor(roomId: Int, type: Int, iotId: String) {
        val flow = mainVM.settingRoomUseSensor(roomId, type, iotId)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect {
                    when (it.state.status) {
                        // The loading indicator is switched on for the request and off again in
                        // each of the SUCCESS, FILTER and ERROR branches.
                        Status.LOADING -> loading(true)
                        Status.SUCCESS -> {
                            loading(false)
                            val empty = if (it.data.isNullOrEmpty()) null else JsonUtil.fromJson(it.data!!, Any::class.java)
                            // The posted 0 only signals a change, so observers of
                            // "refresh_smart_home" can reload their smart-home data.
                            LiveDataBus.with("refresh_smart_home").postValue(0)

                        }
                        Status.FILTER -> {
                            loading(false)
                            val empty = if (it.data.isNullOrEmpty()) null else JsonUtil.fromJson(it.data!!, Any::class.java)
                            val code = it.state.code
                            val msg = it.state.message
                        }

                        Status.ERROR -> {
                            loading(false)
                            val code = it.state.code
                            val msg = it.state.message
                            val data = it.data
                            if (!onException(code = code)) {
                                showToast(msg.toString())
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Shows both the empty view and the add button, and tints the button with the app's main
     * color.
     */
    private fun showEmptyView() {
        binding.emptyView.visibility = View.VISIBLE
        binding.tvAdd.visibility = View.VISIBLE
        binding.tvAdd.setBtnBackgroundColor(ContextCompat.getColor(this,R.color.global_main_color))
    }
}

/*
 * Loads the devices for a scene type through SceneViewModel, keeps only those that expose every
 * property in sceneProperties, and shows them grouped under room headers in a bottom-anchored
 * dialog. The selection lives in selectList. setSelectedDevice can seed it before data arrives,
 * filterRoomName reads it to draw checkmarks, and the adapter's listener replaces it on every
 * change. Pressing next with at least one device dismisses the dialog and hands selectList to the
 * callback from setNextListener. The window first wraps its content, then trimSize resizes it from
 * the filtered device count once a successful result arrives.
 */
package com.belderix.mxapp.page.scene.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.belderix.lib.api.scene.vm.SceneViewModel
import com.belderix.lib_http.response.NetState
import com.belderix.mxapp.base.bean.PropertyBean
import com.belderix.mxapp.base.bean.SceneDeviceBean
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.ShapeRadius
import com.belderix.mxapp.base.utils.ToastUtil
import com.belderix.mxapp.base.utils.dp2px
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.page.scene.R
import com.belderix.mxapp.page.scene.adapter.MultiControlDeviceAdapter
import com.belderix.mxapp.page.scene.adapter.RoomBeanWrapper
import com.belderix.mxapp.page.scene.databinding.DialogLightSceneDeviceListBinding
import kotlinx.coroutines.launch

/**
 * sceneType is unwrapped with !! when the fetch starts, so it must be non-null by then. With an
 * empty sceneProperties every device is kept, because all on an empty list is true.
 */
class LightSceneDeviceListDialog(
    private val sceneType: String? = null,
    private val sceneProperties: List<PropertyBean> = emptyList(),
) : DialogFragment() {
    private lateinit var binding: DialogLightSceneDeviceListBinding
    private val viewModel: SceneViewModel by viewModels()
    /**
     * Shared selection state. The callback in save receives this same instance.
     */
    private val selectList: ArrayList<SceneDeviceBean> by lazy {
        ArrayList()
    }
    private val adapter: MultiControlDeviceAdapter by lazy {
        MultiControlDeviceAdapter().also {
            // The adapter reports the whole current selection, so the list is cleared and refilled
            // rather than appended to.
            it.setItemSelectedListener { list ->
                selectList.clear()
                selectList.addAll(list)
            }
        }
    }
    private var nextListener: ((selectList: ArrayList<SceneDeviceBean>) -> Unit)? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DialogLightSceneDeviceListBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A dialog the system restores after the activity is recreated has lost its content and
        // callbacks, so it closes.
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        // initView attaches the adapter before fetchDevice starts collecting, because a success
        // result calls adapter.setData and trimSize on the window that initDialog configured.
        initDialog()
        initView()
        initEvent()
        fetchDevice()
    }
    private fun initDialog() {
        // Clearing the window background leaves the rounded shape drawn on rootView as the visible
        // edge of the sheet.
        dialog?.window?.setBackgroundDrawable(null)
        binding.rootView.background = generateShape(
            color = requireContext().getColor(R.color.global_background_color),
            radius = ShapeRadius(20, 20, 0, 0)
        )
        val attributes = dialog?.window?.attributes
        attributes?.let {
            it.width = WindowManager.LayoutParams.MATCH_PARENT
            it.height = WindowManager.LayoutParams.WRAP_CONTENT
            it.gravity = Gravity.BOTTOM
        }
        // The attributes are assigned back so the window applies the new width, height and
        // gravity.
        dialog?.window?.attributes = attributes
    }
    /**
     * Height follows the filtered device count. One device gives 200dp and five or more give
     * 600dp, while none or two to four wrap content; for example, 3 devices wrap and 7 devices get
     * 600dp.
     */
    private fun trimSize(list: List<SceneDeviceBean>) {
        val height: Int = if (list.isNotEmpty()) {
            if (list.size == 1) {
                200.dp2px()
            } else if (list.size >= 5) {
                600.dp2px()
            } else {
                WindowManager.LayoutParams.WRAP_CONTENT
            }
        } else {
            WindowManager.LayoutParams.WRAP_CONTENT
        }
        val attributes = dialog?.window?.attributes
        attributes?.let {
            it.width = WindowManager.LayoutParams.MATCH_PARENT
            it.height = height
            it.gravity = Gravity.BOTTOM
        }
        dialog?.window?.attributes = attributes
    }
    private fun initView() {
        binding.deviceList.layoutManager = LinearLayoutManager(requireContext())
        binding.deviceList.adapter = adapter
        binding.emptyView.setIconColor(
            ContextCompat.getColor(
                requireContext(),
                AppConfigManager.getAppColorRes(),
            ),
        )
    }
    private fun initEvent() {
        binding.cancel.setOnClickListener {
            dismiss()
        }
        binding.nextStep.setOnClickListener {
            save()
        }
    }
    private fun fetchDevice() {
        val flow = viewModel.findDeviceListNoPaging(
            sceneType!!,
            1,
            1,
        )
        lifecycleScope.launch {
            // Collection of the same flow runs while the lifecycle is at least CREATED and is
            // cancelled when it is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect { state ->
                    when (state.state.status) {
                        NetState.Status.SUCCESS -> {
                            val data = JsonUtil.fromJsonMXList(
                                state.data,
                                SceneDeviceBean::class.java,
                            )
                            if (data.isNullOrEmpty()) {
                                binding.emptyView.visibility = View.VISIBLE
                                binding.deviceList.visibility = View.GONE
                            } else {
                                binding.emptyView.visibility = View.GONE
                                binding.deviceList.visibility = View.VISIBLE
                                val deviceList = ArrayList<SceneDeviceBean>()

                                // keep only devices that support every property of the scene
                                data.forEach {
                                    // For example, with scene properties A and B, a device with A,
                                    // B and C is kept, while one with only A is dropped.
                                    if (sceneProperties.all { bean ->
                                            it.propertys?.find { p -> p.identifier == bean.identifier } != null
                                        }
                                    ) {
                                        deviceList.add(it)
                                    }
                                }

                                // trimSize gets the device list rather than the list with headers,
                                // so room headers do not count toward its size thresholds.
                                adapter.setData(filterRoomName(deviceList))
                                trimSize(deviceList)
                            }
                        }
                        NetState.Status.FILTER -> {
                            // 过滤处理成功
                            JsonUtil.fromJsonMXList(
                                state.data,
                                SceneDeviceBean::class.java,
                            )
                            state.state.code
                            state.state.message
                        }
                        // On error the empty view replaces the list.
                        NetState.Status.ERROR -> {
                            state.state.code
                            state.state.message
                            state.data
                            binding.emptyView.visibility = View.VISIBLE
                            binding.deviceList.visibility = View.GONE
                        }
                        else -> Unit
                    }
                }
            }
        }
    }
    /**
     * Builds the adapter's mixed list of a RoomBeanWrapper header followed by that room's devices.
     * Along the way it stamps each property with its device's iotid and room_id and sets each
     * device's isChecked. A selected entry matches by iotid when it has one, otherwise by
     * group_id.
     */
    private fun filterRoomName(list: List<SceneDeviceBean>): MutableList<Any> {
        val newList = ArrayList<Any>()
        list.forEachIndexed { index, deviceBean ->

            deviceBean.propertys?.forEach {
                it.iotId = deviceBean.iotid
                it.roomId = deviceBean.room_id
            }
            val findOne = selectList.find {
                if (!it.iotid.isNullOrEmpty()) {
                    it.iotid == deviceBean.iotid
                } else {
                    it.group_id == deviceBean.group_id
                }
            }
            // Devices already added under an earlier header are the same objects, so their
            // isChecked is still set by later iterations before the list is returned.
            deviceBean.isChecked = findOne != null
            // a room header is inserted before the first device of each room
            if (index == 0 || list[index - 1].room_name != deviceBean.room_name) {
                // Headers start where room_name changes from the previous device, but rows are
                // gathered by room_id across the whole list, so each room is expected to be
                // contiguous. For example, rooms A, A, B give A header, A1, A2, B header, B1.
                val roomList = list.filter {
                    it.room_id == deviceBean.room_id
                }
                // A room header is checked only when every device in it is selected; 2 of 3
                // selected leaves it unchecked and 3 of 3 checks it.
                val sectionCheckedCount = roomList.count { device ->
                    selectList.any {
                        if (!it.iotid.isNullOrEmpty()) {
                            it.iotid == device.iotid
                        } else {
                            it.group_id == device.group_id
                        }
                    }
                }
                val roomBeanWrapper = RoomBeanWrapper(
                    room_name = deviceBean.room_name,
                    room_id = deviceBean.room_id,
                    devices = ArrayList(roomList),
                    isChecked = sectionCheckedCount == roomList.size,
                )
                newList.add(roomBeanWrapper)
                newList.addAll(roomList)
            }
        }
        return newList
    }
    private fun save() {
        // An empty selection shows a hint toast and keeps the dialog open.
        if (selectList.isEmpty()) {
            ToastUtil.showLongToast(
                requireContext(),
                getString(R.string.mx_select_device_hint),
            )
        } else {
            // The dialog is dismissed before the callback runs.
            dismiss()
            nextListener?.invoke(selectList)
        }
    }
    fun setNextListener(listener: (selectList: ArrayList<SceneDeviceBean>) -> Unit) {
        nextListener = listener
    }
    /**
     * This takes effect on checkmarks only if called before data arrives, since filterRoomName
     * reads selectList once when it builds the list.
     */
    fun setSelectedDevice(selecteds: List<SceneDeviceBean>) {
        selectList.clear()
        selectList.addAll(selecteds)
    }
}

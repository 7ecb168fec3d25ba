/*
 * Loads one Wifi group's devices, lets the list be replaced, and saves it. onInit reads group_id
 * and finishes at once when it is 0. Otherwise it builds the view, registers the observers in
 * inject and then requests the group. The getGroupState observer turns the returned nodes into
 * adapter rows and records the group's category, first product key and address. The edit dialog's
 * selection replaces the rows through wifiGroupNext. The right toolbar action sends the current
 * rows' iotIds through updateGroup; on success editResult returns a count to the caller and closes
 * the screen. Tapping a row fetches that device's info and opens its panel after an OTA check.
 */
package com.belderix.mxapp.page.device.ui

import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.belderix.lib.api.device.bean.DeviceBean
import com.belderix.lib.api.group.bean.GroupItemBean
import com.belderix.lib.api.group.vm.GroupViewModel
import com.belderix.lib_http.response.NetState
import com.belderix.lib_utils.LiveDataBus
import com.belderix.mxapp.base.bean.GroupBean
import com.belderix.mxapp.base.consts.HomeDataRefresh
import com.belderix.mxapp.base.device.ui.AbsDeviceListActivity
import com.belderix.mxapp.base.device.ui.WifiGroupDeviceListDialog
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.RoleManager
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.page.device.R
import com.belderix.mxapp.page.device.adapter.GroupDeviceEditAdapter
import com.belderix.mxapp.page.device.databinding.ActivityGroupEditBinding
import kotlinx.coroutines.launch

/**
 * Describe : 编辑Wifi分组
 */
class GroupEditActivity : AbsDeviceListActivity<ActivityGroupEditBinding>() {
    /**
     * getGroup and updateGroup report through getGroupState and updateGroupState, which are
     * observed in inject; getDeviceInfo instead returns a flow that clickItem collects.
     */
    private val vm: GroupViewModel by viewModels()
    private var groupId = 0
    /**
     * Filled in the same loop that builds the first adapter list from the server's nodes.
     */
    private val oldDevices = mutableListOf<GroupItemBean>() // 当前分组已添加的设备
    private var isHomeRefresh = false //列表数据是否有刷新过
    /**
     * When non-empty, its size replaces the adapter's item count as the count returned by
     * editResult.
     */
    private val writeIotIds by lazy {
        mutableListOf<String>() //已写入的设备iotid
    }

    /**
     * Assigned only after the adapter has been given the loaded rows.
     */
    private var groupAddress: Int? = null // 群组地址
    /**
     * Taken from the first node, so it stays null for a group with no nodes; the edit dialog
     * receives it.
     */
    private var wifiGroupProductKey: String?= null // Wifi群组product key
    private var mCategoryId: Int = 0 // 群组类别

    override fun getLayoutBinding(): ActivityGroupEditBinding {
        return ActivityGroupEditBinding.inflate(layoutInflater)
    }

    private val adapter by lazy { GroupDeviceEditAdapter() }

    override fun onInit() {
        // A missing extra also yields 0, which is treated as having no group to edit.
        groupId = intent.getIntExtra("group_id", 0)
        if (groupId == 0) {
            finish()
            return
        }

        initView()
        // The observers are registered before getGroup starts the request on the next line.
        inject()
        initEvent()
        vm.getGroup(groupId)
    }

    private fun initView() {
        binding.deviceList.background = generateShape(
            getColor(
                R.color.global_background_second
            ), 16
        )
        binding.deviceList.layoutManager = LinearLayoutManager(this)
        binding.deviceList.adapter = adapter

        // For the plain user role the edit layout is hidden and the right toolbar text is blanked;
        // the right click listener set in initEvent is still attached.
        if (RoleManager.isUser()) {
            binding.toolbar.rightText("")
            binding.layoutEdit.visibility = View.GONE
        }
    }

    private fun initEvent() {
        binding.toolbar.left {
            onBackPressed()
        }.right {
            saveWifiGroup()
        }
        binding.edit.setOnClickListener {
            val dialog = WifiGroupDeviceListDialog()
            // The dialog receives the group id, the product key of the group's first device and
            // the iotIds currently shown, in adapter order.
            dialog.setData(
                groupId,
                wifiGroupProductKey,
                adapter.getData().map { it.iotId }
            )
            dialog.setWifiGroupListener {
                // 重新选择分组设备
                wifiGroupNext(it)
            }
            dialog.show(supportFragmentManager, "editDialog")
        }
        // The button is tinted with the app's configured colour resource, not a fixed colour.
        binding.edit.setBtnBackgroundColor(ContextCompat.getColor(this, AppConfigManager.getAppColorRes()))

        adapter.setItemClick {
            clickItem(it)
        }
    }

    private fun inject() {
        vm.getGroupState.observe(this) {
            when (it.state.status) {
                NetState.Status.SUCCESS -> {
                    // If parsing yields null, the adapter and the recorded group fields are left
                    // unchanged.
                    val group = JsonUtil.fromJson(it.data, GroupBean::class.java)
                    group?.let { data ->
                        val list = mutableListOf<GroupItemBean>()
                        mCategoryId = data.category_id // 记录群组类别
                        wifiGroupProductKey = data.nodes.firstOrNull()?.product_key
                        // Every node field except room_name is unwrapped with !!, so a node
                        // missing any of them throws NullPointerException; a missing room_name
                        // becomes an empty string.
                        data.nodes.forEach { device ->
                            val item =
                                GroupItemBean(
                                    1,
                                    device.room_id!!,
                                    device.room_name ?: "",
                                    device.iotid!!,
                                    device.uuid!!,
                                    device.product_image!!,
                                    device.nick_name!!,
                                    device.product_name!!,
                                    device.product_key!!,
                                    true,
                                )
                            oldDevices.add(item)
                            list.add(item)
                        }
                        // setData replaces the whole list shown, so the screen reflects only the
                        // latest successful load.
                        adapter.setData(list)
                        groupAddress = data.group_address
                    }
                }
                NetState.Status.FILTER -> {
                    val group = JsonUtil.fromJson(it.data, GroupBean::class.java)
                    val code = it.state.code
                    val msg = it.state.message
                }
                NetState.Status.ERROR -> {
                    val code = it.state.code
                    val msg = it.state.message
                    val data = it.data

                    // onException reports whether the code was already handled; a toast with the
                    // server message appears only when it was not.
                    if (onException(code).not()) {
                        showToast(msg.toString())
                    }
                }
                else -> {}
            }
        }

        vm.updateGroupState.observe(this) {
            when (it.state.status) {
                // LOADING shows the progress indicator, and each of the SUCCESS, FILTER and ERROR
                // branches hides it again.
                NetState.Status.LOADING -> {
                    loading(true)
                }
                NetState.Status.SUCCESS -> {
                    loading(false)
                    val data = JsonUtil.fromJson(it.data, Any::class.java)
                    // Only a successful update closes the screen; on an error the user stays here
                    // with the edited list.
                    editResult()
                }
                NetState.Status.FILTER -> {
                    loading(false)
                    val data = JsonUtil.fromJson(it.data, Any::class.java)
                    val code = it.state.code
                    val msg = it.state.message
                }
                NetState.Status.ERROR -> {
                    loading(false)
                    val code = it.state.code
                    val msg = it.state.message
                    val data = it.data
                    if (onException(code).not()) {
                        showToast(msg.toString())
                    }
                }
                else -> {}
            }
        }
    }

    // 用选中的设备替换列表
    fun wifiGroupNext(selectDevices: List<DeviceBean>) {
        val list = mutableListOf<GroupItemBean>()
        // Rows are built with the same leading 1 and trailing true as rows loaded from the server,
        // so picked devices appear the same way as existing members.
        selectDevices.forEach {  device ->
            val item =
                GroupItemBean(
                    1,
                    device.roomId,
                    device.roomName,
                    device.iotId,
                    device.uuid,
                    device.productImage,
                    device.nickName,
                    device.productName,
                    device.productKey,
                    true,
                )
            list.add(item)
        }
        // The picked devices replace the current rows rather than being appended to them.
        adapter.setData(list)
    }

    private fun saveWifiGroup() {
        // The iotIds keep adapter order. With no rows left, an empty list is sent as the group's
        // devices.
        val iotIds = mutableListOf<String>()
        adapter.getData().forEach {
            iotIds.add(it.iotId)
        }
        vm.updateGroup(
            groupId,
            null,
            null,
            null,
            iotIds,
        )
    }

    fun next(selectList: MutableList<GroupItemBean>) {
        adapter.setData(selectList)
    }

    private fun editResult() {
        if (isHomeRefresh) {
            // A refresh is posted to "home.data.refresh" only when isHomeRefresh is true.
            LiveDataBus.with("home.data.refresh").postValue(HomeDataRefresh.DEVICE) // 通知首页数据刷新
        }
        // For example, with writeIotIds empty and 3 rows in the adapter, size is 3; with 2 written
        // iotIds it is 2 whatever the row count.
        val size = if (writeIotIds.isEmpty()) adapter.itemCount else writeIotIds.size
        // The caller receives result code 10002, with the device count in the "count" extra.
        setResult(
            10002,
            Intent().apply {
                putExtra("count", size)
            }
        )
        finish()
    }

    private fun clickItem(position: Int) {
        // position indexes the adapter's current list, so it must come from that same list.
        val device = adapter.getData()[position]
        val deviceInfo = vm.getDeviceInfo(device.iotId)

        // Each tap launches a new coroutine that collects its own device-info flow.
        lifecycleScope.launch {
            // Collection stops when the lifecycle falls below CREATED and restarts when it reaches
            // CREATED again.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                deviceInfo.collect {
                    when (it.state.status) {
                        NetState.Status.LOADING -> {
                            loading(true)
                        }
                        NetState.Status.SUCCESS -> {
                            loading(false)
                            // A null or empty body gives null, and then no panel is opened.
                            val data = if (it.data.isNullOrEmpty()) null else JsonUtil.fromJson(it.data!!, DeviceBean::class.java)
                            data?.let { it1 ->
                                checkOta(
                                    it1.iotId,
                                    it1.productKey
                                ) {
                                    toH5Panel(it1)
                                }
                            }
                        }
                        NetState.Status.FILTER -> {
                            loading(false)
                            val data = if (it.data.isNullOrEmpty()) null else JsonUtil.fromJson(it.data!!, DeviceBean::class.java)
                            val code = it.state.code
                            val msg = it.state.message
                        }
                        NetState.Status.ERROR -> {
                            loading(false)
                            val code = it.state.code
                            val msg = it.state.message
                            val data = it.data
                            if (onException(code).not()) {
                                showToast(msg.toString())
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }
}

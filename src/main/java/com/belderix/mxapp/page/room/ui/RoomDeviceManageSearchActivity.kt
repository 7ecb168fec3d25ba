/*
 * Search screen over a home's devices or groups, chosen by the "device_type" extra. onInit loads
 * the full device list (paged) or group list into memory once. Every edit of the search box
 * filters that in-memory list by name and hands the matches to a two-column grid adapter, so the
 * grid stays empty until the first text change. Taps either toggle a single property directly,
 * open a switch dialog for several properties, or navigate to a control panel. Cloud pushes
 * arriving on the LiveDataBus update the matching DeviceBean in the adapter's data and any open
 * switch dialog for that device.
 */
package com.belderix.mxapp.page.room.ui

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.belderix.lib.api.device.bean.DeviceBean
import com.belderix.lib.api.device.vm.DeviceViewModel
import com.belderix.lib.api.room.viewmodel.RoomViewModel
import com.belderix.lib_http.response.NetState
import com.belderix.lib_router_api.MxRouter
import com.belderix.lib_utils.LiveDataBus
import com.belderix.mxapp.base.bean.GroupBean
import com.belderix.mxapp.base.bean.PropertyBean
import com.belderix.mxapp.base.device.ui.AbsDeviceListActivity
import com.belderix.mxapp.base.device.ui.DeviceSwitchDialog
import com.belderix.mxapp.base.device.ui.GroupSwitchDialog
import com.belderix.mxapp.base.device.utils.DeviceDataCenter
import com.belderix.mxapp.base.device.utils.DeviceUIStateUtil
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.RoleManager
import com.belderix.mxapp.base.utils.dp2px
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.base.utils.launchAndCollectIn
import com.belderix.mxapp.base.utils.loadFlowList
import com.belderix.mxapp.base.widget.RVItemDecorationSpace
import com.belderix.mxapp.page.room.R
import com.belderix.mxapp.page.room.adapter.RoomDeviceManagerAdapter
import com.belderix.mxapp.page.room.databinding.ActivityRoomDeviceManageSearchBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class RoomDeviceManageSearchActivity : AbsDeviceListActivity<ActivityRoomDeviceManageSearchBinding>() {

    companion object {
        private const val TAG = "RoomDeviceManageSearchActivity"
    }

    private val vm: RoomViewModel by viewModels()
    private val deviceVM: DeviceViewModel by viewModels()
    private var deviceType = 0 //0:设备  1:群组

    private val handler by lazy { Handler(Looper.getMainLooper()) }
    private val delayRunMap by lazy { mutableMapOf<String, DelayDeleteMeshRun>() }

    /**
     * The first two lambdas receive an adapter position and route to itemClick and detailClick.
     * Those index adapter.data, so positions refer to the currently filtered list. The third
     * lambda is left empty.
     */
    private val adapter: RoomDeviceManagerAdapter by lazy {
        RoomDeviceManagerAdapter(arrayListOf(),mutableListOf(), {
            itemClick(it)
        }, {
            detailClick(it)
        }) {
        }
    }

    /**
     * Both dialog references are kept so repeat taps are ignored while a dialog is showing.
     * ilopMessageData also uses the device dialog reference to update it by iotId.
     */
    private var groupSwitchDialog:GroupSwitchDialog? = null
    private var switchDialog: DeviceSwitchDialog? = null

    /**
     * These lists hold the full results loaded in onInit; searchResult filters them, never the
     * adapter contents.
     */
    private val groupList by lazy { mutableListOf<GroupBean>() }
    private val deviceList by lazy { mutableListOf<DeviceBean>() }

    override fun getLayoutBinding() = ActivityRoomDeviceManageSearchBinding.inflate(layoutInflater)

    override fun onInit() {
        // Any value other than 1 is treated as device mode.
        deviceType = intent.getIntExtra("device_type", 0)
        initView()
        initEvent()
        inject()
        if (deviceType == 1) {//群组
            binding.etSearch.setHint(R.string.mx_search_input_hint_group)
            findGroup()
        } else {//设备
            binding.etSearch.setHint(R.string.mx_search_input_hint)
            findDevice(1)
        }
    }

    private fun initView() {
        binding.etSearch.background = generateShape(
            getColor(R.color.global_background_cancel_color),
            20
        )

        binding.deviceList.layoutManager = GridLayoutManager(this, 2)
        binding.deviceList.addItemDecoration(
            RVItemDecorationSpace(
                right = 10.dp2px(),
                bottom = 10.dp2px()
            )
        )
        binding.deviceList.adapter = adapter
        binding.etSearch.requestFocus()
        val appColor = ContextCompat.getColor(applicationContext, AppConfigManager.appColorRes)
        binding.emptyView.setIconColor(appColor)
    }

    private fun initEvent() {
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // This runs after every edit, including the programmatic clear from clearText.
            // Clearing re-runs the search with an empty keyword, which contains() matches for
            // every name, so the full list comes back.
            override fun afterTextChanged(s: Editable?) {
                val str = s.toString()
                if (str.isEmpty()) {
                    binding.clearText.visibility = View.GONE
                } else {
                    binding.clearText.visibility = View.VISIBLE
                }

                searchResult(str)
            }
        })
        binding.cancel.setOnClickListener { finish() }

        binding.clearText.setOnClickListener {
            binding.etSearch.setText("")
        }
    }

    private fun inject() {
        // Each payload must be a JSON object string, or JSONObject throws JSONException. Observing
        // with this activity as owner ties delivery to its lifecycle.
        LiveDataBus.with<String>("device.cloud.data").observe(this) {
            ilopMessageData(JSONObject(it))
        }
    }

    private fun findGroup() {
        // Results are appended without clearing groupList; only onInit calls this.
        vm.findGroups(AppConfigManager.useHomeId, null, null)
            .loadFlowList(this) {
                when (it.state.status) {
                    NetState.Status.LOADING -> {
                        loading(true)
                    }

                    NetState.Status.SUCCESS -> {
                        loading(false)
                        val listData = JsonUtil.fromJsonMXList(it.data, GroupBean::class.java)
                        if (listData != null) {
                            groupList.addAll(listData)
                        }
                    }

                    NetState.Status.FILTER -> {
                        loading(false)
                    }

                    NetState.Status.ERROR -> {
                        loading(false)
                        if (!onException(it.state.code)) {
                            showToast(it.state.message.toString())
                        }
                    }
                }
            }
    }

    private fun findDevice(pageNo: Int) {
        // Page 1 starts a fresh load: the list is cleared and loading is shown once. Later pages
        // keep both, so loading stays up across the whole chain.
        if (pageNo == 1) {
            showLoading()
            deviceList.clear()
        }
        vm.findDevices(AppConfigManager.useHomeId, null, null, pageNo)
            .loadFlowList(this) {
                when (it.state.status) {
                    NetState.Status.SUCCESS -> {
                        val listData = JsonUtil.fromJsonMXList(it.data, DeviceBean::class.java)
                        if (listData != null) {
                            deviceList.addAll(listData)
                        }

                        // A page of 199 or more items may not be the last, so the next page is
                        // requested. For example, pages of 199 then 150 items load 349 devices and
                        // dismiss loading after page 2. An ERROR on any page keeps the devices
                        // already appended.
                        if (listData == null || listData.isEmpty() || listData.size < 199) {
                            dismissLoading()
                        } else {//列表数量达到199 继续加载下一页
                            findDevice(pageNo + 1)
                        }
                    }

                    NetState.Status.FILTER -> {
                        dismissLoading()
                    }

                    NetState.Status.ERROR -> {
                        if (!onException(it.state.code)) {
                            showToast(it.state.message.toString())
                        }
                        dismissLoading()
                    }

                    NetState.Status.LOADING -> {}
                }
            }
    }

    /**
     * The action depends on item type and property count. A device with no properties opens its
     * panel. One property is toggled immediately from the state DeviceUIStateUtil parses. Several
     * properties open a DeviceSwitchDialog.
     */
    fun itemClick(pos: Int) {
        when (val item = adapter.data[pos]) {
            is DeviceBean -> {//设备
                if (item.propertys.isNullOrEmpty()) {
                    checkOtaVersion(item)
                } else if (item.propertys!!.size == 1) {
                    val switchState = DeviceUIStateUtil.parseSwitchState(item)
                    sendSwitchCloud(item.iotId, item.propertys!![0].identifier, switchState)
                } else {
                    // A second tap is ignored while a device dialog is already up.
                    if (switchDialog?.isShowing == true) return
                    val name = item.nickName.ifEmpty { item.productName }
                    switchDialog = DeviceSwitchDialog(this, item.iotId, name, item.propertys!!)
                        .setSwitchListener {
                            // The dialog's value may arrive as Int or Double. Anything else counts
                            // as 0, which sendSwitchCloud turns into a request for 1.
                            val state = when (val value = it.value) {
                                is Int ->value
                                is Double ->value.toInt()
                                else -> 0
                            }
                            sendSwitchCloud(item.iotId, it.identifier, state)
                        }
                        .setClickDetailListener { checkOtaVersion(item) }
                    // The device's properties are requested as the dialog opens. The open dialog
                    // is also updated by pushes handled in notifyDataSwitchDialog when the iotId
                    // matches.
                    deviceVM.getDeviceProperties(item.iotId)
                    switchDialog?.show()
                }
            }

            is GroupBean -> {
                // A group without properties only opens its panel, and only when it has nodes,
                // because getGroupPanelInfo reads the first node.
                if (item.propertys.isNullOrEmpty()) {
                    if (item.nodes.isNotEmpty()) getGroupPanelInfo(item)
                }
                else{
                    if(groupSwitchDialog?.isShowing == true) return
                    groupSwitchDialog = GroupSwitchDialog(this, item.name , item.propertys ?: mutableListOf())
                        .setSwitchListener {index,property ->
                            setGroupProperty(item.group_id, mapOf(property.identifier to index))
                        }
                        .setClickDetailListener {
                            if (item.nodes.isNotEmpty()) {
                                getGroupPanelInfo(item)
                            }
                        }
                    groupSwitchDialog?.show()
                }

            }


        }
    }

    /**
     * This always navigates and skips itemClick's toggle paths; a group with no nodes does
     * nothing.
     */
    fun detailClick(pos: Int) {
        when (val item = adapter.data[pos]) {
            is DeviceBean -> {
                checkOtaVersion(item)
            }

            is GroupBean -> {
                if (item.nodes.isNotEmpty()) {
                    getGroupPanelInfo(item)
                }
            }
        }
    }

    private fun setGroupProperty(groupId: Int, map: Map<String, Int>) {
        // Collection runs on IO. The ERROR branch switches back to Main before onException and the
        // toast, since they touch the UI.
        lifecycleScope.launch(Dispatchers.IO) {
            deviceVM.setGroupProperties(groupId, map).collect {
                when (it.state.status) {
                    NetState.Status.LOADING -> {
                    }

                    NetState.Status.SUCCESS -> {
                    }

                    NetState.Status.ERROR -> {
                        lifecycleScope.launch(Dispatchers.Main) {
                            if (!onException(it.state.code)) {
                                showToast(it.state.message.toString())
                            }
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    private fun sendSwitchCloud(iotId: String, identifier: String, currentSwitch: Int) {
        // The reported state is inverted: 1 becomes 0, and 0 or any other value becomes 1.
        val switchState = if (currentSwitch == 1) 0 else 1
        deviceVM.setProperties(iotId, mapOf(identifier to switchState))
            .launchAndCollectIn(this, Lifecycle.State.CREATED) {
                when (it.state) {
                    NetState.LOADING -> {
                    }

                    NetState.SUCCESS -> {
                    }

                    else -> {
                        showToast(it.state.message.toString())
                    }
                }
            }
    }

    fun getGroupPanelInfo(data: GroupBean) {
        // The first node must have a non-null product_key, or the !! throws. The group panel opens
        // only from the panel info callback.
        getPanelInfo(data.nodes[0].product_key!!){
            toGroupH5Panel(data)
        }
    }


    private fun checkOtaVersion(data: DeviceBean) {
        // Devices with linkTypeId 7 or above, for roles other than plain user, go through the
        // camera route or an OTA check before the panel. All other devices fetch panel info first.
        if (data.linkTypeId >= 7 && !RoleManager.isUser()) {
            if (data.categoryId == 130308) {//摄像头设备
                MxRouter.build("/page/device/DeviceCameraPanel").withString(
                    "device.name",
                    data.nickName.ifEmpty { data.productName }
                ).withString("iotId", data.iotId).navigation(this)
            } else {
                checkOta(data.iotId, data.productKey) { toH5Panel(data) }
            }
        } else {
            getPanelInfo(data.productKey) { toH5Panel(data) }
        }
    }

    private fun notifyDataSwitchDialog(
        notifyIotId: String,
        propertys: List<PropertyBean>,
        json: JSONObject
    ) {
        // The field is copied once so the checks and the calls use the same dialog. Only a showing
        // dialog for the same iotId is touched. Each pushed identifier with a value updates the
        // switch at that property's index; for example, a pushed 1.0 becomes 1.
        val dialog = switchDialog
        if (dialog != null && dialog.isShowing && dialog.iotId == notifyIotId) {
            propertys.forEachIndexed { index, propertyBean ->
                if (json.has(propertyBean.identifier)) {
                    val item = json.getJSONObject(propertyBean.identifier)
                    if (item.has("value")) {
                        dialog.switchChange(index, item.getDouble("value").toInt())
                    }
                }
            }
        }
    }

    /**
     * Only the first DeviceBean in adapter.data whose iotId matches the push is updated, then the
     * method returns; groups and unmatched pushes are ignored. An "items" push is a property
     * change and also marks the device online. A "status" push sets online only when the status is
     * exactly "online". Numeric values must parse as doubles, or getDouble throws.
     */
    private fun ilopMessageData(json: JSONObject) {
        adapter.data.forEachIndexed { index, any ->
            if (any is DeviceBean && json.has("iotId") && json.getString("iotId") == any.iotId) {
                if (json.has("items")) {
                    //设备属性变更
                    any.propertys?.let { propertys ->
                        //修改本地数据
                        json.getJSONObject("items").run {
                            // The local value is written only for single-property devices, the
                            // case itemClick toggles without a dialog. Multi-property devices
                            // update only the open dialog.
                            if (propertys.size == 1 && has(propertys[0].identifier)) {
                                json.getJSONObject("items").getJSONObject(propertys[0].identifier)
                                    .run {
                                        if (has("value")) {
                                            propertys[0].value = getDouble("value").toInt()
                                        }
                                    }
                            }

                            notifyDataSwitchDialog(any.iotId, propertys, this)
                        }

                    }

                    any.online = true
                } else if (json.has("status")) {
                    //设备状态变更
                    any.online = json.getString("status") == "online"
                }

                // The row is refreshed by its position in the currently filtered list. Launching
                // in lifecycleScope drops the refresh once the activity is destroyed.
                lifecycleScope.launch(Dispatchers.Main) {
                    adapter.notifyItemChanged(index)
                }
                return
            }
        }
    }

    //搜索
    private fun searchResult(keyword: String) {
        // The full in-memory list is filtered case-insensitively. Devices match on nickName,
        // falling back to productName when it is empty, and groups match on name. For example,
        // "lamp" matches "Desk Lamp".
        val data = if (deviceType == 1) {
            groupList.filter { it.name.contains(keyword, true) }
        } else {
            deviceList.filter { string ->
                (string.nickName.ifEmpty { string.productName })
                    .contains(
                        keyword,
                        true
                    )
            }
        }
        // With no matches only the views are switched; the adapter keeps its previous data behind
        // the hidden grid.
        if (data.isEmpty()) {
            binding.tvSearchResult.visibility = View.GONE
            binding.deviceList.visibility = View.GONE
            binding.emptyView.visibility = View.VISIBLE
        } else {
            binding.tvSearchResult.visibility = View.VISIBLE
            binding.deviceList.visibility = View.VISIBLE
            binding.emptyView.visibility = View.GONE
            adapter.setData(data)
        }

    }

    //延迟删除mesh数据
    inner class DelayDeleteMeshRun(val pos: Int, val uuid: String) : Runnable {
        override fun run() {
            DeviceDataCenter.meshPropertiesMap.remove(uuid)
            adapter.notifyItemChanged(pos)
        }
    }
}

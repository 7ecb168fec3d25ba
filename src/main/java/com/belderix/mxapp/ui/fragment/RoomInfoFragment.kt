/*
 * Shows one room's devices, groups and scenes in a two-column grid, or the shared devices when the
 * room id argument is -1, and turns taps into switch commands, control dialogs, OTA checks or
 * device panels. onInit reads the room id, builds the grid and the add button, then calls
 * onRefresh, which runs either one shared-device query or four room queries whose results are
 * appended section by section into one list for RoomDataAdapter. The adapter calls back into
 * itemClick, detailClick, autoSwitchState and hideClick, while ilopMessageData applies pushed
 * property and status updates to rows already loaded. A device panel opens through
 * checkOtaVersion, getPanelInfo, an optional downloadH5 and toH5Panel; groups take the parallel
 * getGroupPanelInfo and toGroupH5Panel path. _allDataMap keeps each section's rows so a collapsed
 * section can be restored and still take updates.
 */
package com.belderix.mxapp.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.belderix.lib.api.device.bean.DeviceBean
import com.belderix.lib.api.device.bean.DeviceOtaV3Bean
import com.belderix.lib.api.device.bean.DevicePanelInfo
import com.belderix.lib.api.room.viewmodel.RoomViewModel
import com.belderix.lib_http.download.DownloadManager
import com.belderix.lib_http.response.NetState.Status
import com.belderix.lib_log.MXLog
import com.belderix.lib_router_api.IProvider
import com.belderix.lib_router_api.MxRouter
import com.belderix.mxapp.R
import com.belderix.mxapp.adapter.RoomDataAdapter
import com.belderix.mxapp.base.base.MXBusinessFragment
import com.belderix.mxapp.base.bean.DataListTitleBean
import com.belderix.mxapp.base.bean.GroupBean
import com.belderix.mxapp.base.bean.GroupNode
import com.belderix.mxapp.base.bean.PropertyBean
import com.belderix.mxapp.base.bean.SceneBean
import com.belderix.mxapp.base.device.ui.DeviceSwitchDialog
import com.belderix.mxapp.base.device.ui.GroupSwitchDialog
import com.belderix.mxapp.base.device.utils.DeviceDataCenter
import com.belderix.mxapp.base.device.utils.DeviceManage
import com.belderix.mxapp.base.device.utils.DeviceUIStateUtil
import com.belderix.mxapp.base.dialog.MXDialog
import com.belderix.mxapp.base.pair.utils.PairManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.RoleManager
import com.belderix.mxapp.base.utils.compareVersion
import com.belderix.mxapp.base.utils.dp2px
import com.belderix.mxapp.base.utils.launchAndCollectIn
import com.belderix.mxapp.base.widget.RVItemDecorationSpace
import com.belderix.mxapp.databinding.FragmentRoomInfoBinding
import com.belderix.mxapp.viewmodel.MainViewModel
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import org.json.JSONException
import org.json.JSONObject
import java.io.File

/**
 * Implements IRoomRefresh, so a host can reload this page through onRefresh and pass a callback
 * that runs when the load ends.
 */
class RoomInfoFragment : MXBusinessFragment<FragmentRoomInfoBinding>(), IRoomRefresh {
    /**
     * Null only when the fragment has no arguments; if arguments exist without "room_id", getInt
     * gives 0. A value of -1 selects shared-device mode, and any other value selects the room
     * queries.
     */
    internal var _roomId: Int? = null
    /**
     * Passed to PairManager together with the room id when the add button starts pairing.
     */
    private var _roomAddress: Int? = null
    /**
     * Maps a section title type (the same value as DataListTitleBean.type) to that section's rows.
     * It is cleared on every room refresh and refilled by the collectors. hideClick reads it to
     * collapse or restore a section, and ilopMessageData searches key 0 for DeviceBean rows while
     * that section is hidden.
     */
    internal val _allDataMap by lazy {
        mutableMapOf<Int, MutableList<out Any>>()
    }
    private val vm: MainViewModel by viewModels()
    internal val roomVM: RoomViewModel by viewModels()
    private val handler by lazy {
        Handler(Looper.getMainLooper())
    }
    /**
     * Completion callback of the refresh in progress. Each load path invokes it once when its
     * result arrives and then sets it to null, so later emissions cannot call it again. A second
     * onRefresh before the first finishes replaces it.
     */
    private var refreshInvoke: (() -> Unit)? = null
    private var groupSwitchDialog: GroupSwitchDialog? = null


    /**
     * Registered when the fragment is constructed, because an activity-result launcher must be
     * registered before the fragment is started. It is internal so other code holding this
     * fragment can launch it. A RESULT_OK reply with a "version" extra is reported through
     * sendVersion for otaIotId.
     */
    internal val otaBleLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            it.data?.getStringExtra("version")?.let { version ->
                sendVersion(version)
            }
        }
    }

    /**
     * Device whose new version sendVersion reports. While it is null, an OTA result is dropped.
     */
    internal var otaIotId: String? = null

    private val delayRunMap by lazy {
        mutableMapOf<String, DelayDeleteMeshRun>()
    }
    /**
     * Each constructor argument is a method reference to this fragment, so list clicks, detail
     * taps, automation toggles and section collapse all come back here. It is lazy, so it is first
     * created in initView.
     */
    internal val adapter by lazy {
        RoomDataAdapter(::itemClick, ::detailClick, ::autoSwitchState, ::hideClick)
    }
    /**
     * Root folder of downloaded H5 panels: the app's external files dir, or cacheDir when that is
     * null, plus "H5". For example, "/x/files" gives "/x/files/H5". Each product then uses
     * "<h5Dir>/<productKey>" with its entry page at "dist/index.html". It calls requireContext, so
     * it must first be read while attached.
     */
    private val h5Dir by lazy {
        val dir = requireContext().getExternalFilesDir("")
        return@lazy (if (dir != null) dir.path + File.separator else requireContext().cacheDir.path + File.separator) + "H5"
    }
    private var switchDialog: DeviceSwitchDialog? = null

    override fun getLayoutBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentRoomInfoBinding {
        // Inflated without a parent; the base class owns attaching the view.
        return FragmentRoomInfoBinding.inflate(inflater)
    }

    override fun onInit(view: View, savedInstanceState: Bundle?) {
        // The room id must be read before onRefresh, since it picks which query runs. initView
        // comes before inject because both touch the binding, and onRefresh(null) does the first
        // load with no completion callback.
        _roomId = arguments?.getInt("room_id")
        initView()
        inject()
        onRefresh(null)
    }

    private fun initView() {
        binding.run {
            // The grid has two spans. Titles and scenes that are not "one_click" take both spans,
            // and every other row takes one. For example, [title, device, device, one-click scene]
            // lays out as the title alone, then two devices, then the scene in a half-width cell.
            rvDevice.layoutManager = GridLayoutManager(requireContext(), 2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return when (val data = adapter.data[position]) {
                            is DataListTitleBean -> 2
                            is SceneBean -> {
                                if (data.scene_type == "one_click") 1 else 2
                            }
                            else -> 1
                        }
                    }
                }
            }
            // Adds 10dp of spacing on two sides of each cell through RVItemDecorationSpace.
            rvDevice.addItemDecoration(RVItemDecorationSpace(null, 10.dp2px(), null, 10.dp2px()))
            rvDevice.adapter = adapter

            tvAdd.setBtnBackgroundColor(ContextCompat.getColor(requireContext(), R.color.global_main_color))
        }
    }

    private fun inject() {
        // When adding is not supported, the button only shows the no-device text and gets no click
        // listener.
        if (!DeviceManage.isSupportAddDevice()) {
            binding.tvAdd.text = getString(R.string.mx_no_device)
            return
        }
        binding.tvAdd.setOnClickListener {
            // Accounts where RoleManager.isUser() is true are stopped with the role dialog and
            // cannot start pairing.
            if (RoleManager.isUser()) {
                RoleManager.showDialog(requireContext())
                return@setOnClickListener
            }
            // The target room is stored in PairManager before navigating, so the pairing screens
            // can read it. The category picker is used only when PairManager supports product
            // categories; otherwise the scan screen opens.
            PairManager.setFromRoomInfo(_roomId, _roomAddress)
            if (PairManager.isSupportProductCategory()) {
                MxRouter.build("/page_pair/ProductActivity").navigation(requireContext())
            } else {
                MxRouter.build("/page_pair/PairScanActivity").navigation(requireContext())
            }
        }
    }

    override fun onRefresh(refreshCompleteInvoke: (() -> Unit)?) {
        // When the fragment is not added, the method returns without invoking the caller's
        // callback.
        if (!isAdded) return
        refreshInvoke = refreshCompleteInvoke
        _roomId?.let {
            if (it == -1) {
                findSharedData()
            } else {
                findRoomData()
            }
        } ?: run {
            refreshCompleteInvoke?.invoke()
        }
    }

    private fun findSharedData() {
        // The shared-device query is collected through launchAndCollectIn with this fragment and
        // Lifecycle.State.CREATED. Only SUCCESS and ERROR finish the refresh; a FILTER result
        // leaves refreshInvoke pending.
        vm.findSharedDevices(199).launchAndCollectIn(this, Lifecycle.State.CREATED) {
            when (it.state.status) {
                Status.SUCCESS -> {
                    val list = JsonUtil.fromJsonMXList(it.data, DeviceBean::class.java)
                    refreshInvoke?.invoke()

                    // A null parse result leaves the current list on screen. In this mode the
                    // empty-state layout is not toggled.
                    list?.run {
                        adapter.setData(this, true)
                        adapter.notifyDataSetChanged()
                    }
                    refreshInvoke = null
                }
                Status.FILTER -> {
                    JsonUtil.fromJsonMXList(it.data, DeviceBean::class.java)
                    val code = it.state.code
                    val msg = it.state.message
                }
                Status.ERROR -> {
                    val code = it.state.code
                    val msg = it.state.message
                    val data = it.data

                    refreshInvoke?.invoke()
                    // The toast is shown only when onException returns false for the code.
                    if (!onException(code)) {
                        showToast(msg.toString())
                    }
                    refreshInvoke = null
                }
                else -> {}
            }
        }
    }

    private fun findRoomData() {
        // All four queries start before the first await, so they run concurrently. The awaits only
        // collect the returned flows, and the collect calls below then append sections in the
        // order sceneFlow, deviceFlow, groupFlow, autoFlow.
        lifecycleScope.launch {
            val sceneDeferred = async {
                OneClickSceneFlow(this@RoomInfoFragment).flow()
            }
            val deviceDeferred = async {
                DeviceFlow(this@RoomInfoFragment).flow()
            }
            val groupDeferred = async {
                GroupFlow(this@RoomInfoFragment).flow()
            }
            val autoDeferred = async {
                AutoSceneFlow(this@RoomInfoFragment).flow()
            }

            val sceneFlow = sceneDeferred.await()
            val deviceFlow = deviceDeferred.await()
            val groupFlow = groupDeferred.await()
            val autoFlow = autoDeferred.await()

            // Cleared only after every query has returned. The old rows stay usable by hideClick
            // until the new sections replace them.
            _allDataMap.clear()
            val dataList = arrayListOf<Any>()
            // Each collect returns only when its flow completes, so the next section waits for it.
            // A failed query just leaves its section out.
            // Each collector adds its section title (type 2 "Scenes", 3 "Automations") and keeps
            // the rows in _allDataMap for hideClick.
            sceneFlow.collect(AutoSceneCollector(this@RoomInfoFragment, dataList))
            deviceFlow.collect(DeviceCollector(dataList, this@RoomInfoFragment))
            groupFlow.collect(GroupCollector(dataList, this@RoomInfoFragment))
            autoFlow.collect(SceneCollector(dataList, this@RoomInfoFragment))

            // The callback runs before the new list is applied. The add layout is then shown only
            // when no section produced any row.
            refreshInvoke?.invoke()
            adapter.setData(dataList, false)
            adapter.notifyDataSetChanged()
            if (adapter.data.isEmpty()) {
                binding.layoutAdd.visibility = View.VISIBLE
            } else {
                binding.layoutAdd.visibility = View.GONE
            }
            refreshInvoke = null
        }
    }

    /**
     * Finds the title row of the section, then acts on the adapter's hidden set. If hideDataTitle
     * contains the type, hideData removes as many rows as that section stores; otherwise showData
     * puts the stored rows back after the title. For example, a title at position 3 with 4 stored
     * rows gives hideData(3, 4). When no rows are stored under the type, nothing happens.
     */
    internal fun hideClick(deviceType: Int) {
        val pos = adapter.data.indexOfFirst {
            it is DataListTitleBean && it.type == deviceType
        }

        if (adapter.hideDataTitle.contains(deviceType)) {
            _allDataMap[deviceType]?.run {
                adapter.hideData(pos, this.size)
            }
        } else {
            _allDataMap[deviceType]?.run {
                adapter.showData(pos, this)
            }
        }
    }

    /**
     * Dispatches on the row's class; title rows and other classes are ignored.
     */
    internal fun itemClick(pos: Int) {
        when (val item = adapter.data[pos]) {
            is SceneBean -> {
                // The scene is passed to the routed provider; when routing returns null, the tap
                // does nothing.
                val provider: IProvider? = MxRouter.build("/page/scene/SceneManagerProvider").navigation()
                provider?.provide(null, item)
            }
            is GroupBean -> {
                groupClick(item)
            }
            is DeviceBean -> {
                deviceClick(item, pos)
            }
        }
    }

    /**
     * The detail icon opens a device through the OTA check. For a group it fetches the panel only
     * when the group has nodes, since getGroupPanelInfo reads the first node.
     */
    internal fun detailClick(pos: Int) {
        when (val item = adapter.data[pos]) {
            is DeviceBean -> {
                checkOtaVersion(item)
            }
            is GroupBean -> {
                if (item.nodes.isNotEmpty()) getGroupPanelInfo(item)
            }
        }
    }

    /**
     * Applies a pushed message for one iotId. An "items" object maps property identifiers to
     * objects holding "value" and marks the device online; otherwise a "status" string sets online
     * only when it equals "online". For example, {"iotId":"a","items":{"p":{"value":1.0}}} sets
     * the one property "p" of device "a" to 1. getJSONObject throws JSONException when "items" is
     * not an object.
     */
    @Throws(JSONException::class)
    override fun ilopMessageData(ilopData: JSONObject) {
        if (!ilopData.has("iotId")) return
        ilopData.getString("iotId").apply {
            // Section type 0 not being hidden means its rows are in adapter.data, so the matching
            // row can be updated and redrawn. Otherwise only the stored copy in _allDataMap[0] is
            // changed, so the row is current when the section is shown again.
            if (!adapter.hideDataTitle.contains(0)) {
                loop@ for ((index, it) in adapter.data.withIndex()) {
                    if (it is DeviceBean && this == it.iotId) {
                        if (ilopData.has("items")) {
                            it.propertys?.run {
                                val items = ilopData.getJSONObject("items")
                                // 单属性设备：同步上报的属性值
                                if (this.size == 1 && items.has(this[0].identifier)) {
                                    val item = items.getJSONObject(this[0].identifier)
                                    if (item.has("value")) {
                                        this[0].value = item.getDouble("value").toInt()
                                    }
                                }

                                // Runs for any number of properties, so an open multi-property
                                // dialog for this device follows the pushed values.
                                notifyDataSwitchDialog(it.iotId, this, items)
                            }

                            it.online = true
                        } else if (ilopData.has("status")) {
                            val status = ilopData.getString("status")
                            it.online = status == "online"
                        }
                        // Posted to the main dispatcher, so the adapter is notified on the main
                        // thread whichever thread delivered the message.
                        lifecycleScope.launch(Dispatchers.Main) {
                            adapter.notifyItemChanged(index)
                        }

                        // Only the first row with this iotId is updated.
                        break@loop
                    }
                }

            } else {
                // Rows here are not on screen, so no adapter notification is sent. The switch
                // dialog is not updated on this path.
                _allDataMap[0]?.run {
                    for (it in this) {
                        if (it is DeviceBean) {
                            if (this@apply == it.iotId) {
                                if (ilopData.has("items")) {
                                    it.propertys?.run {
                                        val items = ilopData.getJSONObject("items")
                                        // 单属性设备：同步上报的属性值
                                        if (this.size == 1 && items.has(this[0].identifier)) {
                                            val item = items.getJSONObject(this[0].identifier)
                                            if (item.has("value")) {
                                                this[0].value = item.getDouble("value").toInt()
                                            }
                                        }
                                    }
                                    it.online = true
                                } else if (ilopData.has("status")) {
                                    val status = ilopData.getString("status")
                                    it.online = status == "online"
                                }
                                break
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A group without properties goes straight to its panel, and only when it has nodes. A group
     * with properties opens GroupSwitchDialog, unless one is already showing. Each switch sends a
     * one-entry map {identifier: value} through setGroupProperty.
     */
    private fun groupClick(bean: GroupBean) {
        val propertys = bean.propertys
        if (propertys.isNullOrEmpty()) {
            if (bean.nodes.isEmpty()) return
            getGroupPanelInfo(bean)
        } else {
            if (groupSwitchDialog?.isShowing == true) return
            groupSwitchDialog = GroupSwitchDialog(requireContext(), bean.name, bean.propertys ?: mutableListOf())
                .setSwitchListener { value, property ->
                    setGroupProperty(bean.group_id, mapOf(property.identifier to value))
                }
                .setClickDetailListener {
                    if (bean.nodes.isNotEmpty()) getGroupPanelInfo(bean)
                }.apply {
                    show()
                }
        }
    }

    /**
     * Chooses by property count. With none, it goes to the OTA/panel path. With exactly one, it
     * toggles that property from the state DeviceUIStateUtil parses. With more, it opens
     * DeviceSwitchDialog, unless one is already showing.
     */
    private fun deviceClick(bean: DeviceBean, pos: Int) {
        val propertys = bean.propertys
        if (propertys.isNullOrEmpty()) {
            checkOtaVersion(bean)
        } else if (bean.propertys!!.size == 1) {
            val switchState = DeviceUIStateUtil.parseSwitchState(bean)
            sendSwitchCloud(bean.iotId, bean.propertys!![0].identifier, switchState)
        } else {
            if (switchDialog?.isShowing == true) return
            // Falls back to productName when the nickname is empty.
            val name = bean.nickName.ifEmpty { bean.productName }
            switchDialog =
                DeviceSwitchDialog(requireContext(), bean.iotId, name, bean.propertys!!)
                    .setSwitchListener { property ->
                        val currentSwitch = when (val state = property.value) {
                            is Int -> {
                                state
                            }
                            is Double -> {
                                state.toInt()
                            }
                            else -> {
                                0
                            }
                        }
                        sendSwitchCloud(bean.iotId, property.identifier, currentSwitch)
                    }
                    .setClickDetailListener {
                        checkOtaVersion(bean)
                    }
            // Property values are requested before the dialog shows. Later pushes for the same
            // iotId reach it through notifyDataSwitchDialog.
            vm.getDeviceProperties(bean.iotId)
            switchDialog?.show()
        }
    }

    private fun setGroupProperty(groupId: Int, data: Map<String, Int>) {
        // Runs on IO. The empty collect only drives the request, and its result and errors are not
        // shown.
        lifecycleScope.launch(Dispatchers.IO) {
            vm.setGroupProperties(groupId, data).collect { }
        }
    }

    private fun sendSwitchCloud(iotId: String, identifier: String, currentSwitch: Int) {
        // Inverts the state: 1 becomes 0, and any other value (0, 2, -1) becomes 1.
        val switchState = if (currentSwitch == 1) 0 else 1

        // On a successful send the UI is not changed here. The row follows the state later pushed
        // to ilopMessageData. Errors show a toast unless onException(code, false) handles them.
        vm.setProperties(iotId, mapOf(identifier to switchState)).launchAndCollectIn(this, Lifecycle.State.CREATED) {
            when (it.state.status) {
                Status.SUCCESS -> {
                    val data = it.data
                    if (data.isNullOrEmpty()) return@launchAndCollectIn
                    JsonUtil.fromJson(data, Any::class.java)
                }
                Status.FILTER -> {
                    val data = it.data
                    if (!data.isNullOrEmpty()) {
                        JsonUtil.fromJson(data, Any::class.java)
                    }
                    val code = it.state.code
                    val msg = it.state.message
                }
                Status.ERROR -> {
                    val code = it.state.code
                    val msg = it.state.message
                    val data = it.data

                    if (!onException(code, false)) {
                        showToast(msg.toString())
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * The first node must be a GroupNode with a non-null product_key, or this throws. Callers
     * check only that nodes is non-empty. The panel for that product is then fetched, reused from
     * disk or downloaded, and opened through toGroupH5Panel.
     */
    internal fun getGroupPanelInfo(data: GroupBean) {
        val productKey = (data.nodes[0] as GroupNode).product_key!!
        //获取面板
        vm.getPanelInfo(productKey).launchAndCollectIn(this, Lifecycle.State.CREATED) {
            when (it.state.status) {
                Status.LOADING -> {
                    loading(true)
                }
                Status.SUCCESS -> {
                    loading(false)
                    // With an empty body, no parsed info or a null url, the group panel opens with
                    // whatever is already on disk.
                    val devicePanelInfo = it.data.run {
                        if (this.isNullOrEmpty()) {
                            null
                        } else {
                            JsonUtil.fromJson(this, DevicePanelInfo::class.java)
                        }
                    } ?: run {
                        toGroupH5Panel(data)
                        return@launchAndCollectIn
                    }
                    if (devicePanelInfo.url == null) {
                        toGroupH5Panel(data)
                        return@launchAndCollectIn
                    }
                    // For example, h5Dir "/x/files/H5" and key "pk1" give "/x/files/H5/pk1".
                    val productH5Dir = h5Dir + File.separator + productKey
                    val file = File(productH5Dir)
                    // The download is skipped only when the stored version equals the server
                    // version, ignoring case, and the product folder exists.
                    if (DeviceManage.getPanelVersion(productKey).equals(
                            devicePanelInfo.version, true
                        ) && file.exists()
                    ) {
                        toGroupH5Panel(data)
                        return@launchAndCollectIn
                    } else {
                        downloadH5(devicePanelInfo, productKey, productH5Dir) {
                            toGroupH5Panel(data)
                        }
                    }
                }
                Status.FILTER -> {
                    loading(false)
                    val data = it.data
                    if (!data.isNullOrEmpty()) {
                        JsonUtil.fromJson(data, DevicePanelInfo::class.java)
                    }
                    val code = it.state.code
                    val msg = it.state.message
                }
                Status.ERROR -> {
                    loading(false)
                    val code = it.state.code
                    val msg = it.state.message
                    val responseData = it.data

                    MXLog.w("getPanelInfo", "error code: $code, msg: $msg")
                    // When onException does not handle the error, the panel still opens from local
                    // files or falls back to the native page.
                    if (!onException(code)) {
                        toGroupH5Panel(data)
                    }
                }
                else -> {}
            }
        }
    }

    internal fun toGroupH5Panel(data: GroupBean) {
        // Also reached from the download callbacks, so it closes the loading state that downloadH5
        // opened.
        dismissLoading()
        val node = data.nodes[0] as GroupNode
        val productKey = node.product_key!!
        // Opens the H5 group panel only when "dist/index.html" exists. The first node's iotid must
        // then be non-null. Otherwise it opens the native group info page.
        val productH5Dir = h5Dir + File.separator + productKey + "/dist/index.html"
        val file = File(productH5Dir)
        if (file.exists()) {
            MxRouter.build("/page_device/WifiGroupPanelActivity")
                .withString("web_view_path", productH5Dir)
                .withInt("group_id", data.group_id)
                .withString("product_key", productKey)
                .withInt("category_id", data.category_id)
                .withString("iotId", node.iotid!!)
                .navigation(requireContext())
        } else {
            MxRouter.build("/page/device/group_info")
                .withInt("group_id", data.group_id)
                .withInt("group_type", data.group_type)
                .navigation(requireContext())
        }
    }

    private fun checkOtaVersion(data: DeviceBean) {
        val isDebugH5 = DeviceDataCenter.isDebugH5
        if (isDebugH5) {
            val url = DeviceDataCenter.debugH5URL
            MXDialog.Builder(requireContext(), InputFilter { _, _, _, _, _, _ -> null })
                .title("是否进行调试模式")
                .edittextText(url.ifEmpty { "http://" })
                .leftButton(getString(R.string.mx_cancel)) { alertDialog, _ ->
                    alertDialog.cancel()
                    getPanelInfo(data)
                }
                .rightButton(getString(R.string.mx_confirm)) { alertDialog, _ ->
                    alertDialog.cancel()
                    toH5Panel(data)
                }
                .create().show()
        } else {
            // The OTA check runs only outside shared mode (room id null or not -1), when
            // linkTypeId is at least 7 and RoleManager.isUser() is false. Every other case goes
            // straight to getPanelInfo.
            if ((_roomId == null || _roomId != -1) && data.linkTypeId >= 7 && !RoleManager.isUser()) {
                if (data.categoryId == 130308) {
                    //摄像头
                    MxRouter.build("/page/device/DeviceCameraPanel")
                        .withString("device.name", data.nickName.ifEmpty { data.productName })
                        .withString("iotId", data.iotId).navigation(requireContext())
                } else {
                    vm.getOtaUpgradeInfo(data.iotId).launchAndCollectIn(this, Lifecycle.State.CREATED) {
                        when (it.state.status) {
                            Status.LOADING -> {
                                loading(true)
                            }
                            Status.SUCCESS -> {
                                loading(false)
                                // An empty body or failed parse skips the OTA prompt and opens the
                                // panel.
                                val otaInfo = it.data.run {
                                    if (this.isNullOrEmpty()) {
                                        null
                                    } else {
                                        JsonUtil.fromJson(this, DeviceOtaV3Bean::class.java)
                                    }
                                } ?: run {
                                    getPanelInfo(data)
                                    return@launchAndCollectIn
                                }
                                // An ota_type of 1 that needs no app confirmation opens the panel
                                // without asking.
                                if (otaInfo.ota_type == 1 && !otaInfo.need_app_confirm) {
                                    getPanelInfo(data)
                                } else {
                                    // The upgrade prompt appears only when compareVersion returns
                                    // 1 and upgrade_type is "2"; otherwise the panel opens.
                                    if (compareVersion(otaInfo.current_version, otaInfo.version) == 1 && otaInfo.upgrade_type == "2") {
                                        MXDialog.Builder(requireContext())
                                            .title(getString(R.string.mx_upgrade_tips))
                                            .content(getString(R.string.mx_ota_device_tips))
                                            .leftButton(null)
                                            .rightButton(getString(R.string.mx_ota), RoomInfoOtaDeviceHandler(otaInfo, this@RoomInfoFragment, data))
                                            .create().show()
                                    } else {
                                        getPanelInfo(data)
                                    }
                                }
                            }

                            Status.FILTER -> {
                                loading(false)
                                val data = it.data
                                if (!data.isNullOrEmpty()) {
                                    JsonUtil.fromJson(data, DeviceOtaV3Bean::class.java)
                                }
                                val code = it.state.code
                                val msg = it.state.message
                            }
                            Status.ERROR -> {
                                loading(false)
                                val code = it.state.code
                                val msg = it.state.message
                                val responseData = it.data

                                // Codes handled by onException stop here. Other errors either show
                                // the app-upgrade dialog or fall back to the panel.
                                if (!onException(code)) {
                                    if (code == 10019) {
                                        //app版本过低
                                        MXDialog.Builder(requireContext())
                                            .title(getString(R.string.mx_upgrade_tips))
                                            .content(getString(R.string.mx_upgrade_app))
                                            .leftButton(getString(R.string.mx_cancel), RoomInfoOtaCancelHandler)
                                            .rightButton(getString(R.string.mx_upgrade), RoomInfoOtaAboutHandler(this@RoomInfoFragment))
                                            .create().show()
                                    } else {
                                        getPanelInfo(data)
                                    }
                                }
                            }
                            else -> {}
                        }
                    }
                }
            } else {
                getPanelInfo(data)
            }
        }
    }

    /**
     * Same decision as getGroupPanelInfo, keyed by the device's productKey: no info or no url
     * opens the panel at once, a matching stored version with an existing folder reuses the files,
     * and anything else downloads first. For example, stored "1.0.2" against server "1.0.2" with
     * the folder present skips the download.
     */
    private fun getPanelInfo(data: DeviceBean) {
        vm.getPanelInfo(data.productKey).launchAndCollectIn(this, Lifecycle.State.CREATED) {
            when (it.state.status) {
                Status.LOADING -> {
                    loading(true)
                }
                Status.SUCCESS -> {
                    loading(false)
                    val devicePanelInfo = it.data.run {
                        if (this.isNullOrEmpty()) {
                            null
                        } else {
                            JsonUtil.fromJson(this, DevicePanelInfo::class.java)
                        }
                    } ?: run {
                        toH5Panel(data)
                        return@launchAndCollectIn
                    }
                    if (devicePanelInfo.url == null) {
                        toH5Panel(data)
                        return@launchAndCollectIn
                    }
                    val productH5Dir = h5Dir + File.separator + data.productKey
                    val file = File(productH5Dir)
                    if (DeviceManage.getPanelVersion(data.productKey).equals(
                            devicePanelInfo.version, true
                        ) && file.exists()
                    ) {
                        toH5Panel(data)
                        return@launchAndCollectIn
                    } else {
                        downloadH5(devicePanelInfo, data.productKey, productH5Dir) {
                            toH5Panel(data)
                        }
                    }
                }
                Status.FILTER -> {
                    loading(false)
                    val data = it.data
                    if (!data.isNullOrEmpty()) {
                        JsonUtil.fromJson(data, DevicePanelInfo::class.java)
                    }
                    val code = it.state.code
                    val msg = it.state.message
                }
                Status.ERROR -> {
                    loading(false)
                    val code = it.state.code
                    val msg = it.state.message
                    val responseData = it.data

                    MXLog.w("getPanelInfo", "error code: $code, msg: $msg")
                    if (!onException(code)) {
                        toH5Panel(data)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * A local "dist/index.html" opens DevicePanelActivity with the device bean, and sets
     * isShareDevice only when the room id is -1. Without local files, shared mode opens the
     * shared-device detail page and room mode opens the default detail page.
     */
    internal fun toH5Panel(data: DeviceBean) {
        dismissLoading()
        val productH5Dir = h5Dir + File.separator + data.productKey + "/dist/index.html"
        val file = File(productH5Dir)
        if (file.exists()) {
            val messenger = MxRouter.build("/page_device/DevicePanelActivity")
                .withString("web_view_path", productH5Dir)
                .withParcelable("device.bean", data)
            _roomId?.run {
                if (this == -1) {
                    messenger.withBoolean("isShareDevice", true)
                }
            }
            messenger.navigation(requireContext())
        } else {
            if (_roomId != null && _roomId == -1) {
                //跳转共享详情面页面
                MxRouter.build("/page/device/SharedDeviceDetailActivity")
                    .withString("iotId", data.iotId)
                    .navigation(requireContext())
            } else {
                //手动跳转默认面板
                MXLog.w("toH5Panel", "H5 not exist: $productH5Dir")
                MxRouter.build("/page/device/detail").withString("iotId", data.iotId).navigation(requireContext())
            }
        }
    }

    private fun downloadH5(
        devicePanelInfo: DevicePanelInfo,
        productKey: String,
        productH5Dir: String,
        complete: () -> Unit
    ) {
        // The loading state shown here is dismissed by toH5Panel or toGroupH5Panel. The archive
        // goes to cacheDir as "/<productKey>.zip". Both the success and the error handler receive
        // complete. The download is started with lifecycleScope.
        showLoading()
        DownloadManager.url(devicePanelInfo.url)
            .file(requireContext().cacheDir, File.separator + productKey + ".zip")
            .onStart(RoomInfoDownloadStartLogger)
            .onSuccess(RoomInfoDownloadSuccess(complete, productH5Dir, productKey, devicePanelInfo))
            .onError(RoomInfoDownloadError(productKey, complete)).download(lifecycleScope)
    }

    /**
     * Acts only when the open switch dialog belongs to this iotId. Each property's index in the
     * list is passed as the dialog's switch index, so the list must be in the order the dialog was
     * built from. A value of 1.0 becomes 1 through toInt.
     */
    @Throws(JSONException::class)
    private fun notifyDataSwitchDialog(notifyIotId: String, propertys: List<PropertyBean>, json: JSONObject) {
        if (switchDialog?.isShowing == true && switchDialog?.iotId == notifyIotId) {
            propertys.forEachIndexed { index, property ->
                val identifier = property.identifier
                if (json.has(identifier)) {
                    val item = json.getJSONObject(identifier)
                    if (item.has("value")) {
                        switchDialog!!.switchChange(index, item.getDouble("value").toInt())
                    }
                }
            }
        }
    }

    /**
     * BLE设备OTA升级结束后调用，上报设备的新版本号 version 。
     */
    private fun sendVersion(version: String) {
        // Nothing is sent when otaIotId is null. The reply is collected with an empty body.
        otaIotId?.let { iotId ->
            vm.updateOTAVersion(iotId, version).launchAndCollectIn(this, Lifecycle.State.CREATED) {
            }
        }
    }

    /**
     * Adapter callback for an automation's enable switch. Only ERROR results are acted on, with a
     * toast unless onException handles the code.
     */
    internal fun autoSwitchState(sceneId: Int, enable: Boolean) {
        lifecycleScope.launch {
            roomVM.modifySceneAuto(sceneId, enable)
                .collect {
                    if (it.state.status == Status.ERROR && !onException(it.state.code)) {
                        showToast(it.state.message.toString())
                    }
                }
        }
    }

    /**
     * Removes the uuid's entry from DeviceDataCenter.meshPropertiesMap and redraws the row at pos,
     * which was fixed when the runnable was created.
     */
    inner class DelayDeleteMeshRun(val pos: Int, val uuid: String) : Runnable {
        override fun run() {
            DeviceDataCenter.meshPropertiesMap.remove(uuid)
            adapter.notifyItemChanged(pos)
        }
    }
}

/*
 * Loads the current home's devices, or its groups when the launching intent's device_type extra is
 * 1, and shows them in a two-column grid split into per-room sections. Non-user roles can also
 * select items for batch delete, share or single rename. Each request result goes through
 * parseDeviceList or parseGroupList, which interleave room title rows with items and hand the list
 * to the adapter. Adapter callbacks come back into itemClick, detailClick and selectedAll; these
 * edit the selection lists, and checkBottomAction then sets the bottom bar from them. Successful
 * deletes reload the list and set a flag that makes onBackPressed post a home refresh, while cloud
 * push messages from LiveDataBus update single rows in place.
 */
package com.belderix.mxapp.page.room.ui

import android.app.Activity
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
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
import com.belderix.mxapp.base.consts.HomeDataRefresh
import com.belderix.mxapp.base.device.ui.AbsDeviceListActivity
import com.belderix.mxapp.base.device.ui.DeviceSwitchDialog
import com.belderix.mxapp.base.device.utils.DeviceDataCenter
import com.belderix.mxapp.base.device.utils.DeviceManage
import com.belderix.mxapp.base.device.utils.DeviceUIStateUtil
import com.belderix.mxapp.base.dialog.MXDialog
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.launchAndCollect
import com.belderix.mxapp.base.utils.RoleManager
import com.belderix.mxapp.base.utils.ToastUtil
import com.belderix.mxapp.base.utils.dp2px
import com.belderix.mxapp.base.utils.generateStoke
import com.belderix.mxapp.base.widget.RVItemDecorationSpace
import com.belderix.mxapp.page.room.R
import com.belderix.mxapp.page.room.adapter.RoomDeviceManagerAdapter
import com.belderix.mxapp.page.room.bean.RoomDeviceManagerTitleBean
import com.belderix.mxapp.page.room.databinding.ActivityRoomDeviceManagerBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class RoomDeviceManagerActivity : AbsDeviceListActivity<ActivityRoomDeviceManagerBinding>() {

    companion object {
        private const val TAG = "RoomDeviceManagerActivity"
    }

    /**
     * Serves the list queries and the batch deletes of devices and groups.
     */
    internal val vm: RoomViewModel by viewModels()
    /**
     * Serves single property writes (switch toggles) and OTA version updates.
     */
    internal val deviceVM: DeviceViewModel by viewModels()

    /**
     * Read once in onInit: 1 selects group mode, and any other value, including the missing-extra
     * default 0, selects device mode.
     */
    internal var deviceType = 0

    /**
     * True between tapping btnEdit and tapping the toolbar's right action; it decides whether a
     * row tap selects the row or acts on the device.
     */
    private var isEditState = false

    /**
     * These list objects are handed to the adapter constructor and, on share, to the share screen;
     * they are cleared in place rather than replaced.
     */
    private val selectedIotIds = arrayListOf<String>()
    /**
     * Holds the selected devices whose shareType is 0, so it is always a subset of selectedIotIds;
     * while it is non-empty the share button stays hidden.
     */
    private val notShareIotIds by lazy { mutableListOf<String>() }

    private val selectedGroupIds by lazy { mutableListOf<Int>() }

    /**
     * Set only after a successful delete; onBackPressed reads it to decide whether the home screen
     * must reload.
     */
    internal var isRefreshHomeData = false

    override fun getLayoutBinding(): ActivityRoomDeviceManagerBinding {
        return ActivityRoomDeviceManagerBinding.inflate(layoutInflater)
    }

    /**
     * Order matters: initView attaches the adapter before any data arrives, and inject wires the
     * listeners before loading starts. The loading indicator shown here is dismissed only by the
     * findGroup or findDevice callbacks.
     */
    override fun onInit() {
        deviceType = intent.getIntExtra("device_type", 0)

        initView()

        checkViewState()

        inject()

        showLoading()

        if (deviceType == 1) {
            binding.toolbar.title(getString(R.string.mx_group_manage))
            findGroup()
        } else {
            binding.toolbar.title(getString(R.string.mx_device_manage))
            findDevice(1)
        }
    }

    private fun initView() {
        // Title rows take both columns and items take one, so each room header gets a full row and
        // its items sit two per row beneath it.
        binding.rvDevice.layoutManager = GridLayoutManager(this, 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when (adapter.data[position]) {
                        is RoomDeviceManagerTitleBean -> {
                            2
                        }

                        else -> {
                            1
                        }
                    }
                }

            }
        }
        binding.rvDevice.addItemDecoration(
            RVItemDecorationSpace(
                left = 10.dp2px(), right = 10.dp2px()
            )
        )
        binding.rvDevice.adapter = adapter

        // The empty-state icon is tinted with the app's configured theme color.
        val color =
            ContextCompat.getColor(applicationContext, AppConfigManager.appColorRes)
        binding.emptyView.setIconColor(color)
    }

    /**
     * Sets the starting visibility of share and delete from the DeviceManage feature flags;
     * checkBottomAction later hides or shows them per selection.
     */
    private fun checkViewState() {
        if (DeviceManage.isSupportDeviceShare()) {
            binding.layoutShare.visibility = View.VISIBLE
        } else {
            binding.layoutShare.visibility = View.GONE
        }
        if (DeviceManage.isSupportAddDevice()) {
            binding.layoutDelete.visibility = View.VISIBLE
        } else {
            binding.layoutDelete.visibility = View.GONE
        }
    }

    private fun inject() {
        // Edit and done are wired only for roles other than plain user, so plain users can browse
        // and search but never select.
        if (!RoleManager.isUser()) {
            // The right toolbar action acts as done: it leaves edit state, empties its own text,
            // restores edit and search, hides the bottom bar and clears all three selection lists
            // before the adapter redraws.
            binding.toolbar.right {
                isEditState = false
                binding.toolbar.rightText("")
                binding.btnEdit.visibility = View.VISIBLE
                binding.btnSearch.visibility = View.VISIBLE
                binding.layoutBottom.visibility = View.GONE
                selectedGroupIds.clear()
                selectedIotIds.clear()
                notShareIotIds.clear()
                if (deviceType == 1) {
                    binding.toolbar.title(getString(R.string.mx_group_manage))
                } else {
                    binding.toolbar.title(getString(R.string.mx_device_manage))
                }
                adapter.updateDataEditState(isEditState)
            }

            // Enters edit state: it hides edit and search, retitles the bar and turns the right
            // action into the done button.
            binding.btnEdit.setOnClickListener {
                isEditState = true
                binding.btnEdit.visibility = View.GONE
                binding.btnSearch.visibility = View.GONE
                binding.toolbar.title(getString(R.string.mx_please_select))
                    .rightText(getString(R.string.mx_done))
                adapter.updateDataEditState(isEditState)
            }
        }

        binding.btnSearch.setOnClickListener {
            MxRouter.build("/page_device/DeviceManageSearchActivity")
                .withInt("device_type", deviceType)
                .navigation(this@RoomDeviceManagerActivity)
        }

        binding.toolbar.left {
            onBackPressed()
        }

        // Share opens the account picker with the selected device ids; with nothing selected the
        // tap is ignored.
        binding.layoutShare.setOnClickListener {
            if (selectedIotIds.isEmpty()) return@setOnClickListener
            MxRouter.build("/page/share/DeviceShareAccountActivity")
                .withStringArrayList("iotids", selectedIotIds)
                .navigation(this@RoomDeviceManagerActivity)
        }

        // The confirm text is picked once, which holds because deviceType is fixed in onInit
        // before inject runs.
        val s =
            if (deviceType == 1) getString(R.string.mx_dissolve_group_tips) else getString(R.string.mx_del_device_batch_des)

        binding.layoutDelete.setOnClickListener {
            MXDialog.Builder(this@RoomDeviceManagerActivity)
                .title(getString(R.string.mx_tips))
                .content(s)
                .leftButton(getString(R.string.mx_cancel)) { dialog: AlertDialog, _: String? ->
                    dialog.dismiss()
                }
                .rightButton(getString(R.string.mx_confirm)) { dialog: AlertDialog, _: String? ->
                    dialog.dismiss()
                    // The same confirm dialog serves both modes; deviceType routes it to the group
                    // or device batch delete.
                    if (deviceType == 1) deleteGroup() else deleteDevice()
                }
                .create()
                .show()
        }

        // Rename is only visible when exactly one item is selected, so the scan takes the first
        // selected device or group in adapter order and remembers its row index.
        binding.layoutRename.setOnClickListener {
            var index = -1
            var device: DeviceBean? = null
            var group: GroupBean? = null
            for ((i, item) in adapter.data.withIndex()) {
                if (item is DeviceBean) {
                    if (selectedIotIds.contains(item.iotId)) {
                        index = i
                        device = item
                        break
                    }
                } else if (item is GroupBean) {
                    if (selectedGroupIds.contains(item.group_id)) {
                        index = i
                        group = item
                        break
                    }
                }
            }
            // The new name goes to the cloud; the row shows it once the cloud has taken it.
            val row = kotlin.jvm.internal.Ref.IntRef().apply { element = index }
            device?.let { bean ->
                val editText = bean.nickName.ifEmpty { bean.productName }
                showRenameDialog(editText, DeviceNameChangeHandler(this, bean, row))
            }
            group?.let { bean ->
                showRenameDialog(bean.name, GroupNameChangeHandler(this, bean, row))
            }
        }

        // Each push on this bus key is parsed as a JSON object and applied to the matching device
        // row by ilopMessageData.
        LiveDataBus.with<String>("device.cloud.data").observe(this@RoomDeviceManagerActivity) { data ->
            ilopMessageData(JSONObject(data))
        }
    }

    /**
     * Queries every group of the home from AppConfigManager with no further filters. A null or
     * empty result clears the adapter and shows the empty view; otherwise the groups are sectioned
     * by room.
     */
    private fun findGroup() {
        launchAndCollect(vm.findGroups(AppConfigManager.getUseHomeId(), null, null), Lifecycle.State.CREATED) {
            when (it.state.status) {
                NetState.Status.SUCCESS -> {
                    val groups = JsonUtil.fromJsonMXList(it.data, GroupBean::class.java)
                    if (groups.isNullOrEmpty()) {
                        adapter.setData(emptyList())
                        showEmptyView()
                        dismissLoading()
                    } else {
                        parseGroupList(groups)
                        dismissLoading()
                    }
                }

                NetState.Status.ERROR -> {
                    // onException returns true when it has dealt with the error code itself; only
                    // otherwise is the server message toasted.
                    if (!onException(it.state.code)) {
                        showToast(it.state.message.toString())
                    }
                    showEmptyView()
                    dismissLoading()
                }

                else -> {}
            }
        }
    }

    /**
     * Groups items by room_id while keeping the order in which each room first appears. Example:
     * groups in rooms 3, 5, 3 give [title(3, count 2), g1, g3, title(5, count 1), g2]. The title
     * takes its room name from the first group of that room.
     */
    private fun parseGroupList(devices: List<GroupBean>) {
        val map = hashMapOf<Int, ArrayList<GroupBean>>()
        val list = arrayListOf<Int>()
        devices.forEach {
            if (map.containsKey(it.room_id)) {
                map[it.room_id]?.add(it)
            } else {
                list.add(it.room_id)
                map[it.room_id] = arrayListOf(it)
            }
        }
        val newList = arrayListOf<Any>()
        list.forEach {
            // Every id in list was put into map in the same step, so this fallback never skips a
            // room.
            val data = map[it] ?: return@forEach
            newList.add(RoomDeviceManagerTitleBean(data[0].room_name, it, data.size))
            newList.addAll(data)
        }
        adapter.setData(newList)
    }

    /**
     * Collects devices across pages until the last page has been loaded.
     */
    private val deviceList by lazy { mutableListOf<DeviceBean>() }

    /**
     * Fetches one page and recurses to the next page; only the final page triggers parsing and
     * dismisses loading.
     */
    private fun findDevice(pageNo: Int) {
        // Page 1 starts a fresh load, so devices from an earlier load or delete are dropped first.
        if (pageNo == 1) deviceList.clear()
        launchAndCollect(
            vm.findDevices(AppConfigManager.getUseHomeId(), null, null, pageNo),
            Lifecycle.State.CREATED
        ) {
            when (it.state.status) {
                NetState.Status.SUCCESS -> {
                    val devices = JsonUtil.fromJsonMXList(it.data, DeviceBean::class.java)
                    // An empty page can follow a page of exactly 199; the devices already gathered
                    // are still shown, and the empty view only appears when the total is zero.
                    if (devices.isNullOrEmpty()) {
                        parseDeviceList(deviceList)
                        showEmptyView()
                        dismissLoading()
                    } else {
                        deviceList.addAll(devices)
                        // a full page means the next page may hold more devices
                        if (devices.size == 199) {
                            // Example: pages of 199 and then 50 make two requests, and 249 devices
                            // are parsed in one pass.
                            findDevice(pageNo + 1)
                        } else {
                            parseDeviceList(deviceList)
                            dismissLoading()
                        }
                    }
                }

                NetState.Status.ERROR -> {
                    if (!onException(it.state.code)) {
                        showToast(it.state.message.toString())
                    }
                    showEmptyView()
                    dismissLoading()
                }

                else -> {}
            }
        }
    }

    /**
     * Builds the same room-sectioned layout as parseGroupList, keyed by roomId and titled with the
     * first device's roomName.
     */
    private fun parseDeviceList(devices: List<DeviceBean>) {
        val map = hashMapOf<Int, ArrayList<DeviceBean>>()
        val list = arrayListOf<Int>()
        devices.forEach {
            if (map.containsKey(it.roomId)) {
                map[it.roomId]?.add(it)
            } else {
                list.add(it.roomId)
                map[it.roomId] = arrayListOf(it)
            }
        }
        val newList = arrayListOf<Any>()
        list.forEach {
            val data = map[it] ?: return@forEach
            newList.add(RoomDeviceManagerTitleBean(data[0].roomName, it, data.size))
            newList.addAll(data)
        }
        adapter.setData(newList)
    }

    /**
     * Also hides the bottom bar. The empty view only shows when the adapter holds no rows, so a
     * failed reload keeps an existing list visible.
     */
    private fun showEmptyView() {
        binding.layoutBottom.visibility = View.GONE
        binding.emptyView.visibility = if (adapter.data.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Created lazily on first access, which happens in initView. The selection lists and three row
     * callbacks (tap, detail, title select-all) are passed in.
     */
    internal val adapter by lazy {
        RoomDeviceManagerAdapter(
            selectedIotIds, selectedGroupIds,
            {
                itemClick(it)
            },
            {
                detailClick(it)
            },
            {
                selectedAll(it)
            }
        )
    }

    /**
     * Taps on title rows fall through the when and do nothing.
     */
    internal fun itemClick(pos: Int) {
        when (val data = adapter.data[pos]) {
            is DeviceBean -> {
                // In edit state a tap selects the device.
                if (isEditState) {
                    // A deselect also drops the id from notShareIotIds when it has shareType 0,
                    // which keeps that list a subset of the selection.
                    if (selectedIotIds.contains(data.iotId)) {
                        selectedIotIds.remove(data.iotId)
                        if (data.shareType == 0) {
                            notShareIotIds.remove(data.iotId)
                        }
                    } else {
                        selectedIotIds.add(data.iotId)
                        // The contains check stops duplicates when a device was already added by a
                        // room-wide select.
                        if (data.shareType == 0 && !notShareIotIds.contains(data.iotId)) {
                            notShareIotIds.add(data.iotId)
                        }
                    }
                    // Only the tapped row is redrawn; the bottom bar is then recomputed from the
                    // new selection.
                    adapter.notifyItemChanged(pos)
                    checkBottomAction()
                } else if (data.propertys?.size == 1) {
                    // Outside edit state a tap flips a one-switch device, as on the search screen.
                    sendSwitchCloud(data.iotId, data.propertys[0].identifier, DeviceUIStateUtil.parseSwitchState(data))
                }
            }

            is GroupBean -> {
                // Outside edit state a group tap does nothing; its panel opens only through
                // detailClick.
                if (isEditState) {
                    if (selectedGroupIds.contains(data.group_id)) {
                        selectedGroupIds.remove(data.group_id)
                    } else {
                        selectedGroupIds.add(data.group_id)
                    }
                    adapter.notifyItemChanged(pos)
                    checkBottomAction()
                }
            }
        }
    }

    /**
     * A device opens its panel through checkOtaVersion. A group opens a panel only when it has
     * nodes, since the panel is chosen from its first node's product key.
     */
    internal fun detailClick(pos: Int) {
        when (val data = adapter.data[pos]) {
            is DeviceBean -> {
                checkOtaVersion(data)
            }

            is GroupBean -> {
                if (data.nodes.isNotEmpty()) {
                    getGroupPanelInfo(data)
                }
            }
        }
    }

    /**
     * Toggles a room title's isSelected flag and applies the new value to every device or group in
     * that room.
     */
    internal fun selectedAll(pos: Int) {
        (adapter.data[pos] as? RoomDeviceManagerTitleBean)?.apply {
            // This local holds the negation of the title's current flag, which is then stored back
            // on the title.
            val isSelected = !isSelected
            this.isSelected = isSelected
            // Adds skip ids that are already present, and removes drop them, so repeated room-wide
            // toggles never duplicate entries.
            adapter.data.forEach { item ->
                when (item) {
                    is DeviceBean -> {
                        if (roomId == item.roomId) {
                            if (isSelected) {
                                if (!selectedIotIds.contains(item.iotId)) {
                                    selectedIotIds.add(item.iotId)
                                }
                                if (item.shareType == 0 && !notShareIotIds.contains(item.iotId)) {
                                    notShareIotIds.add(item.iotId)
                                }
                            } else {
                                selectedIotIds.remove(item.iotId)
                                if (item.shareType == 0) {
                                    notShareIotIds.remove(item.iotId)
                                }
                            }
                        }
                    }

                    is GroupBean -> {
                        if (roomId == item.room_id) {
                            if (isSelected) {
                                if (!selectedGroupIds.contains(item.group_id)) {
                                    selectedGroupIds.add(item.group_id)
                                }
                            } else {
                                selectedGroupIds.remove(item.group_id)
                            }
                        }
                    }
                }
            }
            // A full redraw is used because any number of rows in the room may have changed.
            adapter.notifyDataSetChanged()
            checkBottomAction()
        }
    }

    /**
     * Sends all selected device ids in one request and keeps loading shown through the reload.
     */
    internal fun deleteDevice() {
        showLoading()
        launchAndCollect(vm.deleteDevice(selectedIotIds), Lifecycle.State.CREATED) {
            when (it.state.status) {
                NetState.Status.SUCCESS -> {
                    val commonText = it.data
                    if (!commonText.isNullOrEmpty()) {
                        val data = JsonUtil.fromJson(commonText, Any::class.java)
                    }
                    // Clearing the selections before findDevice(1) means the rebuilt rows start
                    // unselected; the page-1 reload also empties the cached deviceList.
                    isRefreshHomeData = true
                    showToast(getString(R.string.mx_del_success))
                    selectedIotIds.clear()
                    notShareIotIds.clear()
                    findDevice(1)
                }

                NetState.Status.ERROR -> {
                    // Loading is dismissed before the error check so that it also closes when
                    // onException handles the code.
                    dismissLoading()
                    if (onException(it.state.code)) {
                        return@launchAndCollect
                    }
                    showToast(it.state.message.toString())
                }

                else -> {}
            }
        }
    }

    /**
     * Works like deleteDevice for the selected group ids, reloading through findGroup.
     */
    internal fun deleteGroup() {
        showLoading()
        launchAndCollect(vm.deleteGroup(selectedGroupIds), Lifecycle.State.CREATED) {
            when (it.state.status) {
                NetState.Status.SUCCESS -> {
                    val commonText = it.data
                    if (!commonText.isNullOrEmpty()) {
                        val data = JsonUtil.fromJson(commonText, Any::class.java)
                    }
                    isRefreshHomeData = true
                    selectedGroupIds.clear()
                    showToast(getString(R.string.mx_del_success))
                    findGroup()
                }

                NetState.Status.ERROR -> {
                    dismissLoading()
                    if (onException(it.state.code)) {
                        return@launchAndCollect
                    }
                    showToast(it.state.message.toString())
                }

                else -> {}
            }
        }
    }

    /**
     * Sets the bottom bar from the selection: an empty selection hides it. Groups never offer
     * share, and rename needs exactly one selected item. Example: two devices, one with shareType
     * 0, shows the bar but hides both share and rename.
     */
    private fun checkBottomAction() {
        if (selectedGroupIds.isEmpty() && selectedIotIds.isEmpty()) {
            binding.layoutBottom.visibility = View.GONE
        } else {
            binding.layoutBottom.visibility = View.VISIBLE
            if (selectedGroupIds.isNotEmpty()) {
                binding.layoutShare.visibility = View.GONE
                binding.layoutRename.visibility =
                    if (selectedGroupIds.size + selectedIotIds.size == 1) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            } else if (selectedIotIds.isNotEmpty()) {
                // When sharing is unsupported, share is left alone and stays hidden from
                // checkViewState.
                if (DeviceManage.isSupportDeviceShare()) {
                    binding.layoutShare.visibility =
                        if (notShareIotIds.isNotEmpty()) View.GONE else View.VISIBLE
                }
                // In this branch the selection is non-empty, so rename shows exactly when one
                // device is selected.
                binding.layoutRename.visibility =
                    if (selectedIotIds.size > 1) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * Shows the name dialog prefilled with editText and calls confirm with the entered text.
     */
    private fun showRenameDialog(editText: String, confirm: (name: String) -> Unit) {
        MXDialog.Builder(this)
            .title(if (deviceType == 1) getString(R.string.mx_group_name) else getString(R.string.mx_device_name))
            .edittextHint(getString(R.string.mx_input_name))
            .edittextText(editText)
            .edittextBg(
                generateStoke(
                    width = 2,
                    color = ContextCompat.getColor(
                        applicationContext,
                        AppConfigManager.appColorRes
                    ),
                    radius = 8
                )
            )
            .leftButton(getString(R.string.mx_cancel)) { dialog: AlertDialog, _: String? ->
                dialog.dismiss()
            }
            .rightButton(getString(R.string.mx_confirm)) { dialog: AlertDialog, name: String? ->
                if (name?.trim().isNullOrEmpty()) {
                    // Input that is empty or only whitespace keeps the dialog open and shows a
                    // toast.
                    ToastUtil.showLongToast(this, getString(R.string.mx_no_input))
                    return@rightButton
                }
                dialog.dismiss()
                // The untrimmed text is passed on; the check above guarantees it is non-null here.
                confirm(name!!)
            }
            .create()
            .show()
    }

    /**
     * Writes the opposite of the current switch value to the single property. The request does not
     * change the row itself.
     */
    private fun sendSwitchCloud(iotId: String, identifier: String, currentSwitch: Int) {
        // Only 1 maps to 0; any other state, such as 0 or an unknown value, maps to 1.
        val switch = if (currentSwitch == 1) 0 else 1
        launchAndCollect(
            deviceVM.setProperties(iotId, mapOf(identifier to switch)),
            Lifecycle.State.CREATED
        ) {
            when (it.state.status) {
                NetState.Status.SUCCESS -> {
                    val commonText = it.data
                    if (!commonText.isNullOrEmpty()) {
                        val data = JsonUtil.fromJson(commonText, Any::class.java)
                    }
                }

                NetState.Status.ERROR -> {
                    if (onException(it.state.code)) {
                        return@launchAndCollect
                    }
                    showToast(it.state.message.toString())
                }

                else -> {}
            }
        }
    }

    /**
     * The group panel is chosen by the product key of the group's first node; detailClick calls
     * this only when nodes is non-empty.
     */
    private fun getGroupPanelInfo(data: GroupBean) {
        val productKey = data.nodes[0].product_key!!
        getPanelInfo(productKey) {
            toGroupH5Panel(data)
        }
    }

    private var otaIotId: String? = null

    /**
     * Registered as a property initializer, because the Activity Result API requires registration
     * before the activity is started.
     */
    private val otaLaunch =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.getStringExtra("version")?.let { version ->
                    sendVersion(version)
                }
            }
        }

    private fun sendVersion(version: String) {
        // Without a stored device id the version is not sent.
        val iotId = otaIotId ?: return
        launchAndCollect(
            deviceVM.updateOTAVersion(iotId, version),
            Lifecycle.State.CREATED
        ) {
            when (it.state.status) {
                NetState.Status.SUCCESS -> {
                    val commonText = it.data
                    if (!commonText.isNullOrEmpty()) {
                        val data = JsonUtil.fromJson(commonText, Any::class.java)
                    }
                }

                else -> {}
            }
        }
    }

    private fun checkOtaVersion(data: DeviceBean) {
        // Devices with linkTypeId of at least 7, opened by a non-user role, go through the camera
        // route or an OTA check before the panel. Lower link types, and every device for plain
        // users, go straight to panel lookup.
        if (data.linkTypeId >= 7 && !RoleManager.isUser()) {
            // cameras open their own panel
            if (data.categoryId == 130308) {
                MxRouter.build("/page/device/DeviceCameraPanel")
                    .withString("device.name", data.nickName.ifEmpty { data.productName })
                    .withString("iotId", data.iotId)
                    .navigation(this@RoomDeviceManagerActivity)
            } else {
                checkOta(data.iotId, data.productKey) {
                    toH5Panel(data)
                }
            }
        } else {
            getPanelInfo(data.productKey) {
                toH5Panel(data)
            }
        }
    }

    /**
     * The refresh event is posted before the activity finishes, and only when a delete has
     * succeeded since the screen opened.
     */
    override fun onBackPressed() {
        if (isRefreshHomeData) {
            LiveDataBus.with("home.data.refresh").postValue(HomeDataRefresh.DEVICE)
        }
        super.onBackPressed()
    }

    inner class DelayDeleteMeshRun(val pos: Int, val uuid: String) : Runnable {

        override fun run() {
            DeviceDataCenter.meshPropertiesMap.remove(uuid)
            adapter.notifyItemChanged(pos)
        }
    }

    private var switchDialog: DeviceSwitchDialog? = null

    /**
     * Forwards new values only while the switch dialog is showing for the same device. The dialog
     * is given the position of each property in the propertys list.
     */
    private fun notifyDataSwitchDialog(
        notifyIotId: String,
        propertys: List<PropertyBean>,
        json: JSONObject
    ) {
        switchDialog?.apply {
            if (isShowing && iotId == notifyIotId) {
                propertys.forEachIndexed { i, property ->
                    if (json.has(property.identifier)) {
                        switchChange(i, json.getInt(property.identifier))
                    }
                }
            }
        }
    }

    /**
     * Applies one push message to the first row whose iotId matches; messages without iotId, or
     * for devices not in the list, change nothing.
     */
    private fun ilopMessageData(json: JSONObject) {
        adapter.data.forEachIndexed { i, any ->
            if (any is DeviceBean && json.has("iotId") && json.getString("iotId") == any.iotId) {
                if (json.has("items")) {
                    any.propertys?.let { p ->
                        val items = json.getJSONObject("items")
                        // A value is written back only for single-property devices. For example,
                        // items {"id":{"value":1.0}} sets the property to 1.
                        if (p.size == 1 && items.has(p[0].identifier)) {
                            val item = items.getJSONObject(p[0].identifier)
                            if (item.has("value")) {
                                p[0].value = item.getDouble("value").toInt()
                            }
                        }
                        notifyDataSwitchDialog(any.iotId, p, items)
                    }
                    // A message with items also marks the device online; otherwise a status
                    // message sets online only when its status is exactly "online".
                    any.online = true
                } else if (json.has("status")) {
                    any.online = json.getString("status") == "online"
                }
                // The row is redrawn on the main dispatcher of the lifecycle scope, so observers
                // on other threads are not a concern.
                lifecycleScope.launch(Dispatchers.Main) {
                    adapter.notifyItemChanged(i)
                }
                // Returns after the first match, so a device that appears in two rows only has its
                // first row updated.
                return
            }
        }
    }
}

/*
 * Lets the user choose which devices, or which groups when the launch intent sets device_type to
 * 1, belong to one room of a home. On start it pages through all devices or groups of the home and
 * splits each page into the room's own list and an outside list, each shown by its own
 * RecyclerView adapter. The room adapter's remove listener and the outside adapter's add listener,
 * through a confirmation dialog, move items between the two lists. Saving sends the room adapter's
 * current list to the view model; on success it posts a room-list refresh on the event bus and
 * finishes with a result code and an item count.
 */
package com.belderix.mxapp.page.room.ui

import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.belderix.lib.api.device.bean.DeviceBean
import com.belderix.lib.api.room.viewmodel.RoomViewModel
import com.belderix.lib_http.response.NetState
import com.belderix.lib_utils.LiveDataBus
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.consts.HomeDataRefresh
import com.belderix.mxapp.base.dialog.MXDialog
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.dp2px
import com.belderix.mxapp.base.widget.RVItemDecorationSpace
import com.belderix.mxapp.base.widget.SimpleItemTouchHelperCallback
import com.belderix.mxapp.page.room.R
import com.belderix.mxapp.page.room.adapter.RoomEditDevicesAdapter
import com.belderix.mxapp.page.room.adapter.RoomEditDevicesOutsideAdapter
import com.belderix.mxapp.page.room.bean.RoomEditWritePresetBean
import com.belderix.mxapp.page.room.databinding.ActivityRoomSettingDeviceBinding
import kotlinx.coroutines.launch

class RoomSettingDeviceActivity : MXBusinessActivity<ActivityRoomSettingDeviceBinding>() {

    /**
     * Resolved through the activity's ViewModelProvider, so the same instance survives
     * configuration changes for as long as this activity lives.
     */
    private val viewModel: RoomViewModel by viewModels()

    private val oldRoomDevices by lazy { mutableListOf<DeviceBean>() }

    private val roomWritePresetDevices by lazy { mutableListOf<RoomEditWritePresetBean>() }
    private val roomNoWritePresetDevices by lazy { mutableListOf<DeviceBean>() }

    /**
     * -1 means no home id came with the intent, and onInit closes the screen before anything is
     * loaded.
     */
    private var editHomeId = -1
    /**
     * Compared with each bean's roomId to decide which list an item lands in; when the extra is
     * missing it stays -1, so only items whose roomId is also -1 count as inside the room.
     */
    private var editRoomId = -1
    private var isDefaultRoom = false
    private var roomGroupAddress = -1
    /**
     * 1 switches loading, saving and the empty-view text to groups; any other value uses the
     * device path.
     */
    private var deviceType = 0

    private var isExistWritePresetFailed = false

    /**
     * Both adapters are created on first use in onInit, and these same instances are shared by the
     * list views, the move listeners, the paging callbacks and save.
     */
    private val roomEditDevicesAdapter: RoomEditDevicesAdapter by lazy { RoomEditDevicesAdapter() }
    private val roomEditDevicesOutsideAdapter: RoomEditDevicesOutsideAdapter by lazy { RoomEditDevicesOutsideAdapter() }

    override fun getLayoutBinding() = ActivityRoomSettingDeviceBinding.inflate(layoutInflater)

    override fun onInit() {
        // The home id is the only extra checked up front, because both loaders need it.
        editHomeId = intent.getIntExtra("home.id", -1)
        if (editHomeId == -1) {
            finish()
            return
        }
        editRoomId = intent.getIntExtra("room_id", -1)
        deviceType = intent.getIntExtra("device_type", 0)
        isDefaultRoom = intent.getBooleanExtra("is_default_room", false)
        // The touch helper takes its callback from the room adapter, so gestures on the room list
        // are handled by that adapter, and save later sends items in whatever order that adapter
        // holds them.
        val itemTouchHelper = ItemTouchHelper(SimpleItemTouchHelperCallback(roomEditDevicesAdapter))
        itemTouchHelper.attachToRecyclerView(binding.roomDeviceList)
        binding.roomDeviceList.addItemDecoration(RVItemDecorationSpace(10.dp2px(), 10.dp2px(), 10.dp2px()))
        binding.roomDeviceList.layoutManager = LinearLayoutManager(this)
        binding.roomDeviceList.adapter = roomEditDevicesAdapter
        binding.deviceOutsideList.addItemDecoration(RVItemDecorationSpace(10.dp2px(), 10.dp2px(), 10.dp2px()))
        binding.deviceOutsideList.layoutManager = LinearLayoutManager(this)
        binding.deviceOutsideList.adapter = roomEditDevicesOutsideAdapter
        // Removing an item from the room list hands it to the outside adapter, so it can be added
        // back before saving.
        roomEditDevicesAdapter.setRemoveListener {
            roomEditDevicesOutsideAdapter.deleteFromRoom(it)
        }
        // Adding from the outside list goes through a confirmation dialog rather than straight
        // into the room list.
        roomEditDevicesOutsideAdapter.setAddListener {
            addOutsideDevice(it)
        }
        val roomName = intent.getStringExtra("room_name")!!
        binding.toolbar.title(roomName)
            .left { finish() }
            .right(getString(R.string.mx_save)) {
                save()
            }
        // The loader picked below is responsible for dismissing this indicator, either on an error
        // or after a successful page.
        showLoading()
        if (deviceType == 1) {
            findGroups()
        } else {
            findDevices()
        }
    }

    /**
     * Each call starts its own collector for one page; later pages are requested from inside the
     * success branch, so pages load one after another, never in parallel.
     */
    private fun findDevices(pageNo: Int = 1) {
        val flow = viewModel.findDevices(
            editHomeId,
            null,
            null,
            pageNo
        )
        lifecycleScope.launch {
            // Collection runs while the activity is at least CREATED and is cancelled when it is
            // destroyed, so a finished screen stops receiving page results.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect { response ->
                    when (response.state.status) {
                        NetState.Status.SUCCESS -> {
                            val list = JsonUtil.fromJsonMXList(response.data, DeviceBean::class.java)
                            val roomDevices = mutableListOf<DeviceBean>()
                            val outsideDevices = mutableListOf<DeviceBean>()
                            list?.forEach {
                                // Items whose roomId differs from editRoomId, including ones
                                // assigned to other rooms, all go to the outside list.
                                if (it.roomId == editRoomId) {
                                    roomDevices.add(it)
                                } else {
                                    outsideDevices.add(it)
                                }
                            }
                            oldRoomDevices.addAll(roomDevices)
                            // Page 1 replaces each adapter's contents and also passes
                            // isDefaultRoom to the room adapter; later pages are appended to what
                            // is already shown.
                            if (pageNo == 1) {
                                roomEditDevicesAdapter.notifyList(isDefaultRoom, roomDevices)
                                roomEditDevicesOutsideAdapter.notifyList(outsideDevices)
                            } else {
                                roomEditDevicesAdapter.appendNotifyList(roomDevices)
                                roomEditDevicesOutsideAdapter.appendNotifyList(outsideDevices)
                            }
                            // Here loading is hidden after every successful page, so the indicator
                            // disappears after page 1 even while further pages are still being
                            // fetched.
                            dismissLoading()
                            //是否存在更多
                            if ((list?.size ?: 0) >= 199) {
                                // A page holding 199 or more items is taken to mean that more may
                                // follow. For example, pages of 199 and then 40 items stop after
                                // page 2, leaving 239 items spread across both adapters.
                                findDevices(pageNo + 1)
                            } else {
                                // The empty view appears only once the last page is in and both
                                // adapters hold nothing.
                                if (roomEditDevicesAdapter.itemCount == 0 &&
                                    roomEditDevicesOutsideAdapter.itemCount == 0
                                ) {
                                    showEmptyView()
                                }
                            }
                        }
                        NetState.Status.FILTER -> {
                            JsonUtil.fromJsonMXList(response.data, DeviceBean::class.java)
                        }
                        NetState.Status.ERROR -> {
                            val code = response.state.code
                            val message = response.state.message
                            dismissLoading()
                            // When onException returns false for the error code, the server
                            // message is shown as a toast instead.
                            if (!onException(code)) {
                                showToast(message.toString())
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Follows the same paging and splitting as findDevices, but it hides loading only after the
     * last page or on an error.
     */
    private fun findGroups(pageNo: Int = 1) {
        val flow = viewModel.findGroups(editHomeId, null, pageNo = pageNo)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect { response ->
                    when (response.state.status) {
                        NetState.Status.SUCCESS -> {
                            val list = JsonUtil.fromJsonMXList(response.data, DeviceBean::class.java)
                            val roomDevices = mutableListOf<DeviceBean>()
                            val outsideDevices = mutableListOf<DeviceBean>()
                            list?.forEach {
                                // Every parsed item is tagged with device_type 1 before it is
                                // split, matching the group mode of this screen.
                                it.device_type = 1
                                if (it.roomId == editRoomId) {
                                    roomDevices.add(it)
                                } else {
                                    outsideDevices.add(it)
                                }
                            }
                            if (pageNo == 1) {
                                roomEditDevicesAdapter.notifyList(isDefaultRoom, roomDevices)
                                roomEditDevicesOutsideAdapter.notifyList(outsideDevices)
                            } else {
                                roomEditDevicesAdapter.appendNotifyList(roomDevices)
                                roomEditDevicesOutsideAdapter.appendNotifyList(outsideDevices)
                            }
                            //是否存在更多
                            if ((list?.size ?: 0) >= 199) {
                                findGroups(pageNo + 1)
                            } else {
                                // The indicator stays up across all pages and is dismissed only
                                // here, once a page arrives with fewer than 199 items.
                                dismissLoading()
                                if (roomEditDevicesAdapter.itemCount == 0 && roomEditDevicesOutsideAdapter.itemCount == 0) {
                                    showEmptyView()
                                }
                            }
                        }
                        NetState.Status.FILTER -> {
                            JsonUtil.fromJsonMXList(response.data, DeviceBean::class.java)
                        }
                        NetState.Status.ERROR -> {
                            val code = response.state.code
                            val message = response.state.message
                            dismissLoading()
                            if (!onException(code)) {
                                showToast(message.toString())
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Hides both section titles and picks the empty text from deviceType, group or device.
     */
    private fun showEmptyView() {
        binding.emptyView.visibility = View.VISIBLE
        binding.tvTitleAdded.visibility = View.GONE
        binding.tvTitleOut.visibility = View.GONE
        if (deviceType == 1) {
            binding.emptyView.content(getString(R.string.mx_no_group))
        } else {
            binding.emptyView.content(getString(R.string.mx_no_device))
        }
    }

    /**
     * Shows a confirmation dialog; cancelling leaves both lists untouched.
     */
    private fun addOutsideDevice(deviceBean: DeviceBean) {
        MXDialog.Builder(this).title(getString(R.string.mx_room_move_to_room))
            .leftButton(getString(R.string.mx_cancel)) { dialog, _ ->
                dialog.cancel()
            }.rightButton(getString(R.string.mx_confirm)) { dialog, _ ->
                dialog.cancel()
                // An item confirmed into the room is marked shown, then taken out of the outside
                // adapter and added to the room adapter.
                deviceBean.show = true
                roomEditDevicesOutsideAdapter.addToRoom(deviceBean)
                roomEditDevicesAdapter.addDevice(deviceBean)
            }.apply {
                // The explanatory line is added only when the item already belongs to a named
                // room; it fills the format with the word for group or device and that room's
                // name.
                if (deviceBean.roomName.isNotEmpty()) {
                    content(String.format(getString(R.string.mx_room_move_device_des), if (deviceType == 1) getString(R.string.mx_group) else getString(R.string.mx_devices), deviceBean.roomName))
                }
            }.create().show()
    }

    /**
     * Sends the room adapter's whole list as maps in adapter order: group_id and show in group
     * mode, iotid and show otherwise. A null list from the adapter sends an empty list.
     */
    private fun save() {
        if (deviceType == 1) {
            val json = mutableListOf<Map<String, Any>>()
            roomEditDevicesAdapter.getDeviceList()?.forEach {
                // The show flag of every entry is sent as well, so the count reported below
                // includes entries whose show is false.
                json.add(mapOf("group_id" to it.group_id, "show" to it.show))
            }
            val flow = viewModel.updateRoomGroup(
                editRoomId,
                json
            )
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    flow.collect { response ->
                        when (response.state.status) {
                            // The save call drives its own loading indicator from the flow's
                            // LOADING and terminal states, separate from the indicator used while
                            // fetching pages.
                            NetState.Status.LOADING -> loading(true)
                            NetState.Status.SUCCESS -> {
                                loading(false)
                                val data = response.data
                                if (!data.isNullOrEmpty()) {
                                    // Any response body is parsed but its value is not used; only
                                    // the status decides what happens next.
                                    JsonUtil.fromJson(data, Any::class.java)
                                }
                                // The refresh is posted before finishing, so screens observing
                                // home.data.refresh reload their room lists.
                                LiveDataBus.with("home.data.refresh").postValue(HomeDataRefresh.ROOM_LIST)
                                // Returns the group result code with the number of entries sent,
                                // for example 3 when the room adapter held three groups.
                                finishResult(RoomSettingActivity.RESULT_CODE_GROUP, json.size)
                            }
                            NetState.Status.FILTER -> {
                                loading(false)
                                val data = response.data
                                if (!data.isNullOrEmpty()) {
                                    JsonUtil.fromJson(data, Any::class.java)
                                }
                            }
                            NetState.Status.ERROR -> {
                                loading(false)
                                val code = response.state.code
                                val message = response.state.message
                                if (!onException(code)) {
                                    showToast(message.toString())
                                }
                            }
                            else -> {}
                        }
                    }
                }
            }
        } else {
            val json = mutableListOf<Map<String, Any>>()
            roomEditDevicesAdapter.getDeviceList()?.forEach {
                // Devices are keyed by iotId here instead of group_id; otherwise this branch
                // matches the group branch step for step.
                json.add(mapOf("iotid" to it.iotId, "show" to it.show))
            }
            val flow = viewModel.updateRoomDevice(
                editRoomId,
                json
            )
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    flow.collect { response ->
                        when (response.state.status) {
                            NetState.Status.LOADING -> loading(true)
                            NetState.Status.SUCCESS -> {
                                loading(false)
                                val data = response.data
                                if (!data.isNullOrEmpty()) {
                                    JsonUtil.fromJson(data, Any::class.java)
                                }
                                LiveDataBus.with("home.data.refresh").postValue(HomeDataRefresh.ROOM_LIST)
                                // Returns the device result code with the number of device entries
                                // sent.
                                finishResult(RoomSettingActivity.RESULT_CODE_DEVICE, json.size)
                            }
                            NetState.Status.FILTER -> {
                                loading(false)
                                val data = response.data
                                if (!data.isNullOrEmpty()) {
                                    JsonUtil.fromJson(data, Any::class.java)
                                }
                            }
                            NetState.Status.ERROR -> {
                                loading(false)
                                val code = response.state.code
                                val message = response.state.message
                                if (!onException(code)) {
                                    showToast(message.toString())
                                }
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
    }

    /**
     * Packs the count into a result intent under count, sets it with the given code and closes the
     * screen.
     */
    private fun finishResult(resultCode: Int, count: Int) {
        val intent = Intent()
        intent.putExtra("count", count)
        setResult(resultCode, intent)
        finish()
    }
}

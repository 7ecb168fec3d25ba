/*
 * Shows the screen after a pairing succeeds. It lists the newly paired devices from
 * PairDataCenter.pairSuccessfulList, lets the user rename them, pick or create a room for all of
 * them, and then submit the result. onInit reads a starting room id, wires views and listeners,
 * then calls queryRooms. The success branch of queryRooms fills both adapters with the rooms plus
 * a "+" entry, stamps the selected room and product details onto every paired device, and adds
 * those devices to the list. allDeviceRoomId is the state shared by init, room clicks and room
 * loading; save sends the edited devices and, on success, posts a home refresh and opens the main
 * screen.
 */
package com.belderix.mxapp.page.pair.ui

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belderix.lib_http.response.NetState
import com.belderix.lib_router_api.MxRouter
import com.belderix.lib_utils.LiveDataBus
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.bean.ProductInfo
import com.belderix.mxapp.base.bean.RoomBean
import com.belderix.mxapp.base.consts.HomeDataRefresh
import com.belderix.mxapp.base.dialog.MXDialog
import com.belderix.mxapp.base.pair.utils.PairManager
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.ProductInfoManager
import com.belderix.mxapp.base.utils.ShapeRadius
import com.belderix.mxapp.base.utils.dp2px
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.base.utils.generateStoke
import com.belderix.mxapp.base.widget.RVLinearItemDecorationSpace
import com.belderix.mxapp.page.pair.R
import com.belderix.mxapp.page.pair.adapter.PairSuccessAdapter
import com.belderix.mxapp.page.pair.adapter.PairSuccessRoomAdapter
import com.belderix.mxapp.page.pair.databinding.ActivityPairSuccessBinding
import com.belderix.mxapp.page.pair.utils.PairDataCenter
import com.belderix.mxapp.page.pair.viewmodel.PairSuccessViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class PairSuccessActivity : MXBusinessActivity<ActivityPairSuccessBinding>() {


    private val vm: PairSuccessViewModel by viewModels()
    private val allDeviceRoomAdapter by lazy { PairSuccessRoomAdapter() }
    /**
     * Selected room for every listed device. It stays null until PairManager supplies one or a
     * loaded room is flagged is_default.
     */
    private var allDeviceRoomId: Int? = null//选中的roomID
    private val adapter by lazy { PairSuccessAdapter() }

    override fun getLayoutBinding(): ActivityPairSuccessBinding =
        ActivityPairSuccessBinding.inflate(layoutInflater)

    override fun onInit() {
        // This must run before queryRooms, because queryRooms only falls back to the default room
        // while this value is still null.
        allDeviceRoomId = PairManager.getFromRoomId()
        initView()
        inject()
        // This runs last so that both RecyclerViews already have their adapters and listeners when
        // room data arrives.
        queryRooms()
    }

    private fun initView() {
        binding.toolbar.title(getString(R.string.mx_add_success))
        binding.toolbar.rightText(getString(R.string.mx_done))
        binding.rvDevice.layoutManager = LinearLayoutManager(this)
        binding.rvDevice.addItemDecoration(RVLinearItemDecorationSpace(10.dp2px()))
        binding.rvDevice.adapter = adapter
        binding.roomList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.roomList.addItemDecoration(RVLinearItemDecorationSpace(10.dp2px(), 0))
        binding.roomList.adapter = allDeviceRoomAdapter
        binding.roomList.background =
            generateShape(
                getColor(R.color.white_to_121212),
                ShapeRadius(0, 0, 16, 16)
            )

    }

    private fun inject() {
        binding.toolbar.left { onBackPressed() }.right { save() }
        adapter.setNicknameClickListener { updateName(it) }
        adapter.setAddRoomClick { createRoom() }
        allDeviceRoomAdapter.setItemClickListener {
            // -1 is the id of the "+" entry that queryRooms appends, so tapping it opens the
            // create-room dialog instead of selecting a room.
            if (it == -1) {
                createRoom()
            } else if (allDeviceRoomId != it) {
                allDeviceRoomId = it
                allDeviceRoomAdapter.setSelectedRoomId(it)
                adapter.data.forEach { d ->
                    d.room_id = allDeviceRoomId
                }
                adapter.notifyDataSetChanged()

            }
        }
    }

    private fun allDeviceRoom(data: List<RoomBean>, selectedRoomId: Int?) {
        allDeviceRoomAdapter.setRoomList(data)
        allDeviceRoomAdapter.setSelectedRoomId(selectedRoomId)
    }

    private fun createRoom() {
        MXDialog.Builder(this).title(getString(R.string.mx_add_room))
            .edittextHint(getString(R.string.mx_input_room_name))
            .edittextBg(
                generateStoke(
                    2,
                    ContextCompat.getColor(
                        applicationContext,
                        AppConfigManager.appColorRes
                    ),
                    8
                )
            ).leftButton(getString(R.string.mx_cancel)) { dialog, _ ->
                dialog.cancel()
            }.rightButton(getString(R.string.mx_save)) { dialog, t ->
                if (t.isNullOrBlank()) {
                    showToast(getString(R.string.mx_no_input))
                    return@rightButton
                }
                // The limit counts the untrimmed text. For example, 29 letters plus two trailing
                // spaces give a length of 31 and are rejected, even though only 29 characters
                // would be sent.
                if (t.length > 30) {
                    showToast(getString(R.string.mx_name_invalid))
                    return@rightButton
                }
                // The name is sent trimmed. The dialog closes right after the request starts,
                // without waiting for the result.
                val flow = vm.createRoom(AppConfigManager.useHomeId, t.trim())
                lifecycleScope.launch {
                    // Collection is tied to the activity lifecycle, and each tap on save launches
                    // a separate coroutine.
                    repeatOnLifecycle(Lifecycle.State.CREATED) {
                        flow.collect { res ->
                            when (res.state.status) {
                                NetState.Status.LOADING -> loading(true)
                                NetState.Status.SUCCESS -> {
                                    loading(false)
                                    if (!res.data.isNullOrEmpty()) JsonUtil.fromJson(res.data!!, Any::class.java)
                                    // Reloading the room list makes the new room appear in the
                                    // room strip and in the device adapter.
                                    queryRooms()
                                }
                                NetState.Status.FILTER -> {
                                    loading(false)
                                    if (!res.data.isNullOrEmpty()) JsonUtil.fromJson(res.data!!, Any::class.java)
                                }
                                NetState.Status.ERROR -> {
                                    loading(false)
                                    // On failure, onException handles known error codes first, and
                                    // a toast with the server message appears only when it returns
                                    // false.
                                    dismissLoading()
                                    if (!onException(res.state.code)) showToast(res.state.message.toString())
                                }
                                else -> {}
                            }
                        }
                    }
                }
                dialog.cancel()
            }.create().show()
    }

    // 修改设备名称
    private fun updateName(pos: Int) {

        // pos comes from the adapter's nickname click and indexes adapter.data, which pre-fills
        // the dialog with the current name.
        val deviceName = adapter.data[pos].nick_name
        MXDialog.Builder(this).title(getString(R.string.mx_device_name))
            .edittextHint(getString(R.string.mx_input_nickname))
            .edittextText(deviceName)
            .edittextBg(
                generateStoke(
                2,
                ContextCompat.getColor(
                    applicationContext,
                    AppConfigManager.appColorRes
                ),
                8
            )
            )
            .leftButton(getString(R.string.mx_cancel)) { dialog, _ ->
                dialog.dismiss()
            }.rightButton(getString(R.string.mx_confirm)) { dialog, t ->
                if (t.isNullOrBlank()) {
                    showToast(getString(R.string.mx_no_input))
                    return@rightButton
                }
                // The same 30-character rule as room names applies, again measured before
                // trimming.
                if (t.length > 30) {
                    showToast(getString(R.string.mx_name_invalid))
                    return@rightButton
                }
                dialog.dismiss()
                // The new name is kept only in the adapter's item until save sends adapter.data to
                // the server.
                adapter.data[pos].nick_name = t.trim()
                adapter.notifyItemChanged(pos)
            }
            .create()
            .show()
    }

    // 为设备设置名称
    private fun save() {
        // This sends every listed device with the nicknames and room_id values edited on this
        // screen.
        val flow = vm.modifyDeviceInfo(AppConfigManager.useHomeId, adapter.data)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect { res ->
                    when (res.state.status) {
                        NetState.Status.LOADING -> loading(true)
                        NetState.Status.SUCCESS -> {
                            loading(false)
                            if (!res.data.isNullOrEmpty()) JsonUtil.fromJson(res.data!!, Any::class.java)
                            // The screen closes only on SUCCESS, while FILTER and ERROR leave the
                            // user here so they can retry.
                            successFinish()
                        }
                        NetState.Status.FILTER -> {
                            loading(false)
                            if (!res.data.isNullOrEmpty()) JsonUtil.fromJson(res.data!!, Any::class.java)
                        }
                        NetState.Status.ERROR -> {
                            loading(false)
                            if (!onException(res.state.code)) showToast(res.state.message.toString())
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * @describe 获取房间列表
     */
    fun queryRooms() {
        // Fetches the rooms of the home in AppConfigManager.useHomeId. The same call is reused
        // after a room is created.
        val flow = vm.roomListV4(AppConfigManager.useHomeId, 1, 199)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect { state ->
                    when (state.state.status) {
                        NetState.Status.LOADING -> loading(true)
                        NetState.Status.SUCCESS -> {
                            loading(false)
                            // If parsing yields null, nothing on screen changes and the loading
                            // indicator is simply hidden.
                            val list = JsonUtil.fromJsonMXList(state.data, RoomBean::class.java)
                            if(list != null) {
                                // This only applies when neither PairManager nor an earlier click
                                // picked a room. If no room is flagged is_default, the value stays
                                // null and the devices get a null room_id.
                                if (allDeviceRoomId == null) allDeviceRoomId = list.firstOrNull { r -> r.is_default }?.room_id
                                val rList = ArrayList<RoomBean>()
                                rList.addAll(list)
                                // The "+" entry is appended last, so it shows after the real rooms
                                // in both adapters and carries the -1 id that inject treats as
                                // create-room.
                                rList.add(RoomBean(-1, "+"))
                                allDeviceRoom(rList, allDeviceRoomId)
                                adapter.setRoomList(rList)
                                // Every paired device is moved to the current selection, which
                                // overrides any room each device had before.
                                PairDataCenter.pairSuccessfulList.forEach { d ->
                                    d.room_id = allDeviceRoomId
                                    // Each paired device must have a productKey, or the !! throws.
                                    // When no product info can be parsed, the device keeps its
                                    // existing icon, name and preset-scene flag.
                                    val info = JsonUtil.fromJson(ProductInfoManager.getProductInfo(d.productKey!!), ProductInfo::class.java)
                                    if (info != null) {
                                        d.icon = info.image
                                        d.productName = info.name
                                        d.isPresetScene = info.isPresetScene
                                    }
                                }
                                // The device list is filled here, so it stays empty until the room
                                // list loads successfully.
                                adapter.addAll(PairDataCenter.pairSuccessfulList)
                            }
                        }
                        NetState.Status.FILTER -> {
                            loading(false)
                            JsonUtil.fromJsonMXList(state.data, RoomBean::class.java)
                        }
                        NetState.Status.ERROR -> {
                            loading(false)
                            if (!onException(state.state.code)) showToast(state.state.message.toString())
                        }
                        else -> {}
                    }
                }
            }
        }
    }


    override fun onBackPressed() {
        // Leaving by back posts the same DEVICE refresh as a successful save, so home-screen
        // listeners reload devices whether or not names and rooms were submitted.
        LiveDataBus.with("home.data.refresh")
            .postValue(HomeDataRefresh.DEVICE)
        super.onBackPressed()
    }

    private fun successFinish() {
        LiveDataBus.with("home.data.refresh")
            .postValue(HomeDataRefresh.DEVICE)
        // Opens the main screen through the router, then finishes this activity.
        MxRouter.build("/page_start/MainActivity").navigation(this)
        finish()
    }

    override fun onDestroy() {
        // Clears the shared list of paired devices when this activity is destroyed, so a later
        // pairing session does not start with these devices.
        PairDataCenter.pairSuccessfulList.clear()
        super.onDestroy()
    }
}

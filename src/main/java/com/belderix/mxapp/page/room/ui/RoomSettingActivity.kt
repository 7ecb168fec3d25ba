/*
 * Shows a room's name and its device, group and automation counts, lets the user rename the room,
 * and opens a manager page for each count. onInit reads the home id, room id, name and counts from
 * the launching intent, then initEvent wires the rename dialog and the three navigation rows.
 * Manager pages report new counts back through activityResult, which picks the row to update by
 * result code. A rename goes through viewModel.updateRoom, and a successful one leaves a pending
 * refresh that onDestroy posts on the event bus.
 */
package com.belderix.mxapp.page.room.ui

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.belderix.lib.api.room.viewmodel.RoomViewModel
import com.belderix.lib_http.response.NetState.Status
import com.belderix.lib_router_api.MxRouter
import com.belderix.lib_utils.LiveDataBus
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.consts.HomeDataRefresh
import com.belderix.mxapp.base.dialog.MXDialog
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.generateStoke
import com.belderix.mxapp.page.room.R
import com.belderix.mxapp.page.room.databinding.ActivityRoomSettingBinding
import kotlinx.coroutines.launch

class RoomSettingActivity : MXBusinessActivity<ActivityRoomSettingBinding>() {
    /**
     * Defaults to 0 when the intent has no room id, and is passed unchanged to the manager pages
     * and to updateRoom.
     */
    private var roomId = 0

    /**
     * -1 marks a missing home id; onInit closes the screen in that case.
     */
    private var editHomeId = -1

    private val viewModel: RoomViewModel by viewModels()

    private var isDefaultRoom = false

    /**
     * Set only after a successful rename, so leaving the screen without renaming posts nothing.
     */
    private var refresh: HomeDataRefresh? = null

    override fun getLayoutBinding(): ActivityRoomSettingBinding {
        return ActivityRoomSettingBinding.inflate(layoutInflater)
    }

    override fun onInit() {
        editHomeId = intent.getIntExtra("home.id", -1)
        // The return stops initEvent from wiring listeners on an activity that is already
        // finishing.
        if (editHomeId == -1) {
            finish()
            return
        }
        roomId = intent.getIntExtra("room_id", 0)
        isDefaultRoom = intent.getBooleanExtra("is_default_room", false)
        binding.roomName.setContent(intent.getStringExtra("room_name")!!)

        // One variable is reused for all three counts, and any missing extra shows as "0".
        var deviceCount = intent.getIntExtra("room.device.count", 0)
        binding.itemDeviceManager.setContent(deviceCount.toString())

        deviceCount = intent.getIntExtra("room.group.count", 0)
        binding.itemGroupManager.setContent(deviceCount.toString())

        deviceCount = intent.getIntExtra("room.auto.count", 0)
        binding.itemAutoManager.setContent(deviceCount.toString())

        initEvent()
    }

    private fun initEvent() {
        binding.toolbar.left { finish() }
        binding.roomName.setOnClickListener {
            MXDialog.Builder(this)
                .title(getString(R.string.mx_set_name_title))
                .edittextHint(getString(R.string.mx_input_room_name))
                .edittextBg(
                    generateStoke(
                        2,
                        ContextCompat.getColor(applicationContext, AppConfigManager.appColorRes),
                        8
                    )
                )
                .leftButton(getString(R.string.mx_cancel)) { dialog, s -> dialog.cancel() }
                .edittextText(binding.roomName.content)
                .rightButton(getString(R.string.mx_save)) { dialog, s ->
                    if (s.isNullOrBlank()) {
                        showToast(getString(R.string.mx_no_input))
                        return@rightButton
                    }
                    // The length is checked before trimming, so 29 letters plus two trailing
                    // spaces (31 characters) is rejected even though the trimmed name would be 29.
                    if (s.length > 30) {
                        showToast(getString(R.string.mx_name_invalid))
                        return@rightButton
                    }
                    // The dialog is dismissed only after both checks pass, so invalid input leaves
                    // it open for correction.
                    dialog.dismiss()
                    val name = s.trim()
                    updateRoomInfo(name.toString())
                }
                .create().show()
        }
        // The view tag carries the device type passed to the manager page
        binding.itemDeviceManager.tag = 0
        // Device and group rows open the same manager page and differ only by the integer tag sent
        // as device_type: 0 here, 1 for groups.
        binding.itemDeviceManager.setOnClickListener {
            MxRouter.build("/page/room/RoomDeviceManagerActivity")
                .withInt("home.id", editHomeId)
                .withInt("room_id", roomId)
                .withString("room_name", binding.roomName.content)
                .withInt("device_type", it.tag as Int)
                .withBoolean("is_default_room", isDefaultRoom)
                .navigation(this@RoomSettingActivity, activityResult)
        }

        binding.itemGroupManager.tag = 1
        binding.itemGroupManager.setOnClickListener {
            MxRouter.build("/page/room/RoomDeviceManagerActivity")
                .withInt("home.id", editHomeId)
                .withInt("room_id", roomId)
                .withString("room_name", binding.roomName.content)
                .withInt("device_type", it.tag as Int)
                .withBoolean("is_default_room", isDefaultRoom)
                .navigation(this@RoomSettingActivity, activityResult)
        }

        // A string tag, unlike the integer tags above, because the scene page reads it as
        // sceneType.
        binding.itemAutoManager.tag = "auto"
        binding.itemAutoManager.setOnClickListener {
            MxRouter.build("/page/room/RoomSceneManagerActivity")
                .withInt("home.id", editHomeId)
                .withInt("room_id", roomId)
                .withString("room_name", binding.roomName.content)
                .withString("sceneType", it.tag as String)
                .withBoolean("is_default_room", isDefaultRoom)
                .navigation(this@RoomSettingActivity, activityResult)
        }
    }

    /**
     * Registered as a property initializer so registration happens before the activity is started,
     * as the Activity Result API requires; result codes not listed below are ignored.
     */
    private val activityResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        when (result.resultCode) {
            RESULT_CODE_DEVICE -> {
                val count = result.data?.getIntExtra("count", 0)
                binding.itemDeviceManager.setContent(count.toString())
            }

            RESULT_CODE_GROUP -> {
                val count = result.data?.getIntExtra("count", 0)
                binding.itemGroupManager.setContent(count.toString())

            }

            RESULT_CODE_AUTO -> {
                val count = result.data?.getIntExtra("count", 0)
                binding.itemAutoManager.setContent(count.toString())
            }
        }
    }

    /**
     * Each call builds and collects a new flow, showing the loading indicator while the request
     * reports LOADING.
     */
    internal fun updateRoomInfo(roomName: String) {
        val flow = viewModel.updateRoom(roomId, roomName)
        lifecycleScope.launch {
            // Collection runs while the activity is at least CREATED and is cancelled when it is
            // destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect {
                    when (it.state.status) {
                        Status.LOADING -> loading(true)
                        Status.SUCCESS -> {
                            loading(false)
                            if (!it.data.isNullOrEmpty()) JsonUtil.fromJson(it.data!!, Any::class.java)
                            // The on-screen name changes only after the server reports success,
                            // not when the dialog closes.
                            binding.roomName.setContent(roomName)
                            // Marks that the home's room list must reload; it is posted later, in
                            // onDestroy.
                            refresh = HomeDataRefresh.ROOM_LIST
                        }

                        Status.FILTER -> {
                            loading(false)
                            if (!it.data.isNullOrEmpty()) JsonUtil.fromJson(it.data!!, Any::class.java)
                            val code = it.state.code
                            val msg = it.state.message
                        }

                        Status.ERROR -> {
                            loading(false)
                            val code = it.state.code
                            val msg = it.state.message
                            val data = it.data
                            // onException gets the error code first, and the toast is shown only
                            // when it returns false.
                            if (!onException(code)) showToast(msg.toString())
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Posted before super.onDestroy so listeners on "home.data.refresh" reload the room list
        // once after a rename.
        refresh?.let { LiveDataBus.with("home.data.refresh").postValue(it) }
        super.onDestroy()
    }

    companion object {
        /**
         * Result codes compared in activityResult; they must match the codes the manager pages set
         * when they finish.
         */
        const val RESULT_CODE_SCENE = 10001
        const val RESULT_CODE_DEVICE = 10002
        const val RESULT_CODE_GROUP = 10003
        const val RESULT_CODE_AUTO = 10004
    }
}

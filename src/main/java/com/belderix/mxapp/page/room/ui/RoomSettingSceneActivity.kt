/*
 * Lets the user manage which one-click scenes or automations belong to a room. It loads this
 * room's entries and all entries in the home together, shows them in two lists, and lets the user
 * move outside entries into the room or drop and drag entries inside it. It then saves the in-room
 * list and returns its size to the caller. onInit must set the home id, room id and sceneType
 * first, because findDatas, save and finishResult all read them. The two adapters are linked only
 * by the remove and add listeners set up in onInit.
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
import com.belderix.lib.api.room.viewmodel.RoomViewModel
import com.belderix.lib_http.response.NetState
import com.belderix.lib_utils.LiveDataBus
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.bean.SceneBean
import com.belderix.mxapp.base.consts.HomeDataRefresh
import com.belderix.mxapp.base.dialog.MXDialog
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.dp2px
import com.belderix.mxapp.base.widget.RVItemDecorationSpace
import com.belderix.mxapp.base.widget.SimpleItemTouchHelperCallback
import com.belderix.mxapp.page.room.R
import com.belderix.mxapp.page.room.adapter.RoomEditSceneAdapter
import com.belderix.mxapp.page.room.adapter.RoomEditSceneOutsideAdapter
import com.belderix.mxapp.page.room.databinding.ActivityRoomSettingSceneBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RoomSettingSceneActivity : MXBusinessActivity<ActivityRoomSettingSceneBinding>() {

    private val viewModel by viewModels<RoomViewModel>()

    /**
     * Left at -1 when the launching intent has no "home.id" extra, and onInit then closes the
     * screen before any query runs.
     */
    private var editHomeId: Int = -1
    /**
     * Used as the room filter for the first query and to keep this room's entries out of the
     * outside list; stays -1 when no "room_id" extra is given.
     */
    private var editRoomId: Int = -1
    /**
     * Only the exact value "one_click" means scenes; any other value is treated as automations
     * when querying, saving, labelling and choosing the result code.
     */
    private var sceneType = "one_click"
    /**
     * Passed to the in-room adapter along with its data each time the list loads.
     */
    private var isDefaultRoom = false

    private val roomEditAdapter by lazy {
        RoomEditSceneAdapter()
    }

    private val roomEditOutsideAdapter by lazy {
        RoomEditSceneOutsideAdapter()
    }


    override fun getLayoutBinding(): ActivityRoomSettingSceneBinding {
        return ActivityRoomSettingSceneBinding.inflate(layoutInflater)
    }

    override fun onInit() {
        editHomeId = intent.getIntExtra("home.id", -1)
        if (editHomeId == -1) {
            // Returning here skips all list setup and the data load.
            return finish()
        }
        editRoomId = intent.getIntExtra("room_id", -1)
        isDefaultRoom = intent.getBooleanExtra("is_default_room", false)

        // The drag and swipe callback is attached only to the in-room list, so only that list can
        // be reordered.
        val itemTouchHelper = ItemTouchHelper(SimpleItemTouchHelperCallback(roomEditAdapter))
        itemTouchHelper.attachToRecyclerView(binding.roomDeviceList)
        binding.roomDeviceList.addItemDecoration(
            RVItemDecorationSpace(dp2px(10), dp2px(10), dp2px(10))
        )
        binding.roomDeviceList.layoutManager = LinearLayoutManager(this)
        binding.roomDeviceList.adapter = roomEditAdapter

        binding.deviceOutsideList.addItemDecoration(
            RVItemDecorationSpace(dp2px(10), dp2px(10), dp2px(10))
        )
        binding.deviceOutsideList.layoutManager = LinearLayoutManager(this)
        binding.deviceOutsideList.adapter = roomEditOutsideAdapter

        // Removing an entry from the room is forwarded to the outside adapter, which keeps the two
        // lists in step.
        roomEditAdapter.setRemoveListener {
            roomEditOutsideAdapter.deleteFromRoom(it)
        }

        roomEditOutsideAdapter.setAddListener {
            addOutsideDevice(it)
        }

        // The non-null assertion throws if the "room_name" extra is missing.
        binding.toolbar
            .title(intent.getStringExtra("room_name")!!)
            .left { finish() }
            .right(getString(R.string.mx_save)) {
                save()
            }


        // Dismissed in findDatas only after both queries report a state other than LOADING.
        showLoading()

        sceneType = intent.getStringExtra("sceneType") ?: "one_click"
        // Automations are queried across all automation kinds at once
        val realType = if (sceneType == "one_click") {
            sceneType
        } else {
            "local_auto,cloud_auto,cloud_auto_tca,gateway_auto"
        }
        // For example, sceneType "cloud_auto" still queries all four automation kinds, while
        // "one_click" queries just one-click scenes.
        findDatas(realType)
    }

    private fun findDatas(realType: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            // Both queries are started before either is awaited, so they are built in parallel;
            // the second passes null for the room id.
            val roomArr = async {
                viewModel.findRoomScene(editHomeId, editRoomId, realType)
            }

            val allArr = async {
                viewModel.findRoomScene(editHomeId, null, realType)
            }

            val roomList = roomArr.await()
            val allList = allArr.await()

            // The home-wide flow is collected inside each non-loading room emission, so the lists
            // are filled only when both sides have a result.
            roomList.collect { roomResult ->
                if (roomResult.state != NetState.LOADING) {
                    allList.collect { allResult ->
                        if (allResult.state != NetState.LOADING) {
                            // A null parse result leaves that adapter unchanged because of the let
                            // blocks below.
                            val roomDataList = JsonUtil.fromJsonMXList(roomResult.data, SceneBean::class.java)
                            val allDataList = JsonUtil.fromJsonMXList(allResult.data, SceneBean::class.java)
                            withContext(Dispatchers.Main) {
                                dismissLoading()
                                roomDataList?.let {
                                    roomEditAdapter.notifyList(isDefaultRoom,it)
                                }

                                allDataList?.let {
                                    // Drops entries whose room_id equals this room's id; with
                                    // editRoomId 5, an entry in room 5 is left out, while entries
                                    // in room 3 are listed as outside.
                                    val filterList = it.filter { scene -> scene.room_id != editRoomId }
                                    roomEditOutsideAdapter.notifyList(filterList)
                                }

                                // The empty view is shown only when both lists are empty; its text
                                // depends on whether scenes or automations are being edited.
                                if (roomEditAdapter.itemCount == 0 && roomEditOutsideAdapter.itemCount == 0) {
                                    binding.emptyView.visibility = View.VISIBLE
                                    binding.tvTitleAdded.visibility = View.GONE
                                    binding.tvTitleOut.visibility = View.GONE
                                    if (sceneType == "one_click") {
                                        binding.emptyView.content(getString(R.string.mx_no_scene))
                                    } else {
                                        binding.emptyView.content(getString(R.string.mx_no_auto))
                                    }
                                }

                                // Only the home-wide result's failure is reported here.
                                if (allResult.state != NetState.SUCCESS) {
                                    if (!onException(allResult.state.code)) {
                                        showToast(allResult.state.message.toString())
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }
    }

    private fun addOutsideDevice(scene: SceneBean) {
        // On confirm, the entry is taken out of the outside list and added to the in-room list, in
        // that order.
        val builder = MXDialog.Builder(this)
            .title(getString(R.string.mx_room_move_to_room))
            .leftButton(getString(R.string.mx_cancel)) { dialog, _ ->
                dialog.cancel()
            }
            .rightButton(getString(R.string.mx_confirm)) { dialog, _ ->
                dialog.cancel()
                roomEditOutsideAdapter.addToRoom(scene)
                roomEditAdapter.addDevice(scene)
            }

        // Without a current room name, the dialog shows only its title and buttons.
        if (!scene.room_name.isNullOrEmpty()) {
            val msg = if (sceneType == "one_click") {
                getString(R.string.mx_scene)
            } else {
                getString(R.string.mx_scene_auto)
            }
            builder.content(
                String.format(
                    getString(R.string.mx_room_move_device_des),
                    msg,
                    scene.room_name
                )
            )
        }

        builder.create().show()
    }

    private fun save() {
        // The server type is 0 for one-click scenes and 1 for every automation kind.
        val scene_type = if (sceneType == "one_click") 0 else 1
        val devices = arrayListOf<Map<String, Any>>()
        // Each entry becomes a map of scene_id and show, in the adapter's current order, so the
        // saved order follows any drag changes.
        roomEditAdapter.getDeviceList()?.forEach {
            devices.add(
                mapOf(Pair("scene_id", it.scene_id), Pair("show", it.show))
            )
        }
        val flow = viewModel.updateRoomScene(
            editRoomId, scene_type, devices
        )
        lifecycleScope.launch {
            // Collection runs while the activity is at least CREATED and is cancelled when it is
            // destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect { response ->
                    when (response.state.status) {
                        NetState.Status.LOADING -> loading(true)
                        NetState.Status.SUCCESS -> {
                            loading(false)
                            if (!response.data.isNullOrEmpty()) {
                                JsonUtil.fromJson(response.data!!, Any::class.java)
                            }
                            // Tells listeners on the home refresh channel to reload the room list
                            // before the screen closes.
                            LiveDataBus.with("home.data.refresh").postValue(HomeDataRefresh.ROOM_LIST)
                            // The count sent back is the number of entries submitted, not a value
                            // read from the response.
                            finishResult(devices.size)
                        }
                        // A FILTER status only clears the loading state; the screen stays open and
                        // no result is set.
                        NetState.Status.FILTER -> {
                            loading(false)
                            if (!response.data.isNullOrEmpty()) {
                                JsonUtil.fromJson(response.data!!, Any::class.java)
                            }
                        }
                        NetState.Status.ERROR -> {
                            loading(false)
                            // A toast is shown only when onException does not handle the error
                            // code.
                            if (!onException(response.state.code)) {
                                showToast(response.state.message.toString())
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    private fun finishResult(length: Int) {
        // The result code tells RoomSettingActivity whether scenes or automations were edited, and
        // the "count" extra carries the number saved.
        val result = if (sceneType == "one_click") {
            RoomSettingActivity.RESULT_CODE_SCENE
        } else {
            RoomSettingActivity.RESULT_CODE_AUTO
        }
        val intent = Intent()
        intent.putExtra("count", length)
        setResult(result, intent)
        finish()
    }
}

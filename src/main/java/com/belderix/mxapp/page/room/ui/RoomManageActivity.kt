/*
 * Shows the rooms of one home and lets the user reorder them by long-press drag in edit mode,
 * delete them after a confirmation dialog, open a room's settings, or start room creation. onInit
 * reads the home id and wires the views, toolbar events and observers, and onStart reloads the
 * list each time the screen starts. Drags swap entries in mRoomList and set isMoveChanged, and
 * leaving edit mode sends the ids in their new order to the server through sortList. The fields
 * mRoomList, isEdit and isMoveChanged are shared by the load, drag and save code. On finish and
 * destroy the screen returns the room count and may post a home data refresh.
 */
package com.belderix.mxapp.page.room.ui

import android.app.Activity
import android.content.Intent
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belderix.lib.api.room.bean.RoomListBean
import com.belderix.lib.api.room.viewmodel.RoomViewModel
import com.belderix.lib_http.response.NetState
import com.belderix.lib_router_api.MxRouter
import com.belderix.lib_utils.LiveDataBus
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.bean.RoomBean
import com.belderix.mxapp.base.bean.RoomCreateBean
import com.belderix.mxapp.base.consts.HomeDataRefresh
import com.belderix.mxapp.base.dialog.MXDialog
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.launchAndCollectIn
import com.belderix.mxapp.base.utils.vibrateShot
import com.belderix.mxapp.page.room.R
import com.belderix.mxapp.page.room.adapter.RoomManageAdapter
import com.belderix.mxapp.page.room.databinding.ActivityRoomManageBinding
import java.io.Serializable
import java.util.Collections

class RoomManageActivity : MXBusinessActivity<ActivityRoomManageBinding>() {

    private val viewModel by viewModels<RoomViewModel>()
    private val adapter: RoomManageAdapter by lazy { RoomManageAdapter(this) }
    /**
     * Set by any drag and cleared only when saving succeeds or fails; while true, sortList sends
     * the order and roomList keeps the dragged order.
     */
    private var isMoveChanged = false
    /**
     * Null until the first successful load; drags swap entries in this list, and sortList and
     * finish read from it.
     */
    private var mRoomList: List<RoomBean>? = null
    /**
     * Toggled by the toolbar's right button; it gates long-press drag and blocks back presses.
     */
    private var isEdit = false
    /**
     * Set after a room is created or deleted, and posted on the home data bus in onDestroy.
     */
    private var refresh: HomeDataRefresh? = null
    private var editHomeId: Int = 0


    override fun getLayoutBinding(): ActivityRoomManageBinding = ActivityRoomManageBinding.inflate(layoutInflater)

    override fun onInit() {

        // Falls back to 0 when the extra is missing; this id is sent with the list, order, create
        // and settings calls.
        editHomeId = intent.getIntExtra("home.id", 0)

        initView()
        initEvent()
        inject()
    }

    override fun onStart() {
        super.onStart()

        // Reloading here brings back changes made in the create or settings screens opened from
        // this one.
        roomList()
    }

    private fun initView() {
        binding.roomList.layoutManager = LinearLayoutManager(this)
        binding.roomList.adapter = adapter
        getItemTouchHelper().attachToRecyclerView(binding.roomList)

        val color = ContextCompat.getColor(applicationContext, AppConfigManager.appColorRes)
        binding.ivCreateRoom.setColorFilter(color)
        binding.tvCreateRoom.setTextColor(color)
    }

    private fun roomList() {

        // Asks for one page of up to 199 rooms; no further pages are requested.
        val map: Map<String, Any> = mapOf(
            "home_id" to editHomeId,
            "page_no" to 1, "page_size" to 199
        )

        viewModel.roomListV4(map).launchAndCollectIn(this, Lifecycle.State.CREATED) {

            when (it.state.status) {

                NetState.Status.LOADING -> loading(true)
                NetState.Status.SUCCESS -> {
                    loading(false)

                    // Null or empty data gives a null bean, so the list and adapter stay as they
                    // were.
                    val roomListBean = if (!it.data.isNullOrEmpty()) JsonUtil.fromJson(it.data!!, RoomListBean::class.java) else null

                    roomListBean?.list?.apply {

                        // Keep the loaded list; drags reorder this same list and sortList reads
                        // ids from it. While a drag is unsaved, loaded rooms keep the dragged order.
                        val dragged = this@RoomManageActivity.mRoomList
                        val loaded = if (isMoveChanged && dragged != null) {
                            val order = dragged.map { r -> r.room_id }
                            // Example: dragged ids [3,1,2] and loaded ids [1,2,3,4] get keys
                            // 1,2,0,MAX, giving [3,1,2,4]; rooms not in the dragged list go last
                            // in their loaded order because sortedBy is stable.
                            this.sortedBy { r -> order.indexOf(r.room_id).let { i -> if (i < 0) Int.MAX_VALUE else i } }
                        } else this
                        this@RoomManageActivity.mRoomList = loaded

                        adapter.notifyList(loaded)

                    }

                }

                // This branch parses and reads values without using them, so it only hides the
                // loading indicator.
                NetState.Status.FILTER -> {

                    loading(false)

                    if (!it.data.isNullOrEmpty()) JsonUtil.fromJson(it.data!!, RoomListBean::class.java)
                    it.state.code
                    it.state.message

                }

                NetState.Status.ERROR -> {
                    loading(false)
                    val errorCode = it.state.code
                    val errorMessage = it.state.message

                    it.data
                    // Errors are reported only when nothing has been loaded yet; a failed reload
                    // keeps the shown list silently. The toast appears only when onException
                    // returns false for the code.
                    if (mRoomList == null) {
                        if (!onException(errorCode)) {
                            showToast(errorMessage.toString())
                        }
                    }
                }

                else -> {

                }

            }


        }
    }


    private fun inject() {

        // A successful delete reloads the list from the server instead of removing the row
        // locally.
        viewModel.deleteRoomState.observe(this) { it ->
            when (it.state.status) {

                NetState.Status.LOADING -> loading(true)
                NetState.Status.SUCCESS -> {
                    loading(false)

                    val deleteRoomResponseBean = JsonUtil.fromJson(it.data, Any::class.java)

                    roomList()

                }

                NetState.Status.FILTER -> {

                    loading(false)

                    val deleteRoomResponseBean = JsonUtil.fromJson(it.data, Any::class.java)
                    it.state.code
                    it.state.message

                }

                NetState.Status.ERROR -> {
                    loading(false)
                    val errorCode = it.state.code
                    val errorMessage = it.state.message

                    it.data
                    if (!onException(errorCode)) {
                        showToast(errorMessage.toString())
                    }
                }

                else -> {

                }

            }


        }

        // A successful create also leaves edit mode and resets the toolbar text before reloading.
        viewModel.createRoomState.observe(this) { creatRoomReponse ->

            when (creatRoomReponse.state.status) {

                NetState.Status.LOADING -> loading(true)
                NetState.Status.SUCCESS -> {
                    loading(false)
                    val response: RoomCreateBean? = JsonUtil.fromJson(creatRoomReponse.data, RoomCreateBean::class.java)
                    refresh = HomeDataRefresh.ROOM_LIST
                    isEdit = false
                    adapter.notifyEdit(isEdit)
                    binding.toolbar.rightText(getString(R.string.mx_edit))
                    roomList()

                }

                NetState.Status.FILTER -> {

                    loading(false)

                    val response: RoomCreateBean? = JsonUtil.fromJson(creatRoomReponse.data, RoomCreateBean::class.java)
                    creatRoomReponse.state.code
                    creatRoomReponse.state.message

                }

                NetState.Status.ERROR -> {
                    loading(false)
                    val errorCode = creatRoomReponse.state.code
                    val errorMessage = creatRoomReponse.state.message

                    creatRoomReponse.data
                    if (!onException(errorCode)) {
                        showToast(errorMessage.toString())
                    }

                }

                else -> {

                }

            }

        }

        // A room created on another screen triggers a reload through this bus key.
        LiveDataBus.with("room.created").observe(this) {

            roomList()

        }
    }

    private fun initEvent() {

        binding.toolbar

            .left { onBackPressed() }

            .right(getString(R.string.mx_edit)) {
                // Tapping while editing leaves edit mode, and sortList then saves any unsaved drag
                // order.
                isEdit = !isEdit
                if (isEdit)
                    binding.toolbar.rightText(getString(R.string.mx_done))
                else {
                    binding.toolbar.rightText(getString(R.string.mx_edit))
                    sortList()
                }

                adapter.notifyEdit(isEdit)
            }

        binding.createRoom.setOnClickListener {
            createRoom()
        }

        adapter.setRemoveListener {

            // The room is removed only on confirm; cancel just closes the dialog.
            MXDialog.Builder(this)
                .title(getString(R.string.mx_del_room_title))
                .content(getString(R.string.mx_del_room_des))
                .leftButton(getString(R.string.mx_cancel)) { dialog, _ ->
                    dialog.cancel()
                }
                .rightButton(getString(R.string.mx_confirm)) { dialog, _ ->
                    dialog.cancel()
                    removeRoom(it)
                }
                .create().show()

        }.setItemClickListener {
            toRoomSetting(it)
        }
    }

    private fun getItemTouchHelper(): ItemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {

        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {

            // The row whose position equals the room count, one past the last room, gets no
            // movement flags and cannot be dragged.
            if ((mRoomList != null) && (viewHolder.bindingAdapterPosition == mRoomList!!.size))
                return makeMovementFlags(0, 0)

            return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            val fromPosition = viewHolder.bindingAdapterPosition //得到拖动ViewHolder的position
            var toPosition = target.bindingAdapterPosition //得到目标ViewHolder的position

            // Moving down, each step swaps an item with the next one; toPosition is clamped to the
            // last room so the row after the rooms is never swapped. Example: 5 rooms, from 1 to 5
            // becomes 4, swapping (1,2),(2,3),(3,4).
            if (fromPosition < toPosition) {
                // 分别把中间所有的item的tag互换，改变数据集
                if (toPosition >= mRoomList!!.size)
                    toPosition = mRoomList!!.size - 1

                for (i in fromPosition until toPosition) {

                    if (i + 1 < mRoomList!!.size)
                        Collections.swap(mRoomList!!, i, i + 1);
                }
            } else {

                // Moving up, each step swaps an item with the one before; from 4 to 1 swaps
                // (4,3),(3,2),(2,1).
                for (i in fromPosition downTo toPosition + 1) {

                    Collections.swap(mRoomList!!, i, i - 1);
                }
            }

            //更新UI
            adapter.notifyItemMoved(fromPosition, toPosition)

            // Marks the order as unsaved, which sortList checks.
            isMoveChanged = true

            return true
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)

            when (actionState) {
                //拖动结束恢复常态
                ItemTouchHelper.ACTION_STATE_IDLE -> {

                    // When a drag ends, the whole list is handed back to the adapter so its rows
                    // match the swapped data.
                    adapter.notifyList(mRoomList)

                }
                // 开始拖动时震动
                else -> {
                    // Swipe flags are zero, so any other state here means a drag started, and the
                    // device gives a short vibration.
                    applicationContext.vibrateShot(70L)
                }
            }
        }

        // Left empty because swiping is never enabled.
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }

        override fun isLongPressDragEnabled(): Boolean {
            //允许长按拖动
            if (mRoomList!!.size < 2)
                return false

            return isEdit
        }

    })


    private fun sortList() {

        // No request is sent when nothing was dragged.
        if (!isMoveChanged)
            return

        // The ids are collected in the current list order, which is the order the server is asked
        // to store.
        val roomIdList = mutableListOf<Int>()
        this.mRoomList?.apply {

            this.forEach {
                roomIdList.add(it.room_id)
            }

        }

        viewModel.orderRoom(editHomeId, roomIdList).launchAndCollectIn(this, Lifecycle.State.CREATED) {

            when (it.state.status) {

                NetState.Status.LOADING -> loading(true)
                NetState.Status.SUCCESS -> {
                    loading(false)

                    val orderRoomResponseBean: Any? = if (!it.data.isNullOrEmpty()) JsonUtil.fromJson(it.data!!, Any::class.java) else null

                    // Clearing the flag here lets later loads take the server order as it is.
                    isMoveChanged = false

                    showToast(getString(R.string.mx_update_success))

                    // Other screens listening on this key learn that the order changed.
                    LiveDataBus.with("order.room").postValue(0)
                }

                NetState.Status.FILTER -> {

                    loading(false)

                    val orderRoomResponseBean: Any? = if (!it.data.isNullOrEmpty()) JsonUtil.fromJson(it.data!!, Any::class.java) else null
                    it.state.code
                    it.state.message

                }

                NetState.Status.ERROR -> {
                    loading(false)
                    val errorCode = it.state.code
                    val errorMessage = it.state.message

                    it.data
                    // After a failed save, the flag is cleared before reloading, so the server
                    // order replaces the dragged one.
                    isMoveChanged = false
                    roomList()
                    if (!onException(errorCode)) {
                        showToast(errorMessage.toString())
                    }

                }

                else -> {

                }

            }

        }


    }

    // 新增房间
    private fun createRoom() {

        // The home id goes to the create screen, and the new room arrives through the bus key and
        // onStart.
        MxRouter
            .build("/page/room/RoomCreateActivity")
            .withInt("home.id", editHomeId)
            .navigation(this)


    }

    // 删除房间
    internal fun removeRoom(room: RoomBean) {
        // The refresh flag is set when the request is made, before the result is known.
        refresh = HomeDataRefresh.ROOM_LIST
        viewModel.deleteRoom(room.room_id)
    }

    private fun toRoomSetting(room: RoomBean) {

        // The settings screen receives the room's flags and counts from the loaded bean, so it
        // needs no extra fetch.
        MxRouter
            .build("/page/room/RoomSettingActivity")
            .withInt("home.id", editHomeId)
            .withInt("room_id", room.room_id)
            .withString("room_name", room.name)
            .withBoolean("is_default_room", room.is_default)
            .withInt("room.scene.count", room.scene_count)           // 场景数
            .withInt("room.device.count", room.device_count)         // 设备数
            .withInt("room.group.count", room.group_count)          // 设备组数
            .withInt("room.auto.count", room.auto_count)            // 自动化数
            .navigation(this)
    }

    override fun onBackPressed() {
        // Back is ignored while editing, so the user must tap the toolbar button, which also saves
        // the order.
        if (isEdit) return
        super.onBackPressed()
    }

    override fun finish() {
        val intent = Intent().also {
            // The count is null when no list has loaded yet.
            it.putExtra("roomCount", this.mRoomList?.size as Serializable?)
        }
        setResult(Activity.RESULT_OK, intent)
        super.finish()
    }

    override fun onDestroy() {

        val intent = Intent().also {
            // The same result is set again at destroy, with the count from the list as it is then.
            it.putExtra("roomCount", this.mRoomList?.size as Serializable?)
        }
        setResult(Activity.RESULT_OK, intent)

        // Home screens are told to refresh only after a room was created or deleted here.
        refresh?.apply { LiveDataBus.with("home.data.refresh").postValue(this) }

        super.onDestroy()
    }


}

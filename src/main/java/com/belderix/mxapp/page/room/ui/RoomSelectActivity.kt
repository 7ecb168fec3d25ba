/*
 * Lets the user pick one room of the current home and returns it to the caller. The room list is
 * loaded by queryData, and a pseudo entry with room_id -1 is always appended last. Tapping that
 * entry opens a name dialog that calls vm.createRoom. The observer set up in inject then reloads
 * the list and posts a refresh on the "home.data.refresh" bus. The toolbar's right button calls
 * save, which sets an OK result only when a room other than the starting one was tapped.
 */
package com.belderix.mxapp.page.room.ui

import android.content.Intent
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.belderix.lib.api.room.viewmodel.RoomViewModel
import com.belderix.lib_http.response.NetState
import com.belderix.lib_utils.LiveDataBus
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.bean.RoomBean
import com.belderix.mxapp.base.bean.RoomCreateBean
import com.belderix.mxapp.base.consts.HomeDataRefresh
import com.belderix.mxapp.base.dialog.MXDialog
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.dp2px
import com.belderix.mxapp.base.utils.generateStoke
import com.belderix.mxapp.base.utils.loadFlowList
import com.belderix.mxapp.base.widget.RVItemDecorationSpace
import com.belderix.mxapp.page.room.R
import com.belderix.mxapp.page.room.adapter.RoomSelectAdapter
import com.belderix.mxapp.page.room.databinding.ActivityRoomSelectBinding

class RoomSelectActivity: MXBusinessActivity<ActivityRoomSelectBinding>() {

    override fun getLayoutBinding(): ActivityRoomSelectBinding {
        return ActivityRoomSelectBinding.inflate(layoutInflater)
    }

    private val vm: RoomViewModel by viewModels()

    private val adapter: RoomSelectAdapter by lazy { RoomSelectAdapter(this) }

    /**
     * Stays null until the user taps a real room, so save finishes without a result if nothing was
     * tapped.
     */
    private var selectedRoom: RoomBean? = null
    /**
     * The id passed in as "room_id", or -1 when absent. It is used to pre-highlight that room and
     * to detect an unchanged choice in save.
     */
    private var oldRoomId: Int = -1

    override fun onInit() {
        // Read before initView, because initView hands it to adapter.setSelect.
        oldRoomId = intent.getIntExtra("room_id", -1)
        initView()
        inject()
        queryData()
    }

    private fun initView() {

        // The caller may relabel the confirm button through the "rightText" extra; otherwise the
        // mx_done string is used.
        val rightText = intent.getStringExtra("rightText") ?: getString(R.string.mx_done)
        binding.toolbar.left { finish() }.right(rightText) {
            save()
        }

        binding.roomList.layoutManager = LinearLayoutManager(this)
        binding.roomList.addItemDecoration(
            RVItemDecorationSpace(
                bottom = 10.dp2px(),
            )
        )
        binding.roomList.adapter = adapter
        adapter.setItemClick {
            clickRoom(it)
        }
        // This only marks the initial room in the adapter; selectedRoom stays null, so confirming
        // straight away returns no result.
        adapter.setSelect(oldRoomId)
    }

    private fun clickRoom(pos: Int) {
        val room = adapter.getRoom(pos)
        // room_id -1 is the trailing "add room" entry
        if(room.room_id==-1) {
            MXDialog.Builder(this)
                .title(getString(R.string.mx_add_room))
                .edittextHint(getString(R.string.mx_input_room_name))
                .edittextBg(generateStoke(
                    width = 2,
                    color = ContextCompat.getColor(applicationContext, AppConfigManager.getAppColorRes()),
                    radius = 8
                ))
                .leftButton(getString(R.string.mx_cancel)){ dialog, _ ->
                    dialog.cancel()
                }
                .rightButton(getString(R.string.mx_save)){ dialog, edittext ->
                    if (edittext.isNullOrBlank()) {
                        showToast(getString(R.string.mx_no_input))
                        return@rightButton
                    }
                    // The length check runs on the untrimmed text. For example, a 28-character
                    // name with three trailing spaces is 31 long and is rejected.
                    if (edittext.length > 30) {
                        showToast(getString(R.string.mx_name_invalid))
                        return@rightButton
                    }
                    vm.createRoom(AppConfigManager.useHomeId, edittext.trim().toString()) // 请求后台创建
                    dialog.cancel()
                }
                .create().show()
        } else {
            selectedRoom = room
            // Selection is tracked by room_id rather than position, and a full notify redraws
            // every row's highlight.
            adapter.setSelect(room.room_id)
            adapter.notifyDataSetChanged()
        }
    }

    private fun inject() {
        // Observed with this activity as lifecycle owner. It receives the states produced by the
        // createRoom call made from the dialog.
        vm.createRoomState.observe(this) {
            when (it.state.status) {
                NetState.Status.LOADING -> loading(true)

                NetState.Status.SUCCESS -> {
                    loading(false)
                    val createBean = JsonUtil.fromJson(it.data, RoomCreateBean::class.java)
                    // The list is re-queried so the new room shows up. The bus post tells
                    // listeners on "home.data.refresh" that the ROOM_LIST data changed.
                    queryData()
                    LiveDataBus.with("home.data.refresh").postValue(HomeDataRefresh.ROOM_LIST)
                }
                NetState.Status.FILTER -> {
                    loading(false)
                    val createBean = JsonUtil.fromJson(it.data, RoomCreateBean::class.java)
                    it.state.code
                    it.state.message
                }
                NetState.Status.ERROR -> {
                    loading(false)
                    val code = it.state.code
                    val message = it.state.message
                    val errorData = it.data
                    // A toast is shown only when onException returns false for this code.
                    if (!onException(code)) showToast(message.toString())
                }
                else -> {}
            }
        }
    }

    private fun queryData() {
        // Only page 1 is requested, with a page size of 199, so at most 199 real rooms can be
        // listed.
        vm.roomListV4(mapOf("home_id" to AppConfigManager.useHomeId, "page_no" to 1, "page_size" to 199))
            .loadFlowList(this, Lifecycle.State.CREATED) {
                when (it.state.status) {
                    NetState.Status.SUCCESS -> {
                        val newList = JsonUtil.fromJsonMXList(it.data, RoomBean::class.java)
                        val resultList = arrayListOf<RoomBean>()
                        newList?.let { list ->
                            resultList.addAll(list)
                        }
                        // Appended even when parsing yields null, so an empty or failed parse
                        // still leaves the add entry as the only row.
                        resultList.add(RoomBean(-1,""))
                        adapter.setData(resultList)
                    }
                    NetState.Status.FILTER -> {
                        val createBean = JsonUtil.fromJsonMXList(it.data, RoomBean::class.java)
                        it.state.code
                        it.state.message
                    }
                    NetState.Status.ERROR -> {
                        val code = it.state.code
                        val message = it.state.message
                        val errorData = it.data
                        if (!onException(code)) showToast(message.toString())
                    }
                    else -> {}
                }
            }
    }

    private fun save() {
        val bean = selectedRoom
        if (bean == null) {
            finish()
            return
        }
        // Re-selecting the starting room also finishes without calling setResult, so the caller
        // gets the default canceled result.
        if(bean.room_id==oldRoomId) {
            finish()
            return
        }
        // The caller reads the choice from the "room_name", "room_id" and "room_address" extras.
        val intent = Intent()
        intent.putExtra("room_name", bean.name)
        intent.putExtra("room_id", bean.room_id)
        intent.putExtra("room_address", bean.room_address)
        setResult(RESULT_OK, intent)
        finish()
    }
}

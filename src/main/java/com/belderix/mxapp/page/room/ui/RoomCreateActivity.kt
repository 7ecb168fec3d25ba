/*
 * Lets the user name and create a room for a home, with recommended names that fill the name field
 * when tapped. onInit wires the toolbar and list clicks, reads the home id from the launching
 * intent, starts loading recommendations, then observes the create-room state and installs an
 * input filter on the name field. createRoom checks the name and hands it to RoomViewModel, whose
 * createRoomState drives the loading indicator. On SUCCESS the screen posts to the "room.created"
 * bus channel and finishes.
 */
package com.belderix.mxapp.page.room.ui

import android.text.InputFilter
import android.text.Spanned
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.belderix.lib.api.room.bean.RoomRecommendBean
import com.belderix.lib.api.room.viewmodel.RoomViewModel
import com.belderix.lib_http.response.NetState
import com.belderix.lib_utils.LiveDataBus
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.bean.RoomCreateBean
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.page.room.R
import com.belderix.mxapp.page.room.adapter.RoomRecommendAdapter
import com.belderix.mxapp.page.room.databinding.ActivityRoomCreateBinding
import kotlinx.coroutines.launch

class RoomCreateActivity : MXBusinessActivity<ActivityRoomCreateBinding>() {

    /**
     * Zero or negative means no home was passed; createRoom then falls back to AppConfigManager's
     * home.
     */
    private var homeId = 0
    private val viewModel by viewModels<RoomViewModel>()
    private val adapter by lazy { RoomRecommendAdapter() }

    override fun getLayoutBinding(): ActivityRoomCreateBinding {
        return ActivityRoomCreateBinding.inflate(layoutInflater)
    }

    override fun onInit() {
        binding.roomList.setMaxLines(4)
        initEvent()
        initData()
        inject()
    }

    private fun initEvent() {
        // The right toolbar action is the only path that submits the name.
        binding.toolbar.left { onBackPressed() }.right { createRoom() }
        // A tap only copies the recommended name into the field; creation still waits for the
        // toolbar action.
        adapter.setItemClickListener { item, position ->
            binding.etRoomName.setText(item.name)
        }
    }

    private fun initData() {
        // A missing "home.id" extra yields 0, which createRoom treats as unset.
        homeId = intent.getIntExtra("home.id", 0)
        getRecommendRoom()
    }

    private fun inject() {
        viewModel.createRoomState.observe(this) {
            when (it.state.status) {
                NetState.Status.LOADING -> loading(true)
                NetState.Status.FILTER -> {
                    loading(false)
                    val room = JsonUtil.fromJson(it.data, RoomCreateBean::class.java)
                }
                NetState.Status.SUCCESS -> {
                    loading(false)
                    val data = JsonUtil.fromJson(it.data, RoomCreateBean::class.java)
                    // The posted 0 carries no data; it only signals listeners on "room.created".
                    LiveDataBus.with("room.created").postValue(0)
                    finish()
                }
                NetState.Status.ERROR -> {
                    loading(false)
                    // onException gets the error code first; when it returns true the toast is
                    // skipped.
                    if (onException(it.state.code)) return@observe
                    showToast(it.state.message.toString())
                }
                else -> {}
            }
        }

        // Drops input containing emoji or characters outside CJK, letters, digits and a few symbols
        val filter =
            InputFilter { source: CharSequence?, _: Int, _: Int, _: Spanned?, _: Int, _: Int ->
                return@InputFilter if (!source.isNullOrBlank() && (Regex("[\uD83E\uDD00-\uD83E\uDDFF]|[\u2600-\u26FF]\uFE0F?|[\u2700-\u27BF]\uFE0F?|\u24C2\uFE0F?|[\uD83C\uDDE6-\uD83C\uDDFF]{1,2}|[\uD83C\uDD70\uD83C\uDD71\uD83C\uDD7E\uD83C\uDD7F\uD83C\uDD8E\uD83C\uDD91-\uD83C\uDD9A]\uFE0F?|[#*0-9]\uFE0F?\u20E3|[\u2194-\u2199\u21A9-\u21AA]\uFE0F?|[\u2B05-\u2B07\u2B1B\u2B1C\u2B50\u2B55]\uFE0F?|[\u2934\u2935]\uFE0F?|[\u3030\u303D]\uFE0F?|[\u3297\u3299]\uFE0F?|[\uD83C\uDE01\uD83C\uDE02\uD83C\uDE1A\uD83C\uDE2F\uD83C\uDE32-\uD83C\uDE3A\uD83C\uDE50\uD83C\uDE51]\uFE0F?|[\u203C\u2049]\uFE0F?|[\u25AA\u25AB\u25B6\u25C0\u25FB-\u25FE]\uFE0F?|[\u00A9\u00AE]\uFE0F?|[\u2122\u2139]\uFE0F?|\uD83C\uDCCF\uFE0F?|[\u231A\u231B\u2328\u23CF\u23E9-\u23F3\u23F8-\u23FA]\uFE0F?").containsMatchIn(
                    source
                ) || !Regex("^[\\u4e00-\\u9fa5a-zA-Z0-9_+\\-/]+$").containsMatchIn(source))
            ) "" else null
            }
        // Returning "" drops the whole incoming chunk and null keeps it, so pasting "ab c" is
        // rejected entirely because the space fails the second pattern, while blank input such as
        // a deletion always passes; assigning a new array replaces any filters the field already
        // had.
        binding.etRoomName.filters = arrayOf(filter)
    }

    private fun getRecommendRoom() {
        val flow = viewModel.roomRecommend()
        lifecycleScope.launch {
            // With CREATED the block starts once and is cancelled only when the activity is
            // destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect {
                    // Loading emissions and null data are ignored, so the list keeps its earlier
                    // contents.
                    if (NetState.LOADING == it.state) return@collect
                    it.data?.let { data ->
                        val list = JsonUtil.fromJsonToArray(data, RoomRecommendBean::class.java)
                        adapter.notifyList(list)
                        // The adapter is attached only once data arrives, so the list stays empty
                        // until then.
                        binding.roomList.adapter = adapter
                    }
                }
            }
        }
    }

    private fun createRoom() {
        val roomName = binding.etRoomName.text.toString()
        if (roomName.isBlank()) {
            showToast(getString(R.string.mx_no_input))
            return
        }
        // Blank names are rejected first; then a 31-character name fails here while 30 passes.
        if (roomName.length > 30) {
            showToast(getString(R.string.mx_name_invalid))
            return
        }
        // For example homeId 0 uses AppConfigManager's home, while 7 is used as is.
        val home = if (homeId <= 0) AppConfigManager.getUseHomeId() else homeId
        // The outcome arrives through createRoomState, observed in inject.
        viewModel.createRoom(home, roomName)
    }
}

/*
 * Shows a two-column grid of default room names for a new home, lets the user add or rename rooms
 * through an input dialog, and submits the home with those rooms. The home name arrives as an
 * intent extra in onInit. The next button copies the adapter's current list and passes it to the
 * view model's createFamilyFlow. The activity then collects the resulting network states, and on
 * success or code 10021 it posts a refresh on the event bus, opens the main route and closes
 * itself.
 */
package com.belderix.mxapp.page.home.ui

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import com.belderix.lib.api.home.bean.HomeBean
import com.belderix.lib.api.home.vm.HomeViewModel
import com.belderix.lib_http.response.NetState
import com.belderix.lib_router_api.MxRouter
import com.belderix.lib_utils.LiveDataBus
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.dialog.MXDialog
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.dp2px
import com.belderix.mxapp.base.utils.generateStoke
import com.belderix.mxapp.base.widget.RVItemDecorationSpace
import com.belderix.mxapp.page.home.R
import com.belderix.mxapp.page.home.adapter.CreateRoomGuideAdapter
import com.belderix.mxapp.page.home.databinding.ActivityCreateRoomGuideBinding
import kotlinx.coroutines.launch

class CreateRoomGuideActivity : MXBusinessActivity<ActivityCreateRoomGuideBinding>() {

    private val viewModel: HomeViewModel by viewModels()
    /**
     * Assigned in onInit from the "home_name" extra and read only when the next button is tapped.
     */
    private lateinit var homeName: String

    /**
     * Built on first access from initView and seeded with the home_rooms string array, so the grid
     * starts with those names before the user edits anything.
     */
    private val adapter by lazy { CreateRoomGuideAdapter(this).apply {
        resources.getStringArray(R.array.home_rooms).also {
            updateList(it.toList())
        }
        // Each add or rename request opens a dialog whose field is prefilled with the tapped
        // item's text.
        modifyListener { adapter, type, position, text ->
            MXDialog.Builder(this@CreateRoomGuideActivity)
                .title(getString(R.string.mx_room_name))
                .edittextHint(getString(R.string.mx_input_name))
                .edittextText(text)
                .edittextBg(generateStoke(2, ContextCompat.getColor(applicationContext, AppConfigManager.appColorRes),8))
                .leftButton(getString(R.string.mx_cancel)) { dialog, _ -> dialog.cancel() }
                .rightButton(getString(R.string.mx_confirm)) { dialog, input ->
                    if (input?.trim().isNullOrEmpty()) {
                        showToast(getString(R.string.mx_no_input))
                        return@rightButton
                    }
                    // The length is measured before trimming, so 29 letters plus two surrounding
                    // spaces gives 31 characters and is rejected.
                    if (input!!.length > 30) {
                        showToast(getString(R.string.mx_name_invalid))
                        return@rightButton
                    }
                    // This is an exact, case-sensitive match of the trimmed text against every
                    // current name. Renaming a room to its own unchanged name is therefore
                    // reported as a duplicate.
                    if (adapter.list.contains(input.trim())) {
                        showToast(getString(R.string.mx_name_duplicate))
                        return@rightButton
                    }
                    // The dialog closes only once every check has passed.
                    dialog.cancel()
                    // type 1 adds a new room, any other type renames the one at position
                    if (type == 1) {
                        adapter.add(input.trim(), position)
                    } else {
                        adapter.notifyItem(input.trim(), position)
                    }
                }.create().show()
        }
    } }

    override fun getLayoutBinding(): ActivityCreateRoomGuideBinding {
        return ActivityCreateRoomGuideBinding.inflate(layoutInflater)
    }

    override fun onInit() {
        initView()
        binding.btnNext.setTextColor(
            ContextCompat.getColor(
                applicationContext,
                AppConfigManager.appColorRes
            )
        )
        binding.btnNext.setOnClickListener { createHomeSetDefaultRoom() }
        // The !! makes the activity throw if it was started without this extra.
        homeName = intent.getStringExtra("home_name")!!
    }

    private fun initView() {
        binding.roomList.layoutManager = GridLayoutManager(this, 2)
        // Only the third spacing argument is set, at 16 dp converted to pixels.
        binding.roomList.addItemDecoration(RVItemDecorationSpace(null, null, 16.dp2px(),null),)
        binding.roomList.adapter = adapter
    }

    private fun createHomeSetDefaultRoom() {
        // The request receives a new list holding the adapter's names as they are at the moment of
        // the tap.
        val rooms = arrayListOf<String>()
        for (room in adapter.list) {
            rooms.add(room)
        }
        // Each tap builds a new flow and starts another collector.
        val flow = viewModel.createFamilyFlow(homeName, rooms)
        lifecycleScope.launch {
            // Collection runs while the activity is at least CREATED and is cancelled when it is
            // destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect {
                    when (it.state.status) {
                        NetState.Status.LOADING -> {
                            loading(true)
                        }

                        NetState.Status.SUCCESS -> {
                            loading(false)
                            // The response body is parsed into a HomeBean only when it is
                            // non-empty; otherwise the value is null.
                            val bean = if (!it.data.isNullOrEmpty()) {
                                JsonUtil.fromJson(
                                    it.data!!,
                                    HomeBean::class.java
                                )
                            } else {
                                null
                            }
                            // Posting 1 on "home.refresh" lets observers of that key reload before
                            // this screen navigates to the main activity and finishes.
                            LiveDataBus.with("home.refresh").postValue(1)
                            MxRouter.build("/page_start/MainActivity").navigation(this@CreateRoomGuideActivity)
                            finish()
                        }

                        NetState.Status.FILTER -> {
                            loading(false)
                            val bean = if (!it.data.isNullOrEmpty()) {
                                JsonUtil.fromJson(
                                    it.data!!,
                                    HomeBean::class.java
                                )
                            } else {
                                null
                            }
                            it.state.code to it.state.message
                        }

                        NetState.Status.ERROR -> {
                            loading(false)
                            val code = it.state.code
                            val msg = it.state.message
                            val result = it.data
                            // Codes that onException handles and reports as true get no further
                            // handling here.
                            if (!onException(code)) {
                                // 10021 is handled the same as a successful creation
                                if (10021 == code) {
                                    LiveDataBus.with("home.refresh").postValue(1)
                                    MxRouter.build("/page_start/MainActivity")
                                        .navigation(this@CreateRoomGuideActivity)
                                    finish()
                                } else {
                                    // For every other error code, the server message is shown as a
                                    // toast.
                                    showToast("$msg")
                                }
                            }
                        }

                        else -> {}
                    }
                }
            }
        }
    }
}

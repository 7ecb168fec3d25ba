/*
 * Shows one device group's details, fetched by the group_id extra, and lets non-user roles rename
 * it, move it to another room, open its scene automation or device editing screens, and dissolve
 * it. Each edit is sent through GroupViewModel, and results come back as NetState-tagged LiveData
 * that the observers registered in inject turn into view updates, toasts or a reload. Rename and
 * room changes update local fields before the server answers, and a failed update restores the
 * name from the title and refetches the group. isNeedRefreshState records that a change went
 * through, so leaving the screen can ask the home page to reload its device data.
 */
package com.belderix.mxapp.page.device.ui

import android.view.View
import androidx.activity.viewModels
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import coil.load
import com.belderix.lib.api.group.vm.GroupViewModel
import com.belderix.lib_http.response.NetState
import com.belderix.lib_router_api.MxRouter
import com.belderix.lib_utils.LiveDataBus
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.bean.GroupBean
import com.belderix.mxapp.base.bean.GroupNode
import com.belderix.mxapp.base.consts.HomeDataRefresh
import com.belderix.mxapp.base.device.utils.DeviceManage
import com.belderix.mxapp.base.dialog.MXDialog
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.RoleManager
import com.belderix.mxapp.base.utils.ToastUtil
import com.belderix.mxapp.base.utils.generateStoke
import com.belderix.mxapp.page.device.R
import com.belderix.mxapp.page.device.databinding.ActivityGroupDetailBinding
import java.text.SimpleDateFormat

class GroupDetailActivity : MXBusinessActivity<ActivityGroupDetailBinding>() {

    private var categoryId = 0
    /**
     * Zero means no group, and onInit closes the screen in that case, so every later request uses
     * a nonzero id.
     */
    private var groupId = 0
    private var nodeList: List<GroupNode>? = null
    private var groupName: String? = null
    /**
     * Set by a successful update or a room change, and read only when going back, to post one home
     * refresh.
     */
    private var isNeedRefreshState: Boolean = false
    private val vm: GroupViewModel by viewModels()
    /**
     * Formats only the day part; parseGroupData passes ctime multiplied by 1000, treating it as
     * seconds, so 60 becomes 60000 milliseconds.
     */
    private val formatter: SimpleDateFormat by lazy { SimpleDateFormat("yyyy-MM-dd") }

    override fun getLayoutBinding(): ActivityGroupDetailBinding {
        return ActivityGroupDetailBinding.inflate(layoutInflater)
    }

    override fun onInit() {
        // A missing extra also reads as 0 and closes the screen here.
        groupId = intent.getIntExtra("group_id", 0)
        if (groupId == 0) {
            finish()
            return
        }
        // Visibility is set before listeners and observers are attached and before the first
        // fetch, so restricted controls are hidden before any data arrives.
        checkViewState()
        inject()
        vm.getGroup(groupId)
    }

    private fun checkViewState() {
        // The user role gets a read-only screen: rename, scene, commonly-used and delete controls
        // are hidden, the room row loses its end icon, and its click handler returns early.
        if (RoleManager.isUser()) {
            binding.btnEditName.visibility = View.GONE
            binding.itemRoomName.setEndIconGone()
            binding.itemSceneAuto.visibility = View.GONE
            binding.layoutCommonly.visibility = View.GONE
            binding.btnDelete.visibility = View.GONE
        } else {
            binding.itemSceneAuto.visibility = View.VISIBLE
            binding.layoutCommonly.visibility =
                if (DeviceManage.isSupportSetCommonly()) View.VISIBLE else View.GONE
        }
    }

    private fun inject() {
        binding.toolbar.left { onBackPressed() }
        binding.btnEditName.setOnClickListener {
            // 修改编组名称
            MXDialog.Builder(this)
                .title(getString(R.string.mx_group_name))
                .edittextHint(getString(R.string.mx_input_name))
                .edittextText(groupName ?: "")
                .edittextBg(
                    generateStoke(
                        2, ContextCompat.getColor(applicationContext, AppConfigManager.appColorRes), 8
                    )
                )
                .leftButton(getString(R.string.mx_cancel)) { dialog, _ -> dialog.dismiss() }
                .rightButton(getString(R.string.mx_confirm)) { dialog, inputText ->
                    /*--- 无输入提醒 ---*/
                    if (inputText.isNullOrBlank()) {
                        // Blank or null input keeps the dialog open, because returning skips the
                        // dismiss below.
                        ToastUtil.showLongToast(
                            this@GroupDetailActivity, getString(R.string.mx_no_input)
                        )
                        return@rightButton
                    }
                    /*--- 大于30字符提醒 ---*/
                    if (inputText.length > 30) {
                        ToastUtil.showToast(
                            this@GroupDetailActivity, getString(R.string.mx_name_invalid)
                        )
                        return@rightButton
                    }
                    dialog.dismiss()
                    // The 30-character limit is checked on the untrimmed text, so surrounding
                    // spaces count: 31 characters with one leading space are rejected even though
                    // the trimmed name would fit.
                    val newName = inputText.trim().toString()
                    if (groupName != newName) {
                        // groupName changes before the request so that updateGroupState can copy
                        // it to the title on success; an unchanged name sends no request.
                        groupName = newName
                        vm.updateGroup(groupId, newName)
                    }
                }.create().show()
        }

        binding.itemRoomName.setOnClickListener {
            // 普通用户角色不允许选择房间
            if (RoleManager.isUser()) return@setOnClickListener

            // The current room id is passed to the picker, and the result comes back through
            // launcher.
            val messenger = MxRouter.build("/page/room/roomSelectActivity")
                .withInt("room_id", currentRoomId)
            messenger.withString("rightText", getString(R.string.mx_save))
                .navigation(this@GroupDetailActivity, launcher)
        }

        binding.itemSceneAuto.setOnClickListener {
            // 场景自动化
            MxRouter.build("/page/scene/DeviceSceneActivity")
                .withInt("groupId", groupId)
                .navigation(this@GroupDetailActivity)
        }

        // This screen also reports back through launcher, and a result code of 10002 with a count
        // extra updates the device count row.
        binding.itemDeviceCount.setOnClickListener {
            // 跳转到 GroupEditActivity
            MxRouter.build("/page/device/GroupEditActivity")
                .withInt("group_id", groupId)
                .navigation(this@GroupDetailActivity, launcher)
        }

        binding.ivFavorite.setOnClickListener {
            // The icon toggles before the server answers; if the update fails, the reload
            // triggered on error resets it from the group's show flag.
            val newFavoriteState = (it.isSelected).not()
            it.isSelected = newFavoriteState
            deviceFavoriteState(newFavoriteState)
            vm.updateGroup(groupId, favorite = newFavoriteState)
        }

        binding.btnDelete.setOnClickListener {
            MXDialog.Builder(this)
                .title(getString(R.string.mx_dissolve_group))
                .content(getString(R.string.mx_dissolve_group_tips))
                .leftButton(getString(R.string.mx_cancel)) { dialog, _ -> dialog.dismiss() }
                .rightButton(getString(R.string.mx_confirm)) { dialog, _ ->
                    dialog.dismiss()
                    // The dialog closes first, then the unbind starts, and its outcome arrives
                    // through delGroupState.
                    vm.unbindGroup(groupId)
                }
                .create().show()
        }

        vm.delGroupState.observe(this) {
            when (it.state.status) {
                NetState.Status.LOADING -> loading(true)
                NetState.Status.SUCCESS -> {
                    loading(false)
                    val response: Any? = JsonUtil.fromJson(it.data, Any::class.java)

                    // Once the group is dissolved, the home page is told to reload device data,
                    // and MainActivity opens before this screen finishes.
                    LiveDataBus.with("home.data.refresh").postValue(HomeDataRefresh.DEVICE)
                    MxRouter.build("/page_start/MainActivity").navigation(this)
                    finish()
                }
                NetState.Status.FILTER -> {
                    loading(false)
                    val response: Any? = JsonUtil.fromJson(it.data, Any::class.java)
                    val code = it.state.code
                    val message = it.state.message
                }
                NetState.Status.ERROR -> {
                    loading(false)
                    val code = it.state.code
                    val message = it.state.message
                    val data = it.data
                    // onException gets the first chance at the error code, and the message is
                    // toasted only when it returns false.
                    if (!onException(code)) showToast(message.toString())
                }
                else -> {}
            }
        }

        vm.getGroupState.observe(this@GroupDetailActivity) {
            when (it.state.status) {
                NetState.Status.LOADING -> loading(true)
                NetState.Status.SUCCESS -> {
                    loading(false)
                    // A body that does not parse to a GroupBean leaves the screen unchanged.
                    val group: GroupBean? = JsonUtil.fromJson(it.data, GroupBean::class.java)
                    group?.let { g ->
                        nodeList = g.nodes
                        parseGroupData(g)
                    }
                }
                NetState.Status.FILTER -> {
                    loading(false)
                    val response: GroupBean? = JsonUtil.fromJson(it.data, GroupBean::class.java)
                    val code = it.state.code
                    val message = it.state.message
                }
                NetState.Status.ERROR -> {
                    loading(false)
                    val code = it.state.code
                    val message = it.state.message
                    val data = it.data
                    if (!onException(code)) showToast(message.toString())
                }
                else -> {}
            }
        }

        // There is no LOADING branch, so updates run without the loading indicator.
        vm.updateGroupState.observe(this@GroupDetailActivity) {
            when (it.state.status) {
                NetState.Status.SUCCESS -> {
                    val response: Any? = JsonUtil.fromJson(it.data, Any::class.java)

                    isNeedRefreshState = true
                    // The title is written only here, so it always equals the last name the server
                    // accepted.
                    groupName?.let { name -> binding.tvNickName.text = name }
                }

                NetState.Status.FILTER -> {
                    val response: Any? = JsonUtil.fromJson(it.data, Any::class.java)
                    val code = it.state.code
                    val message = it.state.message
                }

                NetState.Status.ERROR -> {

                    val code = it.state.code
                    val message = it.state.message
                    val data = it.data
                    if (!onException(code)) showToast(message.toString())
                    // The title shows only a confirmed name, so the unsaved one can be sent again.
                    groupName = binding.tvNickName.text.toString()
                    // Reload so the name, favorite and room shown match what the server holds.
                    vm.getGroup(groupId)
                }

                else -> {}
            }
        }

    }

    /**
     * The image and the selected state change together, so the next tap toggles from what is
     * displayed.
     */
    private fun deviceFavoriteState(newState: Boolean) {
        if (newState) {
            binding.ivFavorite.setImageResource(R.drawable.icon_password_show)
            binding.ivFavorite.isSelected = true
        } else {
            binding.ivFavorite.setImageResource(R.drawable.icon_password_hide)
            binding.ivFavorite.isSelected = false
        }
    }

    private fun parseGroupData(group: GroupBean) {
        categoryId = group.category_id
        binding.ivIcon.load(group.category_group_image)
        groupName = group.name
        binding.tvNickName.text = groupName
        deviceFavoriteState(group.show)
        // The count is the size of the nodes list, so three nodes show 3; a 10002 result from the
        // edit screen can later replace it.
        binding.itemDeviceCount.setDescribeText(group.nodes.size.toString())
        binding.tvDeviceAddTime.text =
            String.format(getString(R.string.mx_created_time), formatter.format(group.ctime * 1000))
        currentRoomId = group.room_id
        // An empty room_name shows the not-set text instead of an empty row.
        val name = if (group.room_name.isNotEmpty()) group.room_name else getString(R.string.mx_no_set)
        binding.itemRoomName.setDescribeText(name)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The refresh is posted only when a change succeeded or a different room was picked.
        if (isNeedRefreshState) LiveDataBus.with("home.data.refresh").postValue(HomeDataRefresh.DEVICE)
        super.onBackPressed()
    }


    /**
     * Stays -1 until parseGroupData sets the server's room_id, and each picked room is compared
     * against it to skip unchanged choices.
     */
    private var currentRoomId = -1
    /**
     * Registered as a property initializer so that it exists before the activity starts, as the
     * activity result API requires.
     */
    private val launcher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            when (it.resultCode) {
                RESULT_OK -> {
                    it.data?.let { intent ->
                        val id = intent.getIntExtra("room_id", -1)
                        // A missing room_id extra reads as -1, which counts as a change unless
                        // currentRoomId is still -1.
                        if (currentRoomId != id) {
                            isNeedRefreshState = true
                            currentRoomId = id
                            // The row shows the picked name at once, or an empty string when the
                            // extra is absent; if the update fails, the reload restores the
                            // server's room.
                            val name = intent.getStringExtra("room_name") ?: ""
                            binding.itemRoomName.setDescribeText(name)
                            vm.updateGroup(groupId, roomId = id)
                        }
                    }
                }

                10002 -> {
                    it.data?.let { intent ->
                        val number = intent.getIntExtra("count", -1)
                        // A negative or missing count leaves the row as it was.
                        if (number > -1) binding.itemDeviceCount.setDescribeText(number.toString())
                    }
                }
            }
        }

}

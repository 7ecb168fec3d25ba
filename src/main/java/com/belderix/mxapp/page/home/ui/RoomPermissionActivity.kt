/*
 * Lets the user pick a home role and the rooms a member may use, then either sends an invite or
 * saves a changed member. Extras read in initExtra decide the mode (type) and the starting role
 * and rooms. initView and initEvent then wire the screen, and queryRoomList loads the home's rooms
 * into RoomPermissionAdapter and pre-selects them. The adapter's selectedRooms is the shared state
 * that every submit path reads, and selectAll(Boolean) keeps the select-all flag, its icon and the
 * adapter in step. The result is an invite-code request (type 0 or 1), an account invite (type 2)
 * or a member update returned through setResult (type 3).
 */
package com.belderix.mxapp.page.home.ui

import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import coil.load
import com.belderix.lib.api.room.bean.RoomListBean
import com.belderix.lib.api.room.viewmodel.RoomViewModel
import com.belderix.lib_http.response.NetState
import com.belderix.lib_utils.LiveDataBus
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.dialog.MXDialog
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.RegexUtil
import com.belderix.mxapp.base.utils.ScanManager
import com.belderix.mxapp.base.utils.dp2px
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.base.utils.launchAndCollectIn
import com.belderix.mxapp.page.home.R
import com.belderix.mxapp.page.home.adapter.RoomPermissionAdapter
import com.belderix.mxapp.page.home.databinding.ActivityRoomPermissionBinding
import com.belderix.mxapp.page.home.ui.dialog.MemberRoleSwitchDialog
import com.belderix.mxapp.page.home.ui.dialog.QrcodeDialog
import kotlinx.coroutines.launch

/**
 * 房间权限分配页面
 */
class RoomPermissionActivity : MXBusinessActivity<ActivityRoomPermissionBinding>() {

    /**
     * Mode read from the intent; -1 means no mode was given, and initExtra throws in that case.
     */
    private var type: Int = -1

    private var homeId: Int = -1
    var homeName: String? = null

    private var memberId: Int = -1
    /**
     * Role being assigned: 2 shows the user role with the room picker, and any other value shows
     * the admin role with all rooms selected.
     */
    internal var memberRole: Int = 2
    private var account: String = ""
    private var regionCode: String = "86"
    /**
     * Number of rooms from the last successful load; it stays null until then, so the select-all
     * check at the click listener cannot match before a load.
     */
    var familyRoomTotal: Int? = null
    /**
     * Rooms the member already holds, used in mode 3 to pre-tick the list.
     */
    private var oldRoomIds: List<Int>? = null
    /**
     * When this is 1, tapping the role row does nothing.
     */
    private var memberInCurrentHomeRole: Int = 2
    var inviteCode: String = ""
    private val roomViewModel by viewModels<RoomViewModel>()
    private lateinit var qrcodeDialog: QrcodeDialog
    /**
     * Select-all flag; it is written only by selectAll(Boolean) and by the adapter click listener
     * so that the flag and its icon agree.
     */
    var selectAll = false

    private val adapter by lazy {
        RoomPermissionAdapter().apply {
            setItemClickListener { _, _ ->
                // 单个房间勾选变化后同步全选状态
                this@RoomPermissionActivity.selectAll = selectedRooms.size == familyRoomTotal
                binding.selectAll.load(
                    if (this@RoomPermissionActivity.selectAll) R.drawable.ic_round_selected else R.drawable.ic_round_unselected
                )
            }
        }
    }
    override fun getLayoutBinding() = ActivityRoomPermissionBinding.inflate(layoutInflater)

    /**
     * Extras must be read first, because initView and queryRoomList depend on type, homeId and
     * memberRole.
     */
    override fun onInit() {
        initExtra()
        initView()
        initEvent()
        queryRoomList()
    }

    private fun initExtra() {
        binding.toolbar.title(intent.getStringExtra("room.permission.title") ?: "")
        type = intent.getIntExtra("room.permission.type", -1)
        // Fails fast when the intent carries no mode.
        if (type == -1) throw IllegalStateException("\u6ca1\u6709\u4f20type......")
        homeId = intent.getIntExtra("home.id", -1)
        if (homeId == -1) throw IllegalStateException("\u6ca1\u6709\u4f20homeId......")
        memberId = intent.getIntExtra("member.id", -1)
        memberRole = intent.getIntExtra("member.role", 2)
        account = intent.getStringExtra("account") ?: ""
        // When the extra is absent this becomes "", not the field's starting value.
        regionCode = intent.getStringExtra("regionCode") ?: ""
        homeName = intent.getStringExtra("home.name") ?: ""
        // 成员当前已有的房间权限
        oldRoomIds = intent.getIntegerArrayListExtra("memberInCurrentHomeRoomPermission")
        // Defaults to 1 when the extra is absent, which also disables role switching.
        memberInCurrentHomeRole = intent.getIntExtra("memberInCurrentHomeRole", 1)
    }

    private fun initView() {
        binding.roomList.layoutManager = LinearLayoutManager(this)
        binding.roomList.adapter = adapter

        // Modes 0 to 2 label the button as an invite and mode 3 as a confirm; any other value
        // keeps the layout's text.
        when (type) {
            0, 1, 2 -> {
                binding.next.text = getString(R.string.mx_invite)
            }

            3 -> {
                binding.next.text = getString(R.string.mx_confirm)
            }

            else -> {
            }
        }

        // Runs before the room list arrives, so an admin role first marks an empty adapter as
        // all-selected; the load repeats the selection afterward.
        checkRoomShowState()

        binding.next.background =
            generateShape(
                ContextCompat.getColor(
                    applicationContext,
                    AppConfigManager.getAppColorRes()
                ),
                25
            )

        // Created once and reused by every QR invite, bound to this home.
        qrcodeDialog = QrcodeDialog(homeId)

    }

    /**
     * Called again whenever the role changes, so the picker's visibility and the all-selected
     * state follow memberRole.
     */
    fun checkRoomShowState() {
        if (memberRole == 2) {
            binding.role.setContent(getString(R.string.mx_role_user))
            binding.layoutSelectAll.visibility = View.VISIBLE
            binding.roomList.visibility = View.VISIBLE
        } else {
            // Admins get every room, so the list is hidden and all rooms are ticked.
            selectAll(true)
            binding.role.setContent(getString(R.string.mx_role_admin))
            binding.layoutSelectAll.visibility = View.GONE
            binding.roomList.visibility = View.GONE
        }
    }

    private fun initEvent() {
        binding.toolbar.left {
            finish()
        }
        binding.role.setOnClickListener {
            if (memberInCurrentHomeRole == 1) return@setOnClickListener
            MemberRoleSwitchDialog(this, memberRole).setSwitchListener(MemberRoleSelectAction(this))
                .show()
        }
        binding.selectAll.setOnClickListener {
            selectAll(!selectAll)
        }
        binding.next.setOnClickListener {
            // With nothing ticked, the button stays inert in every mode.
            if (adapter.selectedRooms.isEmpty()) {
                //没选择房间权限 点击下一步无效
                return@setOnClickListener
            }
            // Dispatches on mode: 0 and 1 request an invite code and pass the mode along, 2
            // invites by account, and 3 saves the edited member.
            when (type) {
                0, 1 -> {
                    getInviteCode(type, homeId)
                }

                2 -> {
                    accountInvite()
                }

                3 -> {
                    modifyPermission()
                }

                else -> {

                }
            }
        }
    }

    private fun queryRoomList() {
        // Asks for one page of up to 199 rooms; familyRoomTotal counts only what this page
        // returns.
        roomViewModel.roomListV4(mapOf("home_id" to homeId, "page_no" to 1, "page_size" to 199))
            .launchAndCollectIn(this, Lifecycle.State.CREATED) {
                // Results are collected while the activity is at least CREATED.
                when (it.state.status) {
                    NetState.Status.LOADING -> {
                    }

                    // Null or empty data skips the whole block, leaving the list and
                    // familyRoomTotal unchanged.
                    NetState.Status.SUCCESS -> {
                        (if (it.data.isNullOrEmpty()) null else JsonUtil.fromJson(it.data!!, RoomListBean::class.java))
                            ?.apply {
                                //设置房间列表
                                familyRoomTotal = list.size
                                adapter.setData(list)
                                // 修改权限时按成员原有房间权限勾选
                                if (type == 3 && !oldRoomIds.isNullOrEmpty() && familyRoomTotal != oldRoomIds?.size) {
                                    if (type == 3) {
                                        if (familyRoomTotal == oldRoomIds?.size) {
                                            selectAll(true)
                                        } else {
                                            // getIntegerArrayListExtra returns an ArrayList, so
                                            // this cast holds for the stored ids.
                                            adapter.select(oldRoomIds as ArrayList<Int>)
                                        }
                                    }
                                } else {
                                    //默认选中全部房间权限
                                    selectAll(true)
                                }
                            }
                    }

                    NetState.Status.FILTER -> {
                        if (!it.data.isNullOrEmpty()) {
                            JsonUtil.fromJson(it.data!!, RoomListBean::class.java)
                        }
                    }

                    NetState.Status.ERROR -> {
                        it.data
                        // onException receives the error code first, and the server message is
                        // shown as a toast only when it returns false.
                        if (onException(it.state.code).not()) {
                            showToast(it.state.message.toString())
                        }
                    }
                }
            }
    }

    /**
     * Sends the mode, home, role and ticked rooms, and leaves collection of the resulting flow to
     * collectInviteCode in lifecycleScope.
     */
    private fun getInviteCode(type: Int, homeId: Int) {
        val flow = roomViewModel.generateInviteCode(
            type,
            homeId,
            memberRole,
            adapter.selectedRooms
        )
        lifecycleScope.launch { collectInviteCode<Any>(Lifecycle.State.CREATED, flow, this@RoomPermissionActivity, type) }
    }

    private fun accountInvite() {
        roomViewModel.shareFamilyByAccount(
            homeId,
            account,
            if (RegexUtil.isEmail(account)) null else regionCode,
            memberRole,
            adapter.selectedRooms
        ).launchAndCollectIn(this, Lifecycle.State.CREATED) {
            when (it.state.status) {
                // The loading state is switched off on each of the success, filter and error
                // branches.
                NetState.Status.LOADING -> loading(true)
                NetState.Status.SUCCESS -> {
                    loading(false)
                    if (!it.data.isNullOrEmpty()) {
                        JsonUtil.fromJson(it.data!!, Any::class.java)
                    }
                    createAccountInviteSuccessDialog()
                    // Posts 0 on the "share.progress" bus channel after the success dialog is
                    // built.
                    LiveDataBus.with("share.progress").postValue(0)
                }

                NetState.Status.FILTER -> {
                    loading(false)
                    if (!it.data.isNullOrEmpty()) {
                        JsonUtil.fromJson(it.data!!, Any::class.java)
                    }
                }

                NetState.Status.ERROR -> {
                    loading(false)
                    it.data
                    if (onException(it.state.code).not()) {
                        showToast(it.state.message.toString())
                    }
                }
            }
        }
    }

    /**
     * 创建验证码邀请弹窗
     */
    fun createCodeInviteDialog(code: String) {
        // The code is inserted into the formatted message, and the copy button closes the dialog
        // before fetching the text to copy.
        MXDialog.Builder(this).title(getString(R.string.mx_invite_code_title))
            .content(String.format(getString(R.string.mx_invite_code), code))
            .leftButton(
                getString(R.string.mx_cancel)
            ) { dialog, _ ->
                dialog.cancel()
            }
            .rightButton(getString(R.string.mx_copy)) { dialog, _ ->
                dialog.cancel()
                getCopyContent()
            }.create().show()
    }

    private fun getCopyContent() {
        // Fetches user info through the view model and hands the flow to collectCopyContent.
        lifecycleScope.launch { collectCopyContent(this@RoomPermissionActivity, Lifecycle.State.CREATED, roomViewModel.getUserInfo(), this@RoomPermissionActivity) }
    }

    /**
     * 创建二维码邀请弹窗
     */
    fun createQrcodeInviteDialog(content: String) {
        // Builds a 180dp square QR bitmap; when generation returns null, no dialog is shown.
        ScanManager.generateQrcode(content, 180.dp2px(), 180.dp2px())?.let {
            qrcodeDialog.show(supportFragmentManager, "qrcodeDialog")
            // The same dialog instance gets the bitmap, the current role and the ticked rooms
            // after show is called.
            qrcodeDialog
                .setQrcode(it)
                .setRole(memberRole)
                .setRoomIds(adapter.selectedRooms)
        }
    }

    /**
     * Offers a single button, and confirming it closes this screen.
     */
    private fun createAccountInviteSuccessDialog() {
        MXDialog.Builder(this).title(getString(R.string.mx_send_success))
            .content(String.format(getString(R.string.mx_invite_phone_des), AppConfigManager.getAppName()))
            .leftButton(null)
            .rightButton(getString(R.string.mx_i_know)) { dialog, _ ->
                dialog.cancel()
                finish()
            }.create().show()
    }

    private fun modifyPermission() {
        // Captured once so that the request and the returned extras carry the same list.
        val selectedRooms = adapter.selectedRooms
        roomViewModel.updateMember(homeId, memberId, null, memberRole, selectedRooms)
            .launchAndCollectIn(this, Lifecycle.State.CREATED) {
                when (it.state.status) {
                    NetState.Status.LOADING -> {
                        loading(true)
                    }

                    NetState.Status.SUCCESS -> {
                        loading(false)
                        if (!it.data.isNullOrEmpty()) {
                            JsonUtil.fromJson(it.data!!, Any::class.java)
                        }
                        showToast(getString(R.string.mx_update_success))
                        // Hands the saved role and room ids back to the caller;
                        // putIntegerArrayListExtra requires the list to be an ArrayList.
                        setResult(
                            RESULT_OK,
                            Intent().apply {
                                putExtra("member.role", memberRole)
                                putIntegerArrayListExtra("room.ids", selectedRooms)
                            })
                        finish()
                    }

                    NetState.Status.FILTER -> {
                        loading(false)
                        if (!it.data.isNullOrEmpty()) {
                            JsonUtil.fromJson(it.data!!, Any::class.java)
                        }
                    }

                    NetState.Status.ERROR -> {
                        loading(false)
                        it.data
                        if (onException(it.state.code).not()) {
                            showToast(it.state.message.toString())
                        }
                    }
                }
            }
    }

    /**
     * 选中/取消选中 全选
     */
    private fun selectAll(isSelectAll: Boolean) {
        // The flag is set first so that the icon below reads the new value, and then the adapter
        // ticks or clears every row.
        selectAll = isSelectAll
        binding.selectAll.load(if (selectAll) R.drawable.ic_round_selected else R.drawable.ic_round_unselected)
        adapter.selectAll(isSelectAll)
    }

}

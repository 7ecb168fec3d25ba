/*
 * Shows one home member's name, account, role and avatar from the launching intent, and lets the
 * current user rename, re-role or remove that member. What is allowed depends on two role numbers,
 * where a lower number means a higher rank. initData fills the fields that initEvent then reads to
 * decide which listeners to attach, so onInit must call them in that order. Renaming and removal
 * go through HomeViewModel, and each result is handled as a NetState status. Role changes open a
 * separate screen, and its result comes back through the launch callback, which updates memberRole
 * and roomIds.
 */
package com.belderix.mxapp.page.home.ui

import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.belderix.lib.api.home.vm.HomeViewModel
import com.belderix.lib_http.response.NetState
import com.belderix.lib_router_api.MxRouter
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.dialog.MXDialog
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.RoleManager
import com.belderix.mxapp.base.utils.generateStoke
import com.belderix.mxapp.base.utils.loadFlow
import com.belderix.mxapp.page.home.R
import com.belderix.mxapp.page.home.databinding.ActivityHomeMemberDetailBinding

class HomeMemberDetailActivity : MXBusinessActivity<ActivityHomeMemberDetailBinding>() {
    /**
     * -1 means no role is known yet. initData maps 0 to the owner label, 1 to admin and anything
     * else to user.
     */
    private var memberRole = -1
    /**
     * Registered as a field so that registration happens before the activity starts, which
     * registerForActivityResult requires.
     */
    private val launch = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            val data = it.data ?: return@registerForActivityResult
            // If the result has no role extra, the current memberRole is kept.
            memberRole = data.getIntExtra("member.role", memberRole)
            // Only 2 gets the user label here; any other returned value, including 0, shows the
            // admin label.
            binding.role.setContent(if (memberRole == 2) getString(R.string.mx_role_user) else getString(R.string.mx_role_admin))

            val roomIds = data.getIntegerArrayListExtra("room.ids")
            if (roomIds != null) {
                // The list's contents are replaced rather than the reference, and a missing extra
                // leaves the previous rooms unchanged.
                this.roomIds.clear()
                this.roomIds.addAll(roomIds)
            }
        }
    }

    override fun getLayoutBinding(): ActivityHomeMemberDetailBinding {
        return ActivityHomeMemberDetailBinding.inflate(layoutInflater)
    }

    /**
     * initEvent reads cutAccountHomeRole and memberRole, so initData has to run first.
     */
    override fun onInit() {
        initData()
        initEvent()
    }

    private var homeId: Int = -1
    private var memberId: Int = -1
    /**
     * The signed-in user's role in this home, using the same numbering as memberRole.
     */
    private var cutAccountHomeRole: Int = -1
    /**
     * The room ids passed to and returned from the permission screen; the role-click navigation
     * passes this same list.
     */
    private var roomIds = arrayListOf<Int>()

    private fun initData() {
        this.homeId = intent.getIntExtra("home.id", -1)
        this.memberId = intent.getIntExtra("member.id", -1)

        val loadName = intent.getStringExtra("member.name")
        val loadAccount = intent.getStringExtra("member.account")
        val loadIcon = intent.getStringExtra("member.avatar")
        // A missing extra gives -1, which falls to the user label below.
        memberRole = intent.getIntExtra("member.role", -1)
        cutAccountHomeRole = intent.getIntExtra("current.user.role", -1)

        binding.name.setContent(loadName)
        binding.account.setContent(loadAccount)
        binding.role.setContent(
            when (memberRole) {
                0 -> {
                    getString(R.string.mx_role_owner)
                }

                1 -> {
                    getString(R.string.mx_role_admin)
                }

                else -> {
                    getString(R.string.mx_role_user)
                }
            }
        )

        // Only an owner or admin may remove a member of lower rank
        binding.removeMember.visibility =
            if (cutAccountHomeRole > -1 && memberRole > -1 && cutAccountHomeRole < memberRole && (cutAccountHomeRole == 0 || cutAccountHomeRole == 1)) {
                // For example, current 1 and member 2 makes the button visible. Current 0 and
                // member 0, or current 2 and any member, hide it.
                View.VISIBLE
            } else {
                View.GONE
            }

        // A null or blank avatar string uses the bundled default drawable.
        if (loadIcon.isNullOrBlank()) {
            binding.headPic.setImageIcon(R.drawable.ic_default_avatar)
        } else {
            binding.headPic.setImageIcon(loadIcon)
        }

        // The room list extra is optional; without it roomIds stays empty until the permission
        // screen returns one.
        val initRoomIds = intent.getIntegerArrayListExtra("room.ids")
        if (initRoomIds != null) {
            this.roomIds.clear()
            this.roomIds.addAll(initRoomIds)
        }
    }

    private fun initEvent() {
        binding.toolbar.left { finish() }
        binding.name.setOnClickListener {
            // A plain user (role 2) cannot rename anyone and gets RoleManager's dialog instead.
            if (cutAccountHomeRole == 2) {
                RoleManager.showUserDialog(this)
                return@setOnClickListener
            }
            MXDialog.Builder(this)
                .title(getString(R.string.mx_name))
                .edittextHint(getString(R.string.mx_input_name))
                .edittextText(binding.name.content)
                .edittextBg(
                    generateStoke(
                        2, ContextCompat.getColor(applicationContext, AppConfigManager.appColorRes), 8
                    )
                )
                .leftButton(getString(R.string.mx_cancel)) { dialog, _ -> dialog.cancel() }
                .rightButton(getString(R.string.mx_confirm)) { dialog, text ->
                    if (text.isNullOrBlank()) {
                        this.showToast(getString(R.string.mx_no_input))
                        return@rightButton
                    }
                    // The length is checked before trimming, so surrounding spaces count toward
                    // the 30 limit; "  abc  " counts as 7.
                    if (text.length > 30) {
                        this.showToast(getString(R.string.mx_name_invalid))
                        return@rightButton
                    }
                    dialog.cancel()
                    val name = text.trim()
                    // Only the name is sent; role and rooms are passed as null. The label changes
                    // only after the update succeeds.
                    updateMember(name, null, null) {
                        binding.name.setContent(name)
                    }
                }
                .create().show()
        }

        // Unlike the visibility check, there are no -1 guards here. With current -1 and member 1
        // the listeners are attached while the remove button stays hidden; with equal roles
        // neither listener is attached.
        if (cutAccountHomeRole < memberRole) {
            binding.removeMember.setOnClickListener {
                createRemoveMemberDialog()
            }

            binding.role.setOnClickListener {
                // Type 3 and these extras are sent to RoomPermissionActivity. Its result returns
                // through launch, not through this listener.
                MxRouter.build("/page/room/RoomPermissionActivity").withInt("room.permission.type", 3)
                    .withString("room.permission.title", getString(R.string.mx_role_select))
                    .withInt("member.id", memberId)
                    .withInt("home.id", homeId)
                    .withInt("member.role", memberRole)
                    .withInt("memberInCurrentHomeRole", cutAccountHomeRole)
                    .withIntegerArrayList("memberInCurrentHomeRoomPermission", roomIds)
                    .navigation(this, launch)
            }
        }
    }


    /**
     * Created lazily by viewModels and first touched inside a click callback, after the activity
     * exists.
     */
    private val viewModel by viewModels<HomeViewModel>()

    private fun createRemoveMemberDialog() {
        MXDialog.Builder(this)
            .title(getString(R.string.mx_role_del_member_title))
            .content(getString(R.string.mx_role_del_member_des))
            .leftButton(getString(R.string.mx_cancel)) { dialog, _ -> dialog.cancel() }
            .rightButton(getString(R.string.mx_confirm)) { dialog, value ->
                if (homeId <= 0 || memberId <= -1) {
                    showToast("homeId or memberId is null")
                    return@rightButton
                }
                dialog.cancel()
                // Each confirm starts a new request, collected through loadFlow with this
                // activity.
                val data = viewModel.removeMember(homeId, memberId)
                data.loadFlow(this) {
                    // LOADING turns the loading indicator on, and the other handled statuses turn
                    // it off.
                    when (it.state.status) {
                        NetState.Status.SUCCESS -> {
                            loading(false)
                            val result = it.data
                            if (!result.isNullOrEmpty()) {
                                JsonUtil.fromJson(result, Any::class.java)
                            }
                            showToast(getString(R.string.mx_del_success))
                            // Leaving here goes through the overridden finish, so the caller
                            // receives RESULT_OK.
                            finish()
                        }

                        NetState.Status.LOADING -> {
                            loading(true)
                        }

                        // FILTER hides loading but shows no toast.
                        NetState.Status.FILTER -> {
                            loading(false)
                            val result = it.data
                            if (!result.isNullOrEmpty()) {
                                JsonUtil.fromJson(result, Any::class.java)
                            }
                            val code = it.state.code
                            val message = it.state.message
                        }

                        NetState.Status.ERROR -> {
                            loading(false)

                            val code = it.state.code
                            val message = it.state.message

                            // The server message is shown only when onException returns false for
                            // the code.
                            if (!onException(code)) {
                                showToast(message.toString())
                            }
                        }

                        else -> {}
                    }
                }
            }
            .create().show()
    }

    /**
     * Used for renaming; nullable parameters are passed to the view model unchanged. success runs
     * only on SUCCESS, after the toast.
     */
    public fun updateMember(
        name: String?, role: Int?, roomList: List<Int>?, success: (() -> Unit)? = null
    ) {
        val data = viewModel.updateMember(homeId, memberId, name, role, roomList)
        data.loadFlow(this) {
            when (it.state.status) {
                NetState.Status.SUCCESS -> {
                    loading(false)
                    val result = it.data
                    if (!result.isNullOrEmpty()) {
                        JsonUtil.fromJson(result, Any::class.java)
                    }
                    showToast(getString(R.string.mx_update_success))
                    success?.invoke()
                }

                NetState.Status.LOADING -> {
                    loading(true)
                }

                NetState.Status.FILTER -> {
                    loading(false)
                    val result = it.data
                    if (!result.isNullOrEmpty()) {
                        JsonUtil.fromJson(result, Any::class.java)
                    }
                    val code = it.state.code
                    val message = it.state.message
                }

                NetState.Status.ERROR -> {
                    loading(false)

                    val code = it.state.code
                    val message = it.state.message

                    if (!onException(code)) {
                        showToast(message.toString())
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Every call to finish, from the toolbar or after removal, reports RESULT_OK without any data
     * extras.
     */
    override fun finish() {
        setResult(RESULT_OK)
        super.finish()
    }
}

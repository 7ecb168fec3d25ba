/*
 * Shows and edits the settings of one home that the starting intent passes in: its name, location,
 * room count, device count and members, with the actions each role value allows. onInit fixes the
 * call order: initData reads the HomeBean and stores the id and role, initView and checkViewState
 * then make rows clickable or not by that role, initEvent attaches listeners, and fetchMemberList
 * fills the member list. Requests go through HomeViewModel as flows whose LOADING, SUCCESS and
 * other states drive the loading indicator and the rows. Changes the caller should reload are
 * marked in isRefreshHome, and finish turns that mark into RESULT_OK.
 */
package com.belderix.mxapp.page.home.ui

import android.app.Activity
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.belderix.lib.api.device.bean.MemberBean
import com.belderix.lib.api.home.bean.HomeBean
import com.belderix.lib.api.home.bean.LocationBean
import com.belderix.lib.api.home.vm.HomeViewModel
import com.belderix.lib_http.response.NetState
import com.belderix.lib_router_api.MxRouter
import com.belderix.lib_utils.LiveDataBus
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.dialog.MXDialog
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.RoleManager
import com.belderix.mxapp.base.utils.generateStoke
import com.belderix.mxapp.base.widget.SettingItemViewType
import com.belderix.mxapp.page.home.R
import com.belderix.mxapp.page.home.adapter.FamilySettingMemberAdapter
import com.belderix.mxapp.page.home.databinding.ActivityFamilySettingBinding
import com.belderix.mxapp.page.home.ui.dialog.HandOverListDialog
import com.belderix.mxapp.page.home.utils.HomeManager
import kotlinx.coroutines.launch

class FamilySettingActivity : MXBusinessActivity<ActivityFamilySettingBinding>() {

    /**
     * Id of the home being edited, copied from the HomeBean in initData; every request and route
     * in this screen sends it, so it is 0 until initData has run.
     */
    internal var _editHomeId: Int = 0
    /**
     * Stays null until the name is renamed or a location is selected, then becomes true; finish
     * only checks it for non-null, so the value false is never tested.
     */
    internal var isRefreshHome: Boolean? = null
    /**
     * Launcher for the room management screen; on RESULT_OK the room row shows the returned
     * roomCount extra, which falls back to 0 when the extra is absent.
     */
    private val launch = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            val result = it.data
            val roomCount = result?.getIntExtra("roomCount", 0)
            binding.roomManager.setContent(roomCount.toString())
        }
    }
    /**
     * Launcher whose RESULT_OK reloads the member list through fetchMemberList.
     */
    val memberLaunch = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            this.fetchMemberList()
        }
    }
    val viewMode: HomeViewModel by viewModels()


    override fun getLayoutBinding() = ActivityFamilySettingBinding.inflate(layoutInflater)

    /**
     * The order matters: initData must set cutAccountHomeRole before initView first reads the lazy
     * adapter, or the adapter would be built with the default -1.
     */
    override fun onInit() {
        initData()
        initView()
        checkViewState()
        initEvent()
        fetchMemberList()
    }

    /**
     * Role of the current account in this home, taken from HomeBean.role. In this class 0 may
     * rename, relocate, delete and hand over, 2 may not open room management and only gets
     * RoleManager's dialog on invite, and every other value falls into the else branches.
     */
    var cutAccountHomeRole: Int = -1

    /**
     * 成员适配器
     */
    private val adapter by lazy {
        // Built on first access, so it keeps the role value of that moment; a later change to
        // cutAccountHomeRole does not reach the adapter.
        FamilySettingMemberAdapter(
            this@FamilySettingActivity,
            cutAccountHomeRole
        ).apply {
            // MemberClickListener gets both the adapter and this activity.
            setItemClickListener(MemberClickListener(this, this@FamilySettingActivity))
        }
    }

    private fun initView() {
        binding.memberList.layoutManager = LinearLayoutManager(this)
        binding.memberList.adapter = adapter
        // Role 0 gets all three rows clickable, role 2 gets none, and any other role, such as 1,
        // keeps only room management clickable.
        when (cutAccountHomeRole) { // 不同角色权限变更
            0 -> {
                binding.familyName.setType(SettingItemViewType.TYPE_CLICKABLE)
                binding.roomManager.setType(SettingItemViewType.TYPE_CLICKABLE)
                binding.familyLocation.setType(SettingItemViewType.TYPE_CLICKABLE)
            }

            else -> {
                binding.familyName.setType(SettingItemViewType.TYPE_UN_CLICKABLE)
                binding.familyLocation.setType(SettingItemViewType.TYPE_UN_CLICKABLE)
                if (cutAccountHomeRole == 2) {
                    binding.roomManager.setType(SettingItemViewType.TYPE_UN_CLICKABLE)
                } else {
                    binding.roomManager.setType(SettingItemViewType.TYPE_CLICKABLE)
                }

            }
        }
    }

    /**
     * Applies the role rules again for roles 1 and 2, then hides the member header and list unless
     * HomeManager reports home sharing, and hides the location row unless home location is
     * supported.
     */
    private fun checkViewState() {
        when (cutAccountHomeRole) {
            2 -> {
                binding.familyName.setType(SettingItemViewType.TYPE_UN_CLICKABLE)
                binding.familyLocation.setType(SettingItemViewType.TYPE_UN_CLICKABLE)
                binding.roomManager.setType(SettingItemViewType.TYPE_UN_CLICKABLE)
            }

            1 -> {
                binding.familyName.setType(SettingItemViewType.TYPE_UN_CLICKABLE)
                binding.familyLocation.setType(SettingItemViewType.TYPE_UN_CLICKABLE)
            }
        }

        binding.tvMember.visibility =
            if (HomeManager.isSupportHomeShare()) View.VISIBLE else View.GONE

        binding.memberList.visibility =
            if (HomeManager.isSupportHomeShare()) View.VISIBLE else View.GONE

        binding.familyLocation.visibility =
            if (HomeManager.isSupportHomeLocation()) View.VISIBLE else View.GONE
    }

    private fun initData() {

        // The caller must put a HomeBean under "home.bean"; if it is missing, the !! throws and
        // the screen fails during onInit.
        val home =
            intent.getParcelableExtra<HomeBean>("home.bean")!!

        _editHomeId = home.homeId
        val roomCount = home.roomCount
        val deviceCount = home.deviceCount

        cutAccountHomeRole =  home.role

        binding.familyName.setContent(home.name)
        binding.roomManager.setContent(roomCount.toString())
        // Device count is shown here only; no handler in this class changes it.
        binding.deviceCount.setContent(deviceCount.toString())
        // 获取家庭地址
        val homeLocation =
        home.countryName
            .plus(" ")
            .plus(home.provinceName)
            .plus(" ")
            .plus(
                home.cityName
            )

        // Joined as country, province and city with single spaces, so country "A", province "B",
        // city "C" shows as "A B C".
        binding.familyLocation.setContent(homeLocation)

        // The hand-over button is shown only for role 0.
        binding.handOver.visibility = if(cutAccountHomeRole == 0) View.VISIBLE else View.GONE
    }

    private fun initEvent() {

        // The toolbar's right action is the same deleteFamily call for every role; only its label
        // differs, delete for role 0 and exit for the rest.
        val deleteOrLeaveString = when (cutAccountHomeRole) {
            0 -> getString(R.string.mx_delete)
            else -> getString(R.string.mx_exit)
        }

        binding.toolbar.apply {
            rightText(deleteOrLeaveString)
            left { finish() }
            right { deleteFamily(_editHomeId) }
        }

        // Rename and location handlers are attached only for role 0, so for other roles these rows
        // have no click listener.
        if (cutAccountHomeRole == 0) {
            binding.familyName.setOnClickListener {
                MXDialog.Builder(this@FamilySettingActivity)
                    .title(getString(R.string.mx_family_name))
                    .edittextHint(getString(R.string.mx_input_name))
                    .edittextText(binding.familyName.content)
                    .edittextBg(
                        generateStoke(
                            2,
                            ContextCompat.getColor(applicationContext, AppConfigManager.appColorRes),
                            8
                        )
                    )
                    .leftButton(getString(R.string.mx_cancel)) { dialog, _ ->
                        dialog.cancel()
                    }
                    .rightButton(getString(R.string.mx_confirm)) { dialog, text ->
                        when {
                            // An empty name keeps the dialog open and only shows a toast; the
                            // request is sent only for non-empty text.
                            text.isNullOrEmpty() -> {
                                showToast(getString(R.string.mx_no_input))
                            }

                            else -> {
                                dialog.cancel()
                                viewMode.launchMain {
                                    viewMode.updateHomeName(_editHomeId, text.toString())
                                        .collect { response ->
                                            when (response.state.status) {
                                                NetState.Status.LOADING -> loading(true)

                                                NetState.Status.SUCCESS -> {
                                                    loading(false)
                                                    // The label changes only after the server reports
                                                    // success, so a failed rename leaves the old name on
                                                    // screen.
                                                    binding.familyName.setContent(text.toString())
                                                    // Marks the change so finish reports RESULT_OK even
                                                    // if the user leaves through the back action.
                                                    isRefreshHome = true
                                                    setResult(Activity.RESULT_OK, null)
                                                }

                                                else -> loading(false)
                                            }
                                        }
                                }
                            }
                        }

                    }
                    .create()
                    .show()
            }

            binding.familyLocation.setOnClickListener {
                // Opened without a result launcher; the chosen location comes back through the
                // LiveDataBus observer at the end of initEvent.
                MxRouter.build("/page/home/LocationActivity")
                    .withInt("home.id", _editHomeId)
                    .navigation(this@FamilySettingActivity)
            }
        }

        // Every role except 2 can open room management, and the result comes back through launch
        // so the room count refreshes.
        if (cutAccountHomeRole != 2) {
            binding.roomManager.setOnClickListener {
                MxRouter.build("/page/room/RoomManageActivity")
                    .withInt("home.id", _editHomeId)
                    .navigation(this@FamilySettingActivity, launch)
            }
        }

        binding.handOver.setOnClickListener {
            // With home sharing on, hand-over picks from the loaded member list; otherwise the
            // user types the target account.
            if (HomeManager.isSupportHomeShare()) {
                // The list has to hold someone besides the current account, so a list of one
                // entry, or one not loaded yet, gives a toast instead of the dialog.
                if (adapter.getItems().size <= 1){
                    showToast(getString(R.string.mx_role_no_member))
                    return@setOnClickListener
                }

                // The picked member goes to sendVerificationCallback, which requests a hand-over
                // code for that member.
                HandOverListDialog(this, adapter.getItems(), sendVerificationCallback).create().show()
            } else {
                showAccountHandOverDialog()
            }


        }

        // A LocationBean posted under "location.selected" while this activity is observing
        // replaces the location text with the same space-joined format as initData and marks the
        // home for refresh.
        LiveDataBus.with<LocationBean>("location.selected")
            .observe(this@FamilySettingActivity) {
                binding.familyLocation.setContent(
                    it.country_name
                        .plus(" ")
                        .plus(it.province_name)
                        .plus(" ")
                        .plus(
                            it.city_name
                        )
                )
                isRefreshHome = true
            }
    }

    /**
     * 邀请成员
     */
    fun itemInvite() {
        // Role 2 gets RoleManager's dialog instead of the invite screen; other roles open it with
        // the home id, current name and their own role.
        if (cutAccountHomeRole == 2) {
            RoleManager.showUserDialog(this)
        } else {
            MxRouter.build("/page/share/InviteMemberActivity")
                .withInt("home.id", _editHomeId)
                .withString("home.name", binding.familyName.content)
                .withInt("memberInCurrentHomeRole", cutAccountHomeRole)
                .navigation(this)
        }

    }

    /**
     * Fetches the members of _editHomeId and hands the parsed list to the adapter; each call
     * starts a new collector, which memberLaunch also triggers after an edit.
     */
    private fun fetchMemberList() {

        val flow = viewMode.memberList(_editHomeId)
        lifecycleScope.launch {
            // Collection is tied to the lifecycle: it stops when the activity drops below CREATED
            // and starts again if it returns to that state.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect { response ->
                    when (response.state.status) {
                        NetState.Status.LOADING -> {
                            loading(true)
                        }

                        NetState.Status.SUCCESS -> {
                            loading(false)

                            val list = JsonUtil.fromJsonMXList(response.data, MemberBean::class.java)
                            // A null parse result leaves the current adapter data as it was.
                            list?.let {
                                adapter.setData(it)
                            }
                        }

                        NetState.Status.FILTER -> {
                            loading(false)
                            val member = JsonUtil.fromJsonMXList(response.data, MemberBean::class.java)
                            val code = response.state.code
                            val message = response.state.message

                        }

                        NetState.Status.ERROR -> {
                            loading(false)
                            val code = response.state.code
                            val message = response.state.message
                            response.data
                        }

                        else -> {}
                    }
                }
            }
        }

        viewMode.launchMain { }
    }

    /**
     * Role 0 is asked to delete the home, every other role to leave it; both send the same
     * deleteFamily request for homeId.
     */
    private fun deleteFamily(homeId: Int) {
        var content = ""
        var title = ""
        when (cutAccountHomeRole) {
            0 -> {
                title = getString(R.string.mx_del_home_title)
                content = getString(R.string.mx_family_del_des)
            }

            else -> {
                title = getString(R.string.mx_tips)
                content = getString(R.string.mx_family_exit_des)
            }

        }
        MXDialog.Builder(this)
            .title(title)
            .content(content)
            .leftButton(getString(R.string.mx_cancel)) { dialog, _ ->
                dialog.cancel()
            }
            .rightButton(getString(R.string.mx_confirm)) { dialog, _ ->
                dialog.cancel()
                val flow = viewMode.deleteFamily(homeId)
                lifecycleScope.launch {
                    repeatOnLifecycle(Lifecycle.State.CREATED) {
                        flow.collect { response ->
                            when (response.state.status) {
                                NetState.Status.LOADING -> loading(true)

                                NetState.Status.SUCCESS -> {
                                    loading(false)
                                    // On success the result is set, and then finish also checks
                                    // isRefreshHome before closing.
                                    setResult(Activity.RESULT_OK, null)
                                    finish()
                                }

                                else -> loading(false)
                            }
                        }
                    }
                }
            }
            .create()
            .show()
    }

    /**
     * 成员角色或家庭移交
     */
    private val sendVerificationCallback: (MemberBean) -> Unit = { member: MemberBean ->
        // The code goes to the owner's account; on success the verification screen opens.
        val flow = viewMode.handOverCode(_editHomeId, member.member_id)
        SendVerificationLaunch(this, Lifecycle.State.CREATED, flow, SendVerificationLoadHandler(this, member, this, this)).start()
    }

    /**
     * Fallback hand-over used when home sharing is off: the typed account text is sent with the
     * home id, and success closes the screen with RESULT_OK.
     */
    private fun showAccountHandOverDialog() {
        MXDialog.Builder(this)
            .title(getString(R.string.mx_role_hand_over))
            .edittextHint(getString(R.string.mx_account_hint))
            .edittextBg(
                generateStoke(
                    2,
                    ContextCompat.getColor(applicationContext, AppConfigManager.appColorRes),
                    8
                )
            )
            .leftButton(getString(R.string.mx_cancel)) { dialog, _ ->
                dialog.cancel()
            }
            .rightButton(getString(R.string.mx_confirm)) { dialog, text ->
                when {
                    // Empty input shows a toast and keeps the dialog open, so no request goes out.
                    text.isNullOrEmpty() -> {
                        showToast(getString(R.string.mx_no_input))
                    }

                    else -> {
                        dialog.dismiss()
                        val flow = viewMode.handOverByAccount(
                            _editHomeId,
                            text
                        )
                        lifecycleScope.launch {
                            repeatOnLifecycle(Lifecycle.State.CREATED) {
                                flow.collect { response ->
                                    when (response.state.status) {
                                        NetState.Status.LOADING -> loading(true)

                                        NetState.Status.SUCCESS -> {
                                            loading(false)
                                            setResult(Activity.RESULT_OK, null)
                                            finish()
                                        }

                                        else -> loading(false)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            .create().show()
    }

    /**
     * Sets RESULT_OK whenever a rename or location change was marked, so the caller can reload the
     * home even if no request path set the result itself.
     */
    override fun finish() {
        if (isRefreshHome != null) {
            setResult(RESULT_OK)
        }
        super.finish()
    }
}

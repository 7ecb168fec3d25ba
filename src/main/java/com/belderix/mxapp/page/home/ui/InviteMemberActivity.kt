/*
 * Shows the screen for inviting a member into a home, reached with the home id, name, the current
 * member's role and room ids as intent extras that `onInit` reads before wiring views and
 * listeners. There are three routes: face-to-face QR, invite code, and account. The first two open
 * `RoomPermissionActivity` right away. The account route first checks that the phone number or
 * email exists. Below them, a list of pending shares is loaded with `shareInProgress` and reloaded
 * after a recall or a "share.progress" bus event. Each request returns a flow of responses whose
 * status (LOADING, SUCCESS, ERROR, FILTER) is handled through `bindLifecycle`.
 */
package com.belderix.mxapp.page.home.ui

import android.app.Activity
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.belderix.lib.api.home.vm.HomeViewModel
import com.belderix.lib.api.share.bean.ShareInProgressBean
import com.belderix.lib_http.response.NetState.Status
import com.belderix.lib_router_api.MxRouter
import com.belderix.lib_utils.LiveDataBus
import com.belderix.mxapp.base.base.MXCountryLocationActivity
import com.belderix.mxapp.base.bean.CheckAccountExistBean
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.KeyboardUtil
import com.belderix.mxapp.base.utils.RegexUtil
import com.belderix.mxapp.base.utils.ToastUtil
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.base.utils.generateStoke
import com.belderix.mxapp.page.home.R
import com.belderix.mxapp.page.home.adapter.ShareInProgressAdapter
import com.belderix.mxapp.page.home.databinding.ActivityInviteMemberBinding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Collects the flow while the owner is at least CREATED.
 */
private fun <T> Flow<T>.bindLifecycle(owner: LifecycleOwner, action: (T) -> Unit) {
    // Launching in `lifecycleScope` ties the collector to the activity, so it is cancelled on
    // destroy. Each call starts its own separate coroutine.
    owner.lifecycleScope.launch {
        // CREATED keeps collecting while the screen is stopped in the background, unlike STARTED.
        // Once the activity is destroyed, the block does not restart.
        owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            collect { action(it) }
        }
    }
}

class InviteMemberActivity :
    MXCountryLocationActivity<ActivityInviteMemberBinding>() {
    /**
     * Stays -1 when the intent has no "home.id". It is used for the share list and passed to every
     * permission route.
     */
    private var homeId: Int = -1
    private lateinit var homeName: String
    /**
     * Defaults to 2 when the extra is missing. It is only forwarded, unchanged, to the permission
     * screen.
     */
    private var memberInCurrentHomeRole = 2
    /**
     * Filled once in `onInit` from "room.ids" and forwarded under a different key,
     * "memberInCurrentHomeRoomPermission".
     */
    private val memberInCurrentHomeRoomPermission = ArrayList<Int>()

    val viewModel by viewModels<HomeViewModel>()
    /**
     * Holds the dialing code as a string, because it is sent as `area` and "regionCode". It is
     * overwritten by `setRegionCode`, which `onInit` calls with 86.
     */
    private var code = "86"

    /**
     * Created lazily on first access in `initView`, where it is attached to the recycler.
     */
    private val shareInProgressAdapter by lazy {
        ShareInProgressAdapter().apply {
            setRecallCallback {
                // Cancels the share with the tapped item's id. An ERROR shows the server message
                // only when `onException` does not handle the code.
                viewModel.shareCancel(it.id).bindLifecycle(this@InviteMemberActivity) { response ->
                    when (response.state.status) {
                        Status.ERROR -> {
                            loading(false)
                            val code = response.state.code
                            val msg = response.state.message
                            if (!onException(code)) {
                                showToast(msg.toString())
                            }
                        }

                        // FILTER hides the loading indicator but shows the user no message.
                        Status.FILTER -> {
                            loading(false)
                            val data = response.data
                            val error =
                                if (data.isNullOrEmpty()) null else JsonUtil.fromJson(data, Any::class.java)
                            val code = response.state.code
                            val msg = response.state.message
                        }

                        Status.LOADING -> {
                            loading(true)
                        }

                        Status.SUCCESS -> {
                            loading(false)
                            val data = response.data
                            val result =
                                if (data.isNullOrEmpty()) null else JsonUtil.fromJson(data, Any::class.java)
                            // Reloads the pending list so the recalled entry disappears.
                            shareInProgress()
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    override fun getLayoutBinding(): ActivityInviteMemberBinding {
        return ActivityInviteMemberBinding.inflate(layoutInflater)
    }

    override fun onInit() {
        homeId = intent.getIntExtra("home.id", -1)
        homeName = intent.getStringExtra("home.name") ?: ""
        memberInCurrentHomeRole =
            intent.getIntExtra("memberInCurrentHomeRole", 2)
        // A missing "room.ids" extra adds nothing, leaving the list empty.
        memberInCurrentHomeRoomPermission.addAll(
            intent.getIntegerArrayListExtra("room.ids")
                ?: arrayListOf()
        )
        // `initView` attaches the adapter before `initEvent`, and both run before the list
        // request. `setRegionCode` writes to the binding, so it needs the views inflated.
        initView()
        initEvent()
        setRegionCode(code = 86, iso3 = "CHN")
        shareInProgress()
    }


    private fun initView() {
        binding.account.background =
            generateStoke(1, getColor(R.color.global_dividers_color), 10)
        binding.ivFaceToFaceInviteIcon.background = generateShape(Color.parseColor("#1a29a3ff"), 12)
        binding.ivCodeInviteIcon.background = generateShape(Color.parseColor("#1a976ffb"), 12)
        binding.ivAccountIcon.background = generateShape(Color.parseColor("#1afec60c"), 12)
        // Stays hidden until `shareInProgress` receives a non-empty list.
        binding.llWaitAgree.visibility = View.GONE
        binding.rvShareInProgress.background =
            generateShape(getColor(R.color.global_background_cancel_color), 8)
        binding.rvShareInProgress.layoutManager = LinearLayoutManager(this)
        binding.rvShareInProgress.adapter = shareInProgressAdapter
        // The app's configured color tints the region text, its arrow and the invite button.
        val colorPrimaryDrawable = ContextCompat.getColor(applicationContext, AppConfigManager.appColorRes)
        binding.tvSelectedRegion.setTextColor(colorPrimaryDrawable)
        binding.ivSelectedRegion.setColorFilter(colorPrimaryDrawable)
        binding.btnInvite.setBtnBackgroundColor(colorPrimaryDrawable)
    }

    private fun initEvent() {
        //account
        binding.account.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
            if (source == " ") {
                ""
            } else {
                // Returning null keeps the input as typed. Only a source of exactly " " is
                // dropped, so single typed spaces vanish, but pasted "a b" keeps its inner space.
                null
            }
        })
        binding.account.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // The button is enabled and fully opaque only for non-blank text. Blank text dims
                // it to 0.4 alpha.
                val enable = s.toString().isNotBlank()
                binding.btnInvite.setEnabled(enable)
                binding.btnInvite.alpha = if (enable) {
                    1f
                } else {
                    0.4f
                }
            }

        })
        // 选择区号
        binding.selectRegionCode.setOnClickListener {
        }
        // This goes through the overridden `finish`, so the caller still gets RESULT_OK.
        binding.toolbar.left {
            finish()
        }
        // 扫码邀请
        binding.faceToFaceInvite.setOnClickListener {
            // The permission type tells the target screen the route: 0 for QR, 1 for invite code,
            // 2 for account.
            MxRouter.build("/page/room/RoomPermissionActivity")
                .withInt("home.id", homeId)
                .withInt("room.permission.type", 0)
                .withString(
                    "room.permission.title",
                    getString(R.string.mx_invite_qrcode_member)
                )
                .withInt("memberInCurrentHomeRole", memberInCurrentHomeRole)
                .withIntegerArrayList(
                    "memberInCurrentHomeRoomPermission",
                    memberInCurrentHomeRoomPermission
                )
                .navigation(this)
        }
        // 邀请码邀请
        binding.codeInvite.setOnClickListener {
            // Unlike the QR route, this also passes "home.name".
            MxRouter.build("/page/room/RoomPermissionActivity")
                .withInt("home.id", homeId)
                .withInt("room.permission.type", 1)
                .withString(
                    "room.permission.title",
                    getString(R.string.mx_invite_code_member)
                )
                .withInt("memberInCurrentHomeRole", memberInCurrentHomeRole)
                .withIntegerArrayList(
                    "memberInCurrentHomeRoomPermission",
                    memberInCurrentHomeRoomPermission
                )
                .withString(
                    "home.name",
                    homeName
                )
                .navigation(this)
        }
        binding.btnInvite.setOnClickListener {
            accountInvite()
        }
        // Any post on "share.progress" reloads the pending list while this activity observes as
        // the lifecycle owner.
        LiveDataBus.with("share.progress").observe(this) {
            shareInProgress()
        }
    }

    override fun finish() {
        // Set on every exit, whatever the user did, so the caller can refresh unconditionally.
        setResult(Activity.RESULT_OK)
        super.finish()
    }

    override fun setRegionCode(code: Int, iso3: String) {
        // Stored as text for requests and shown as, for example, "(+86)". The `iso3` argument is
        // not kept.
        this.code = code.toString()
        binding.tvSelectedRegion.text = "(+${code})"
    }

    /**
     * 账号邀请
     */
    private fun accountInvite() {
        val account = binding.account.text.toString().trim()
        if (account.isEmpty()) {
            showToast(getString(R.string.mx_no_input))
            return
        }
        // The account must match either `RegexUtil` rule, otherwise the request is never sent.
        if (!RegexUtil.isPhoneNumber(account) && !RegexUtil.isEmail(account)) {
            ToastUtil.showToast(this, getString(R.string.mx_account_invalid))
            return
        }
        // Hides the keyboard from whichever view has focus before the network call starts.
        this.currentFocus?.let {
            KeyboardUtil.hideKeyboard(it)
        }
        checkAccountExist(account)
    }

    /**
     * 检查该账号是否存在
     */
    private fun checkAccountExist(account: String) {
        // Type 0 together with the current region code. A positive answer opens the account route
        // with the account and region code attached.
        viewModel.checkAccountExist(
            type = 0, account = account, area = code
        ).bindLifecycle(this){
            when (it.state.status) {
                Status.LOADING -> {
                    loading(true)
                }

                Status.SUCCESS -> {
                    loading(false)
                    val data = it.data
                    val checkAccountExistBean =
                        if (data.isNullOrEmpty()) null else JsonUtil.fromJson(data, CheckAccountExistBean::class.java)
                    // Empty data yields a null bean, so after the loading indicator hides, nothing
                    // further happens: no navigation and no toast.
                    checkAccountExistBean?.run {
                        if (exist) {
                            MxRouter.build("/page/room/RoomPermissionActivity")
                                .withInt("home.id", homeId)
                                .withInt("room.permission.type", 2)
                                .withString(
                                    "room.permission.title",
                                    getString(R.string.mx_invite_account_member)
                                )
                                .withString("account", account)
                                .withString("regionCode", code)
                                .withInt("memberInCurrentHomeRole", memberInCurrentHomeRole)
                                .withIntegerArrayList(
                                    "memberInCurrentHomeRoomPermission",
                                    memberInCurrentHomeRoomPermission
                                )
                                .navigation(this@InviteMemberActivity)
                        } else {
                            // The account is valid in format but unknown to the server.
                            showToast(getString(R.string.mx_account_not_exist))
                        }
                    }
                }

                Status.ERROR -> {
                    loading(false)
                    val code = it.state.code
                    val msg = it.state.message
                    if (!onException(code)) {
                        showToast(msg.toString())
                    }
                }

                // Like the recall handler, FILTER only hides the loading indicator.
                Status.FILTER -> {
                    loading(false)
                    val data = it.data
                    val checkAccountExistBean =
                        if (data.isNullOrEmpty()) null else JsonUtil.fromJson(data, CheckAccountExistBean::class.java)
                    val code = it.state.code
                    val msg = it.state.message
                }

                else -> {}
            }
        }
    }

    /**
     * 分享列表
     */
    fun shareInProgress() {
        // No loading indicator is shown for this request. Each call adds a new collector, and the
        // view updates run on whichever response arrives.
        viewModel.shareInProgress(homeId).bindLifecycle(this) {
            when (it.state.status) {
                Status.ERROR -> {
                    val code = it.state.code
                    val msg = it.state.message
                    // On error the pending section is hidden, whatever it showed before.
                    binding.llWaitAgree.visibility = View.GONE
                    if (!onException(code)) {
                        showToast(msg.toString())
                    }
                }

                Status.FILTER -> {
                    val shareInProgressList =
                        JsonUtil.fromJsonMXList(it.data, ShareInProgressBean::class.java)
                    val code = it.state.code
                    val msg = it.state.message
                }

                Status.LOADING -> {
                }

                Status.SUCCESS -> {
                    val shareInProgressList =
                        JsonUtil.fromJsonMXList(it.data, ShareInProgressBean::class.java)
                    // If parsing returns null, the section's visibility and the adapter's contents
                    // are left as they were.
                    if (shareInProgressList != null) {
                        if (shareInProgressList.isNotEmpty()) {
                            binding.llWaitAgree.visibility = View.VISIBLE
                            // The adapter is only fed a non-empty list. An empty result hides the
                            // section without clearing the adapter.
                            shareInProgressAdapter.notifyData(shareInProgressList)
                        } else {
                            binding.llWaitAgree.visibility = View.GONE
                        }
                    }
                }

                else -> {}
            }
        }
    }
}

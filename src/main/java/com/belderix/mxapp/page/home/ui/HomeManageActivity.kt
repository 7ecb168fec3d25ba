/*
 * Shows the user's homes in a paged list and lets them create a home, join one by invite code or
 * QR scan, or open one for editing. The edit and invite-code screens report back through the
 * `launch` launcher, and scan results come back through `scanLaunch`. Both paths reload the list
 * with getHomeList and, when a home id comes back, offer to switch to that home with
 * setCurrentHome. Each HomeViewModel call returns a flow collected in lifecycleScope, where its
 * NetState drives the loading indicator, toasts or a list reload. isRefreshHome records that
 * something changed, so that finish can notify other observers.
 */
package com.belderix.mxapp.page.home.ui

import android.content.Intent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.belderix.lib.api.home.bean.HomeBean
import com.belderix.lib.api.home.vm.HomeViewModel
import com.belderix.lib_http.response.NetState
import com.belderix.lib_log.MXLog
import com.belderix.lib_router_api.MxRouter
import com.belderix.lib_utils.LiveDataBus
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.dialog.MXDialog
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.ScanManager
import com.belderix.mxapp.base.utils.generateStoke
import com.belderix.mxapp.page.home.R
import com.belderix.mxapp.page.home.adapter.FamilyManageAdapter
import com.belderix.mxapp.page.home.databinding.ActivityHomeManageBinding
import com.belderix.mxapp.page.home.ui.dialog.JoinHomeDialog
import com.belderix.mxapp.page.home.utils.HomeManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The binding type parameter is supplied through getLayoutBinding, and onInit runs the setup once
 * the base class calls it.
 */
class HomeManageActivity : MXBusinessActivity<ActivityHomeManageBinding>() {
    private val viewModel by viewModels<HomeViewModel>()
    /**
     * Null means nothing has changed yet; finish only tests for non-null, so any assigned value
     * makes it post the refresh event.
     */
    private var isRefreshHome: Boolean? = null
    /**
     * Holds the running paging collection so getHomeList can cancel it first; otherwise two
     * collectors would both push data into the same adapter.
     */
    private var homeListJob: Job? = null
    /**
     * Shared by the home edit screen and the invite-code screen; RESULT_OK from either means the
     * home list may have changed.
     */
    private val launch =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                isRefreshHome = true
                getHomeList()
                // A missing intent and a missing extra both fall back to -1, which means no home
                // was joined; a result carrying homeId 7 instead shows the dialog whose confirm
                // calls setCurrentHome(7).
                val homeId = it.data?.getIntExtra("homeId", -1) ?: -1
                if (homeId != -1) {
                    MXDialog.Builder(this).title(getString(R.string.mx_tips))
                        .content(getString(R.string.mx_join_home_success))
                        .leftButton(getString(R.string.mx_cancel)) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .rightButton(getString(R.string.mx_confirm)) { dialog, _ ->
                            dialog.dismiss()
                            setCurrentHome(homeId)
                        }
                        .create().show()
                }
            }
        }
    /**
     * Receives the scanner's decoded text in the "value" extra and passes it as the share code to
     * bindShareFamilyByCode, with 0 as the first argument.
     */
    private val scanLaunch =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                val value = it.data?.getStringExtra("value")
                if (value != null) {
                    val result = viewModel.bindShareFamilyByCode(0, value)
                    lifecycleScope.launch {
                        // Collection runs while the activity is at least CREATED and is cancelled
                        // once it is destroyed.
                        repeatOnLifecycle(Lifecycle.State.CREATED) {
                            result.collect {
                                if (it.state == NetState.LOADING) {
                                    //————————loading状态———————————

                                } else if (it.state == NetState.SUCCESS) {
                                    getHomeList()
                                    // The success body must be a JSON object with an integer
                                    // "home_id"; org.json's getInt throws if the key is missing or
                                    // not numeric. Null data skips the dialog, while data of
                                    // {"home_id":12} yields 12.
                                    val homeId = it.data?.let { data ->
                                        val jsonObject = JSONObject(data)
                                        jsonObject.getInt("home_id")
                                    }
                                    if (homeId != null) {
                                        MXDialog.Builder(this@HomeManageActivity).title(getString(R.string.mx_tips))
                                            .content(getString(R.string.mx_join_home_success))
                                            .leftButton(getString(R.string.mx_cancel)) { dialog, _ ->
                                                dialog.dismiss()
                                            }
                                            .rightButton(getString(R.string.mx_confirm)) { dialog, _ ->
                                                dialog.dismiss()
                                                setCurrentHome(homeId)
                                            }
                                            .create().show()
                                    }

                                } else {
                                    //show error
                                    it.state.message?.let { message ->
                                        showToast(message)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    /**
     * Built on first use; index 0 opens the invite-code screen, and any other index starts a scan
     * once camera permission is held, asking for it otherwise.
     */
    private val joinHomeDialog: AlertDialog by lazy {
        JoinHomeDialog(this).apply {
            setListener { dialog, index ->
                if(index == 0){
                    joinByInviteCode()
                } else {
                    if (XXPermissions.isGranted(this@HomeManageActivity, "android.permission.CAMERA")) {
                        ScanManager.startScan(this@HomeManageActivity, scanLaunch)
                    } else {
                        openPermissionDialog()
                    }
                }
                // The chooser closes after either choice, including when the permission dialog is
                // shown instead of the scanner.
                dialog.cancel()
            }
        }.create()
    }

    /**
     * A tapped home opens the edit screen through `launch`, so a change there reloads this list;
     * itemCount is the number of items the adapter holds at the moment of the click.
     */
    internal val adapter: FamilyManageAdapter by lazy {
        FamilyManageAdapter(this).apply {
            setItemClickListener {
                MxRouter.build("/page/home/HomeEditActivity").withParcelable("home.bean", it)
                    .withInt("family.count", itemCount).navigation(this@HomeManageActivity, launch)
            }
        }
    }

    override fun getLayoutBinding(): ActivityHomeManageBinding =
        ActivityHomeManageBinding.inflate(layoutInflater)

    /**
     * initView must attach the adapter before getHomeList starts submitting pages to it.
     */
    override fun onInit() {
        initView()
        checkViewState()
        initEvent()
        getHomeList()
    }

    private fun initView() {
        binding.familyList.layoutManager = LinearLayoutManager(this)
        binding.familyList.adapter = adapter
        // The app's theme colour is resolved once and applied to both the create and join icons
        // and their labels.
        val colors = ContextCompat.getColor(applicationContext, AppConfigManager.getAppColorRes())
        binding.ivCreateFamily.setColorFilter(colors)
        binding.tvCreateFamily.setTextColor(colors)
        binding.ivJoinFamily.setColorFilter(colors)
        binding.tvJoinFamily.setTextColor(colors)
    }

    private fun checkViewState() {
        // The join row and its divider line are shown or hidden together.
        if (HomeManager.isSupportHomeShare()) {
            binding.joinFamily.visibility = View.VISIBLE
            binding.line.visibility = View.VISIBLE
        } else {
            binding.joinFamily.visibility = View.GONE
            binding.line.visibility = View.GONE
        }
    }

    private fun initEvent() {
        binding.createFamily.setOnClickListener {
            createFamily()
        }
        // Back goes through the overridden finish, so the refresh event is still posted when
        // leaving this way.
        binding.toolbar.left { finish() }
        binding.joinFamily.setOnClickListener {
            joinHomeDialog.show()
        }
    }

    internal fun getHomeList() {
        homeListJob?.cancel()
        homeListJob = lifecycleScope.launch {
            // Each call replaces the previous collection. submitData replaces the adapter's current
            // paging data.
            viewModel.findHomesPaging().collect {
                adapter.submitData(it)
            }
        }
    }

    //create family
    private fun createFamily() {
        // Blank input and names over 30 characters are rejected before the dialog is cancelled, so
        // it stays open for correction. Length is checked before trimming: "  Home  " counts as 8
        // characters and is sent as "Home".
        MXDialog.Builder(this).title(getString(R.string.mx_family_name))
            .edittextHint(getString(R.string.mx_input_name))
            .edittextBg(generateStoke(2,
                ContextCompat.getColor(applicationContext, AppConfigManager.getAppColorRes()), 8))
            .leftButton(getString(R.string.mx_cancel)) { dialog, _ ->
                dialog.dismiss()
            }
            .rightButton(getString(R.string.mx_confirm)) { dialog, text ->
                if (text.isNullOrBlank()) {
                    showToast(getString(R.string.mx_no_input))
                    return@rightButton
                }
                if (text.length > 30) {
                    showToast(getString(R.string.mx_name_invalid))
                    return@rightButton
                }
                dialog.cancel()
                createHomeSetDefaultRoom(text.trim())

            }
            .create().show()
    }


    /**
     * 设置家庭
     */
    internal fun setCurrentHome(homeId: Int) {
        // A successful switch sets isRefreshHome so that finish broadcasts it; the list itself is
        // not reloaded here.
        val bean = viewModel.setCurrentHome(homeId)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                bean.collect {
                    when (it.state.status) {
                        NetState.Status.LOADING -> {
                            loading(true)
                        }

                        NetState.Status.SUCCESS -> {
                            loading(false)
                            val data = it.data
                            val bean = if (!data.isNullOrEmpty()) {
                                JsonUtil.fromJson(data, Any::class.java)
                            } else {
                                null
                            }
                            isRefreshHome = true
                        }

                        NetState.Status.FILTER -> {
                            loading(false)
                            val data = it.data
                            val bean = if (!data.isNullOrEmpty()) {
                                JsonUtil.fromJson(data, Any::class.java)
                            } else {
                                null
                            }
                            val errorCode = it.state.code
                            val errorMsg = it.state.message
                        }

                        NetState.Status.ERROR -> {
                            loading(false)
                            val errorCode = it.state.code
                            val errorMsg = it.state.message
                            val data = it.data
                            // onException gets the error code first, and the raw message is
                            // toasted only when it returns false.
                            if (!onException(errorCode)) {
                                showToast(errorMsg.toString())
                            }
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * 创建家庭(有默认房间)
     */
    private fun createHomeSetDefaultRoom(inputHomeName: String) {
        // The default room names come from the home_rooms string array and are copied into a
        // mutable list for the create request.
        val roomArr = resources.getStringArray(R.array.home_rooms)
        val rooms = mutableListOf<String>()
        for (string in roomArr) {
            rooms.add(string)
        }
        val bean = viewModel.createFamilyFlow(inputHomeName, rooms)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                bean.collect {
                    when (it.state.status) {
                        NetState.Status.LOADING -> {
                            loading(true)
                        }

                        NetState.Status.SUCCESS -> {
                            loading(false)
                            val data = it.data
                            val bean = if (!data.isNullOrEmpty()) {
                                JsonUtil.fromJson(data, HomeBean::class.java)
                            } else {
                                null
                            }
                            // A new home only triggers a list reload; isRefreshHome is left
                            // unchanged here, so creation alone does not cause the broadcast on
                            // finish.
                            getHomeList()
                        }

                        NetState.Status.FILTER -> {
                            loading(false)
                            val data = it.data
                            val bean = if (!data.isNullOrEmpty()) {
                                JsonUtil.fromJson(data, HomeBean::class.java)
                            } else {
                                null
                            }
                            val errorCode = it.state.code
                            val errorMsg = it.state.message
                        }

                        NetState.Status.ERROR -> {
                            loading(false)
                            val errorCode = it.state.code
                            val errorMsg = it.state.message
                            val data = it.data
                            if (!onException(errorCode)) {
                                showToast(errorMsg.toString())
                            }
                        }
                    }
                }
            }
        }
    }

    internal fun joinByInviteCode() {
        // Uses the shared `launch` launcher, so a returned homeId leads to the same switch dialog
        // as the edit screen.
        MxRouter.build("/page/share/JoinHomeByInviteCodeActivity").navigation(this, launch)
    }

    /**
     * 打开摄像头权限
     */
    internal fun openPermissionDialog() {
        // Explains why camera access is needed, with the app name formatted into the text, before
        // the system request is made on confirm.
        MXDialog.Builder(this)
            .title(getString(R.string.mx_permission_camera_denied))
            .content(String.format(getString(R.string.mx_permission_camera_denied_des),
                AppConfigManager.getAppName()))
            .leftButton(getString(R.string.mx_reject)) { dialog, _ ->
                dialog.dismiss()
            }
            .rightButton(getString(R.string.mx_agree)) { dialog, _ ->
                dialog.dismiss()
                XXPermissions.with(this)
                    .permission("android.permission.CAMERA")
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                            // Scanning starts only when every requested permission was granted.
                            if (all) {
                                ScanManager.startScan(this@HomeManageActivity, scanLaunch)
                            }
                        }

                        override fun onDenied(
                            permissions: MutableList<String>,
                            never: Boolean,
                        ) {
                            // A permanent denial is only logged; the user is not prompted again
                            // from here.
                            if (never) {
                                MXLog.i("cxk", "permanentlyDenied")
                            }
                        }
                    })
            }.create().show()
    }

    override fun finish() {
        // Posts 1 on the "home.refresh" channel once, only if a join or home switch happened
        // during this screen's life.
        if (isRefreshHome != null) {
            LiveDataBus.with("home.refresh").postValue(1)
        }
        super.finish()
    }
}

/*
 * Shows and edits the details of one device, identified by the "iotId" extra. onInit leaves at
 * once if the id is missing; otherwise it hides controls by role and group, wires the click
 * handlers and starts the detail load. parseDeviceData stores deviceInfo and fills the views, then
 * starts the OTA check, and showVersion turns that result into isNeedOta and otaType. Most actions
 * read deviceInfo and do nothing while it is still null. Changes the home screen should reflect
 * set homeDataRefresh, which onBackPressed posts on the "home.data.refresh" bus; unbinding instead
 * posts directly and opens the main page.
 */
package com.belderix.mxapp.page.device.ui

import android.app.Activity
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import coil.load
import com.belderix.lib.api.device.bean.DeviceBean
import com.belderix.lib.api.device.bean.DeviceOtaV3Bean
import com.belderix.lib.api.device.vm.DeviceViewModel
import com.belderix.lib_log.MXLog
import com.belderix.lib_router_api.MxRouter
import com.belderix.lib_utils.LiveDataBus
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.consts.HomeDataRefresh
import com.belderix.mxapp.base.device.ui.WifiGroupDeviceListDialog
import com.belderix.mxapp.base.device.utils.DeviceManage
import com.belderix.mxapp.base.dialog.MXDialog
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.ClipboardManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.RoleManager
import com.belderix.mxapp.base.utils.compareVersion
import com.belderix.mxapp.base.utils.generateStoke
import com.belderix.mxapp.base.utils.loadFlow
import com.belderix.mxapp.base.utils.loadState
import com.belderix.mxapp.page.device.R
import com.belderix.mxapp.page.device.databinding.ActivityDeviceDetailBinding
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 设备管理页面
 */
class DeviceDetailActivity : MXBusinessActivity<ActivityDeviceDetailBinding>() {

    /**
     * Source of every network call on this page; each call's result is collected through loadFlow
     * or observed as LiveData, both tied to this activity.
     */
    internal val vm by viewModels<DeviceViewModel>()

    /**
     * 当前房间id
     */
    private var currentRoomId = -1

    /**
     * 设备详情
     */
    internal var deviceInfo: DeviceBean? = null

    /**
     * SimpleDateFormat reads a Long as epoch milliseconds, which is why parseDeviceData scales
     * bindTime by 1000 before formatting it.
     */
    private val formatter by lazy { SimpleDateFormat("yyyy-MM-dd", Locale.CHINA) }

    /** 是否需要OTA 从Fog 设备获取ota信息中获取值 */
    private var isNeedOta = false

    /** OTA类型: 2-mesh升级, 其他-fog升级 从fog设备获取ota信息中获取值 */
    private var otaType = 2

    /** 设备详情数据刷新状态，以及页面返回刷新 */
    var homeDataRefresh: HomeDataRefresh? = null

    override fun getLayoutBinding(): ActivityDeviceDetailBinding {
        return ActivityDeviceDetailBinding.inflate(layoutInflater)
    }

    /**
     * Order matters: visibility rules and listeners are in place before the detail request, so
     * taps that come before the response find deviceInfo null and are ignored.
     */
    override fun onInit() {
        val iotId = intent.getStringExtra("iotId")
        // A null or empty id closes the page before any view is touched or any request is made.
        if (iotId.isNullOrEmpty()) {
            finish()
            return
        }

        binding.toolbar.title(getString(R.string.mx_device_detail))
        // These are only the starting visibilities; parseDeviceData can later hide the share row
        // or show the Wi-Fi group row once the device data arrives.
        checkViewState()
        inject()
        initData(iotId)
    }

    /**
     * 加载设备详情
     */
    private fun initData(iotId: String) {
        // The loading indicator spans the whole request, since onComplete clears it after either
        // onSuccess or onError.
        vm.getDeviceInfo(iotId).loadFlow(this) {
            onStart { loading(true) }
            onSuccess {
                // A null or empty payload yields null here, so parseDeviceData is skipped,
                // deviceInfo stays null and the page's actions stay inert.
                val data = it.data?.takeIf { it.isNotEmpty() }?.let { json -> JsonUtil.fromJson(json, DeviceBean::class.java) }
                data?.let { parseDeviceData(it) }
            }
            onError {
                // The message toast appears only when onException returns false for the state
                // code.
                if (!onException(it.state.code)) {
                    showToast(it.state.message.toString())
                }
            }
            onComplete { loading(false) }
        }
    }

    private fun checkViewState() {
        binding.itemFeedback.visibility = if (DeviceManage.isSupportDeviceFeedback()) View.VISIBLE else View.GONE
        // Plain users cannot rename, move, favorite, share, delete or open the OTA item, so these
        // controls and the end arrows are removed.
        if (RoleManager.isUser()) {
            binding.itemRoomName.setEndIconGone()
            binding.itemOtaUpdate.setEndIconGone()
            binding.btnEditName.visibility = View.GONE
            binding.itemSceneAuto.visibility = View.GONE
            binding.itemDeviceShare.visibility = View.GONE
            binding.layoutCommonly.visibility = View.GONE
            binding.btnDelete.visibility = View.GONE
        } else {
            // A positive group_id, for example 5, hides favorite and delete but leaves share
            // alone; 0 or a missing extra falls through to the feature checks.
            val groupId = intent.getIntExtra("group_id", 0)
            if (groupId > 0) {
                binding.layoutCommonly.visibility = View.GONE
                binding.btnDelete.visibility = View.GONE
            } else {
                binding.layoutCommonly.visibility = if (DeviceManage.isSupportSetCommonly()) View.VISIBLE else View.GONE
                binding.itemDeviceShare.visibility = if (DeviceManage.isSupportDeviceShare()) View.VISIBLE else View.GONE
                binding.btnDelete.visibility = if (DeviceManage.isSupportAddDevice()) View.VISIBLE else View.GONE
            }
        }

    }

    /**
     * 编辑名称-当前的名称
     */
    internal var editName: String? = null

    /**
     * 选择房间回调
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Only an OK result carrying data is handled. When the picker returns the room already
        // cached in currentRoomId (3 in and 3 back), no request is sent.
        if (it.resultCode == Activity.RESULT_OK) {
            it.data?.let { data ->
                val roomId = data.getIntExtra("room_id", -1)
                if (currentRoomId != roomId) {
                    // A changed room id must come with a room_name extra, because the non-null
                    // assertion throws without it.
                    val roomName = data.getStringExtra("room_name")!!
                    updateDeviceRoom(roomId, roomName)
                }
            }
        }

    }

    /**
     * ota 升级结果回调
     */
    private val otaLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            val version = it.data?.getStringExtra("version")
            // A null or empty version leads to a fresh OTA check. A non-empty one is first
            // reported through sendVersion, which runs the check again once the report succeeds.
            if (version.isNullOrEmpty()) {
                //检查OTA升级
                checkDeviceOtaVersion()
            } else {
                //Fog-OTA更新状态
                sendVersion(version)
            }

        }
    }
    /**
     * One dialog instance is created on first use and reused on every later open.
     */
    private val wifiGroupDialog by lazy {
        WifiGroupDeviceListDialog()
    }

    private fun inject() {
        // Going back through onBackPressed ensures any pending homeDataRefresh is posted first.
        binding.toolbar.left { onBackPressed() }
        binding.btnEditName.setOnClickListener {
            if (deviceInfo == null) return@setOnClickListener
            // The field is prefilled with editName, which parseDeviceData sets to the nickname or,
            // when that is empty, the product name.
            MXDialog.Builder(this)
                .title(getString(R.string.mx_device_name))
                .edittextHint(getString(R.string.mx_input_name))
                .edittextText(editName ?: "")
                .edittextBg(generateStoke(2, ContextCompat.getColor(applicationContext, AppConfigManager.getAppColorRes()), 8))
                .leftButton(getString(R.string.mx_cancel)) { dialog, _ -> dialog.cancel() }
                .rightButton(getString(R.string.mx_confirm), RenameConfirmAction(this))
                .create()
                .show()
        }

        // Returning true consumes the long press, so no plain click follows the copy.
        binding.itemDeviceIdentify.setOnLongClickListener {
            ClipboardManager.setTextToClip(this@DeviceDetailActivity, binding.itemDeviceIdentify.getDescribeText())
            showToast(getString(R.string.mx_copy_clipboard))
            true
        }
        binding.itemRoomName.setOnClickListener {
            if (deviceInfo == null) return@setOnClickListener
            //若用户是普通用户则不跳转到房间管理
            if (RoleManager.isUser()) {
                return@setOnClickListener
            } else {
                // The current room id is passed so the picker can start on it; the chosen room
                // comes back to launcher.
                MxRouter.build("/page/room/roomSelectActivity")
                    .withInt("room_id", currentRoomId)
                    .withString("rightText", getString(R.string.mx_save))
                    .navigation(this, launcher)
            }

        }
        binding.itemWifiGroup.setOnClickListener {
            showWifiGroupDialog()

        }
        //设备场景
        binding.itemSceneAuto.setOnClickListener {
            deviceInfo?.let { weakRefDeviceInfo ->
                MxRouter.build("/page/scene/DeviceSceneActivity").withString("iotId", weakRefDeviceInfo.iotId).navigation(this)
            }
        }
            //分享设备
        binding.itemDeviceShare.setOnClickListener {
            deviceInfo?.let { weakRefDeviceInfo ->
                MxRouter.build("/page/share/DeviceShareAccountActivity").withStringArrayList("iotids", arrayListOf(
                    weakRefDeviceInfo.iotId)).navigation(this)
            }
        }
        //OTA升级
        binding.itemOtaUpdate.setOnClickListener {
            if (RoleManager.isUser()) {
                return@setOnClickListener
            }
            // Nothing opens until showVersion has set isNeedOta. otaType 2 opens the mesh page and
            // any other value the fog page, and both report back to otaLauncher.
            if (isNeedOta) {
                deviceInfo?.let { weakRefDeviceInfo ->
                    if (otaType == 2) {
                        MxRouter.build("/page/ota/OTAMeshActivity").withString("iotId", weakRefDeviceInfo.iotId)
                            .navigation(this, otaLauncher)
                    } else {
                        MxRouter.build("/page/ota/OTAFogActivity").withString("iotId", weakRefDeviceInfo.iotId)
                            .navigation(this, otaLauncher)
                    }
                }
            }

        }

        //更改设备在首页的状态
        binding.ivFavorite.setOnClickListener { imageView ->
            deviceInfo?.let { weakRefDeviceInfo ->
                homeDataRefresh = HomeDataRefresh.DEVICE

                // The new state is the inverse of the current selection. Tapping a selected icon
                // sends false, shows the hidden icon, and marks the home data for refresh on back.
                val isShow = !imageView.isSelected
                imageView.isSelected = isShow
                deviceFavoriteState(isShow)
                vm.setDeviceShow(weakRefDeviceInfo.iotId, isShow)
            }

        }
        //删除设备
        binding.btnDelete.setOnClickListener {
            // The confirm button is handled by UnbindDeviceListener; the outcome of the unbind
            // comes back through unBindState, observed below.
            MXDialog.Builder(this)
                .title(getString(R.string.mx_tips))
                .content(getString(R.string.mx_del_device_des))
                .leftButton(getString(R.string.mx_cancel)) { dialog, _ -> dialog.cancel() }
                .rightButton(getString(R.string.mx_confirm), UnbindDeviceListener(this))
                .create().show()
        }
        // Registered once during onInit and bound to this activity's lifecycle, so each unbind
        // result is delivered here.
        vm.unBindState.observe(this) { state ->
            state.loadState(this) {
                onStart { loading(true) }
                onSuccess {
                    JsonUtil.fromJson(it.data, Any::class.java)
                    //通过LiveDataBus通知主页刷新
                    LiveDataBus.with("home.data.refresh").postValue(HomeDataRefresh.DEVICE)
                    // After a successful unbind this page does not go back; it posts the refresh
                    // and opens the main page instead.
                    MxRouter.build("/page_start/MainActivity").navigation(this@DeviceDetailActivity)
                }
                onError {
                    if (!onException(it.state.code)) {
                        showToast(it.state.message.toString())
                    }
                }
                onComplete {
                    loading(false)
                }
            }
        }

        //点击设备反馈问题
        binding.itemFeedback.setOnClickListener {
            // Uses the same name fallback as the header: the nickname, or the product name when
            // the nickname is empty.
            val weakRefDeviceInfo = deviceInfo ?: return@setOnClickListener
            MxRouter.build("/page/feedback/FeedbackEditActivity")
                .withString("product.name", weakRefDeviceInfo.nickName.ifEmpty { weakRefDeviceInfo.productName })
                .withString("product.key", weakRefDeviceInfo.productKey)
                .withInt("faq.type", 1)
                .navigation(this)
        }

    }

    /**
     * The icon and the selected flag are always set together, so the favorite toggle reads a
     * selection that matches the image.
     */
    private fun deviceFavoriteState(boolean: Boolean) {
        if (boolean) {
            binding.ivFavorite.setImageResource(R.drawable.icon_password_show)
            binding.ivFavorite.setSelected(true)
        } else {
            binding.ivFavorite.setImageResource(R.drawable.icon_password_hide)
            binding.ivFavorite.setSelected(false)
        }
    }

    /**
     * 查询设备OTA升级信息
     */
    private fun checkDeviceOtaVersion() {
        // Does nothing until deviceInfo is loaded. A failed request clears isNeedOta and the red
        // dot, so the OTA item stops responding.
        deviceInfo?.let { weakRefDeviceInfo ->

            vm.getOtaUpgradeInfoV3(weakRefDeviceInfo.iotId).loadFlow(this) {
                onSuccess {
                    // An empty or null payload becomes null, which showVersion treats as no
                    // upgrade.
                    val data = it.data?.takeIf { it.isNotEmpty() }?.let { json -> JsonUtil.fromJson(json, DeviceOtaV3Bean::class.java) }
                    showVersion(data)
                }
                onError {
                    isNeedOta = false
                    binding.itemOtaUpdate.setShowRedPoint(false)
                }
            }
        }
    }

    /**
     * 显示设备信息到页面
     */
    private fun parseDeviceData(deviceBean: DeviceBean) {
        // Stored first so the OTA check started below, and every click handler, can find the
        // device.
        deviceInfo = deviceBean
        // The row is only ever made visible here: the flag must equal 1 and the user must not be a
        // plain user.
        if (deviceBean.wifi_group_enable == 1) {
            if (!RoleManager.isUser()) {
                binding.itemWifiGroup.visibility = View.VISIBLE
            }
        }
        checkDeviceOtaVersion()
        deviceFavoriteState(deviceBean.show)
        // A null firmware version shows as empty text, and the end arrow is removed for every
        // role.
        binding.itemOtaUpdate.setDescribeText(deviceBean.firmwareVersion ?: "")
            .setEndIconGone()

        if (deviceBean.bindTime == null) {
            binding.tvDeviceAddTime.visibility = View.GONE
        } else {
            // Without a bind time the label is hidden; otherwise the stored value is multiplied by
            // 1000 before formatting.
            binding.tvDeviceAddTime.text = String.format(getString(R.string.mx_added_time), formatter.format(deviceBean.bindTime!! * 1000))
        }
        // A shareType of 0 hides sharing even where checkViewState had shown it.
        if ((deviceBean.shareType == 0)) {
            binding.itemDeviceShare.visibility = View.GONE
        }
        //设置Icon
        binding.ivDeviceIcon.load(deviceBean.productImage)
        editName = deviceBean.nickName.ifEmpty { deviceBean.productName }
        binding.tvNickName.text = editName
        val group = deviceBean.roomName.ifEmpty { getString(R.string.mx_no_set) }
        // Cached so the room picker can start on it and launcher can skip an unchanged choice.
        currentRoomId = deviceBean.roomId
        binding.itemRoomName.setDescribeText(group)
        binding.itemDeviceIdentify.setDescribeText(deviceBean.deviceName)
    }

    /**
     * Runs its checks in order, and the first one that fails clears the red dot and isNeedOta.
     * Note that otaType is taken from the data before the version checks run.
     */
    private fun showVersion(data: DeviceOtaV3Bean?) {
        if (data == null) {
            isNeedOta = false
            binding.itemOtaUpdate.setShowRedPoint(false)
            return
        }
        otaType = data.ota_type
        if (data.version.isEmpty()) {
            binding.itemOtaUpdate.setShowRedPoint(false)
            isNeedOta = false
            return
        }
        // For type 1, the upgrade is offered only when the server asks for app confirmation.
        if (otaType == 1 && !data.need_app_confirm) {
            binding.itemOtaUpdate.setShowRedPoint(false)
            isNeedOta = false
            return
        }
        // Only a result of exactly 1 marks an upgrade; any other value, 0 included, clears the
        // flag and the dot.
        val versionResult = compareVersion(data.current_version, data.version)
        if (versionResult == 1) {
            isNeedOta = true
            otaType = data.ota_type
            binding.itemOtaUpdate.setShowRedPoint(true)
        } else {
            binding.itemOtaUpdate.setShowRedPoint(false)
            isNeedOta = false
        }

    }

    /**
     * homeDataRefresh stays null unless favorite or room changed, so an unchanged page posts
     * nothing.
     */
    override fun onBackPressed() {
        homeDataRefresh?.let { weakRefHomeDataRefresh ->
            //通过LiveDataBus通知主页刷新
            LiveDataBus.with("home.data.refresh").postValue(weakRefHomeDataRefresh)
        }
        super.onBackPressed()
    }

    /**
     * 发送Fog-OTA升级状态
     */
    private fun sendVersion(version: String?) {
        deviceInfo?.let { weakRefDeviceInfo ->
            vm.updateOTAVersion(weakRefDeviceInfo.iotId,version.orEmpty()).loadFlow(this) {
                onSuccess {
                    it.data?.takeIf { it.isNotEmpty() }?.let { json -> JsonUtil.fromJson(json, Any::class.java) }
                    MXLog.i("OtaMeshActivity", "sendOtaVersion success")
                    checkDeviceOtaVersion()
                }
            }
        }
    }

    private fun updateDeviceRoom(roomId: Int, roomName: String) {
        // The label, the cached room id and the refresh flag change only after the server accepts;
        // a failure leaves the old room shown.
        deviceInfo?.let { weakRefDeviceInfo ->
            weakRefDeviceInfo.iotId?.let { iotId ->
                vm.setDeviceRoom(iotId, roomId).loadFlow(this) {
                    onStart { loading(true) }
                    onSuccess {
                        it.data?.takeIf { it.isNotEmpty() }?.let { json -> JsonUtil.fromJson(json, Any::class.java) }
                        binding.itemRoomName.setDescribeText(roomName)
                        currentRoomId = roomId
                        homeDataRefresh = HomeDataRefresh.DEVICE
                    }
                    onError {
                        if (!onException(it.state.code)) {
                            showToast(it.state.message.toString())
                        }
                    }
                    onComplete { loading(false) }
                }
            }
        }
    }

    private fun showWifiGroupDialog() {
        deviceInfo?.let { weakRefDeviceInfo ->
            wifiGroupDialog.setData(0, weakRefDeviceInfo.productKey, null)
            wifiGroupDialog.show(supportFragmentManager, "wifiGroupDialog")
            // The listener is set after show on every open: the chosen devices go on to create a
            // Wi-Fi group with this device's product.
            wifiGroupDialog.setWifiGroupListener(WifiGroupSelectionAction(weakRefDeviceInfo, this))
        }

    }

}

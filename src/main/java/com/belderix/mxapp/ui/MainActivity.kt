/*
 * Hosts the app's main screen: a bottom bar switches among three fragments in one container, a
 * header shows the current home and opens a home picker, and an add menu leads to QR scanning for
 * device binding or joining a shared home. On the first onStart it loads the home list, runs three
 * startup requests, and starts a five-second timer that reconnects MQTT whenever the MQTT callback
 * last reported a non-open state. Home choices flow through parseHomeData, which writes
 * AppConfigManager, posts a refresh on LiveDataBus and pushes role changes to each fragment.
 * Network results arrive as NetState flows or LiveData and are handled per status. onDestroy
 * clears the home data, closes MQTT and stops the timer.
 */
package com.belderix.mxapp.ui

import android.app.Activity
import android.app.NotificationManager
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.activity.viewModels
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.belderix.lib.api.feedback.bean.CountBean
import com.belderix.lib.api.home.bean.HomeBean
import com.belderix.lib.api.home.vm.HomeViewModel
import com.belderix.lib.api.mine.bean.FaqBean
import com.belderix.lib.api.mine.vm.UserViewModel
import com.belderix.lib_http.response.NetState
import com.belderix.lib_log.MXLog
import com.belderix.lib_log.MXLogStoreHelper
import com.belderix.lib_router_api.MxRouter
import com.belderix.lib_utils.LiveDataBus
import com.belderix.lib_utils.MQTTManage
import com.belderix.lib_utils.MQTTType
import com.belderix.mxapp.R
import com.belderix.mxapp.base.MXBusinessApplication
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.bean.ScanResult
import com.belderix.mxapp.base.consts.HomeDataRefresh
import com.belderix.mxapp.base.device.utils.DeviceManage
import com.belderix.mxapp.base.dialog.AgreementDialog
import com.belderix.mxapp.base.dialog.MXDialog
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.KeyboardUtil
import com.belderix.mxapp.base.utils.ProductInfoManager
import com.belderix.mxapp.base.utils.RoleManager
import com.belderix.mxapp.base.utils.ScanManager
import com.belderix.mxapp.base.utils.ToastUtil
import com.belderix.mxapp.base.utils.generateStoke
import com.belderix.mxapp.databinding.ActivityMainBinding
import com.belderix.mxapp.page.pair.viewmodel.PairViewModel
import com.belderix.mxapp.ui.fragment.IHomeRoleChange
import com.belderix.mxapp.ui.fragment.MineFragment
import com.belderix.mxapp.ui.fragment.RoomFragment
import com.belderix.mxapp.ui.fragment.SceneFragment
import com.belderix.mxapp.utils.CloudMessageUtil
import com.belderix.mxapp.utils.mob.MobPushUtil
import com.belderix.mxapp.viewmodel.MainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Timer
import kotlin.concurrent.timer
import kotlin.system.exitProcess

/**
 * getLayoutBinding, onInit, loading, dismissLoading, onException, showToast and showNetErrToast
 * used here are inherited from MXBusinessActivity.
 */
class MainActivity : MXBusinessActivity<ActivityMainBinding>() {

    companion object {
        private const val TAG = "MainActivity"
        /**
         * Window in milliseconds within which a second back press exits the app.
         */
        private const val BACK_PRESS_INTERVAL = 1500
    }

    internal val vm: MainViewModel by viewModels()
    internal val userVM: UserViewModel by viewModels()
    private val homeVM: HomeViewModel by viewModels()
    private val pairVM: PairViewModel by viewModels()

    /**
     * Holds the three tab fragments by tab position. Each entry must also be a Fragment, since
     * showFragment casts it. parseHomeData sends role changes to every entry.
     */
    private val fragments = mutableListOf<IHomeRoleChange>()

    /**
     * Created on first access, which happens in initEvent when its listeners are set, and reused
     * for every later showing.
     */
    private val homePop by lazy {
        HomeFamilyPopupWindow(this)
    }

    /**
     * Created on the first tap of the add button and reused afterwards.
     */
    private var addPop: HomeAddPop? = null

    private var lastBackPressTime: Long = 0
    /**
     * Non-null once the first onStart has run its one-time setup. It is never set back to null, so
     * that setup runs once per activity instance.
     */
    private var mainTimer: Timer? = null

    /**
     * Written by the MQTT callback in injectMesh and read on the heartbeat timer thread; false
     * makes the next tick try to reconnect.
     */
    private var isMQTTOpen = false

    // 加入家庭成功后的切换提示，只创建一次
    internal var mxJoinHomeDialog: AlertDialog? = null

    override fun getLayoutBinding() = ActivityMainBinding.inflate(layoutInflater)

    /**
     * Sets the app name, color and icon before anything that reads AppConfigManager.appName, such
     * as the privacy and camera dialogs. The fragment list is then filled and observers are
     * registered, all before onStart begins network loading.
     */
    override fun onInit() {
        AppConfigManager.setAppName(
            getString(R.string.mx_app_name),
            R.color.global_main_color,
            R.mipmap.ic_launcher_app
        ).setAppRecord(getString(R.string.mx_app_record))
        initView()
        checkViewState()
        inject()
        injectMesh()
        initEvent()
    }

    override fun onStart() {
        super.onStart()
        // Only the first onStart finds mainTimer null, because timerCheckHeartbeat assigns it
        // here. Later starts, for example returning from another screen, skip the tab reset and
        // startup requests and only refresh the unread badge.
        if (mainTimer == null) {
            // oldPosition is still -1 here, so the click handler does not return early and the
            // rooms fragment is shown.
            binding.tabHome.callOnClick()
            getCurrentHome()
            queryAsyncData()
            timerCheckHeartbeat()
            MobPushUtil.reStartMobPush()
        }
        checkMessageUnReadCount()
    }

    /**
     * Unconditionally shows the notification bell and the small add button and enables device
     * adding in DeviceManage.
     */
    private fun checkViewState() {
        binding.notifications.visibility = View.VISIBLE
        DeviceManage.setSupportAddDevice(true)
        binding.layoutAddSmall.visibility = View.VISIBLE
    }

    private fun initView() {
        // List order sets the positions used by the tabs: 0 rooms, 1 scenes, 2 mine. It must be
        // filled before onStart clicks the home tab. Fragments restored with the activity are
        // found by their position tag and reused.
        fragments.add(supportFragmentManager.findFragmentByTag("0") as? RoomFragment ?: RoomFragment())
        fragments.add(supportFragmentManager.findFragmentByTag("1") as? SceneFragment ?: SceneFragment())
        fragments.add(supportFragmentManager.findFragmentByTag("2") as? MineFragment ?: MineFragment())
    }

    private var oldPosition = -1

    /**
     * Switches the container to the fragment at position (0 to 2, as set in initView) and records
     * it in oldPosition. The tab handlers compare against oldPosition to ignore a tap on the tab
     * already shown.
     */
    private fun showFragment(position: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        // oldPosition -1 means this activity has shown no fragment yet, so only fragments restored
        // with it can be showing, and they are hidden. Each fragment is added on first show, and
        // later it is only shown or hidden, which keeps its state.
        if (oldPosition > -1) {
            transaction.hide(fragments[oldPosition] as Fragment)
        } else {
            fragments.forEach { if ((it as Fragment).isAdded) transaction.hide(it) }
        }
        with(fragments[position] as Fragment) {
            if (!isAdded) {
                // The tag equals the position, which is the tag initView looks up to reuse a
                // restored fragment.
                transaction.add(R.id.frame_container, this, position.toString())
            }
            transaction.show(this)
        }
        // Commits even after the activity state has been saved, so a switch made then still
        // happens but may not be restored with the activity.
        transaction.commitAllowingStateLoss()
        oldPosition = position
    }

    private fun initEvent() {
        binding.notifications.setOnClickListener {
            MxRouter.build("/page/mine/MessageCenterActivity").navigation(this)
        }
        binding.layoutAddSmall.setOnClickListener {
            showAddPopupWindow()
        }
        // Family popup callbacks: create opens the name dialog, and exchange acts only when a
        // different home is picked. Manage and invite open their screens; invite passes the home's
        // id, name and the user's role in it, with an empty user name.
        homePop.setFamilyCreateClick {
            showCreateFamilyDialog()
        }.setFamilyExchangeClick {
            homePop.dismiss()
            if (it.homeId != AppConfigManager.useHomeId) {
                setCurrentHome(it);
            }
        }.setFamilyManageListener {
            homePop.dismiss()
            MxRouter.build("/page/home/HomeManageActivity").navigation(this)
        }.setInviteListener {
            MxRouter.build("/page/share/InviteMemberActivity")
                .withInt("home.id", it.homeId)
                .withString("home.name", it.name)
                .withString("user.name", "")
                .withInt("memberInCurrentHomeRole", it.role).navigation(this)
        }
        binding.familyName.setOnClickListener {
            showHomePopupWindow()
        }
        // Each tab handler ignores taps on the tab already shown and updates all three icons and
        // labels so only one looks selected. It then calls showFragment with its position. The
        // home info bar is visible for rooms and scenes.
        binding.tabHome.setOnClickListener {
            if (oldPosition == 0) return@setOnClickListener
            if (binding.layoutHomeInfo.visibility == View.GONE) {
                binding.layoutHomeInfo.visibility = View.VISIBLE
            }
            binding.ivHome.setImageResource(R.drawable.ic_home_selected)
            binding.ivTimer.setImageResource(R.drawable.ic_home_timer)
            binding.ivMine.setImageResource(R.drawable.ic_mine)
            binding.home.setTextColor(getColor(R.color.global_main_tab_checked_color))
            binding.timer.setTextColor(getColor(R.color.global_main_tab_normal_color))
            binding.mine.setTextColor(getColor(R.color.global_main_tab_normal_color))
            showFragment(0)
        }
        binding.tabScene.setOnClickListener {
            if (oldPosition == 1) return@setOnClickListener
            if (binding.layoutHomeInfo.visibility == View.GONE) {
                binding.layoutHomeInfo.visibility = View.VISIBLE
            }
            binding.ivHome.setImageResource(R.drawable.ic_home)
            binding.ivTimer.setImageResource(R.drawable.ic_home_timer_selected)
            binding.ivMine.setImageResource(R.drawable.ic_mine)
            binding.home.setTextColor(getColor(R.color.global_main_tab_normal_color))
            binding.timer.setTextColor(getColor(R.color.global_main_tab_checked_color))
            binding.mine.setTextColor(getColor(R.color.global_main_tab_normal_color))
            showFragment(1)
        }
        binding.tabMine.setOnClickListener {
            if (oldPosition == 2) return@setOnClickListener
            // The mine tab hides the home info bar; the other two tabs restore it.
            binding.layoutHomeInfo.visibility = View.GONE
            binding.ivHome.setImageResource(R.drawable.ic_home)
            binding.ivTimer.setImageResource(R.drawable.ic_home_timer)
            binding.ivMine.setImageResource(R.drawable.ic_mine_selected)
            binding.home.setTextColor(getColor(R.color.global_main_tab_normal_color))
            binding.timer.setTextColor(getColor(R.color.global_main_tab_normal_color))
            binding.mine.setTextColor(getColor(R.color.global_main_tab_checked_color))
            showFragment(2)
        }
    }

    /**
     * Retries left for getCurrentHome after an error for which onException returns true. Starting
     * at 2, the first two such errors each decrement it and reload, and the third shows the
     * network error toast. It is never refilled, so the two retries cover the whole activity
     * lifetime.
     */
    private var queryHomeCount = 2


    /**
     * Runs once, on the first onStart.
     */
    private fun queryAsyncData() {
        lifecycleScope.launch(Dispatchers.IO) {
            val findProducts = async { vm.findProducts() }
            val getWebSocket = async { vm.getWebSocketInfo() }
            val getPrivacyChange = async { vm.privacyChange() }
            // 三个请求并行执行，全部返回后再依次收集结果
            val productsFlow = findProducts.await()
            val webSocketFlow = getWebSocket.await()
            val privacyChangeFlow = getPrivacyChange.await()
            // Collection is sequential: each flow is collected to completion before the next
            // starts. If one never completes, the later ones are not collected and userStat is not
            // called.
            productsFlow.collect(ProductSaveCollector)
            webSocketFlow.collect(MqttInfoCollector)
            privacyChangeFlow.collect(PrivacyCollector(this@MainActivity))
            vm.userStat()
        }
    }

    /**
     * 设置当前家庭并更新数据
     */
    private fun setCurrentHome(setHomeBean: HomeBean) {
        // Updates the header, AppConfigManager and fragment roles at once, without waiting for the
        // server to accept the change.
        parseHomeData(setHomeBean)
        lifecycleScope.launch(Dispatchers.IO) {
            // The empty collect runs the request and discards every emission, whatever its status.
            homeVM.setCurrentHome(setHomeBean.homeId).collect { }
        }
    }

    /**
     * Switches to a home joined by share code. One coroutine loads its details to update the
     * header, config and roles, and another marks it current on the server. The two are
     * independent, so neither waits for the other.
     */
    internal fun setSharedCurrentHome(sharedHomeId: Int) {
        val getHomeInfoFlow = homeVM.getHomeInfo(sharedHomeId)
        lifecycleScope.launch {
            // repeatOnLifecycle with CREATED keeps collecting until the activity is destroyed, so
            // results that arrive while it is stopped are still applied. The other flow collectors
            // in this class use the same pattern.
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                getHomeInfoFlow.collect {
                    when (it.state.status) {
                        NetState.Status.LOADING -> {
                            loading(true)
                        }

                        NetState.Status.SUCCESS -> {
                            loading(false)
                            // An empty or null body leaves homeInfo null, and the displayed home
                            // stays unchanged.
                            val homeInfo = if (it.data.isNullOrEmpty()) null else JsonUtil.fromJson(
                                it.data!!,
                                HomeBean::class.java
                            )
                            if (homeInfo != null) {
                                parseHomeData(homeInfo)
                            }
                        }

                        NetState.Status.FILTER -> {
                            loading(false)
                            val data =
                                if (it.data.isNullOrEmpty()) null else JsonUtil.fromJson(
                                    it.data!!,
                                    HomeBean::class.java
                                )
                        }

                        NetState.Status.ERROR -> {
                            loading(false)
                            val code = it.state.code
                            val msg = it.state.message
                            val errorData = it.data
                            // The message toast is shown only when onException returns false for
                            // the code.
                            if (!onException(code, false)) {
                                showToast("$msg")
                            }
                        }

                        else -> {}
                    }
                }
            }
        }
        lifecycleScope.launch(Dispatchers.IO) {
            homeVM.setCurrentHome(sharedHomeId).collect { }
        }
    }

    /**
     * 获取当前选中家庭并更新信息
     */
    private fun getCurrentHome() {
        // Called on the first start, on a "home.refresh" event and on retries. Each call creates a
        // new flow and a new collecting coroutine.
        val findHomesFlow = homeVM.findHomes()
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                findHomesFlow.collect {
                    when (it.state.status) {
                        NetState.Status.SUCCESS -> {
                            val list = JsonUtil.fromJsonMXList(it.data, HomeBean::class.java)
                            if (list != null) {
                                // Picks the home flagged selected. If none is, the first home is
                                // made current both locally and on the server; if the list is
                                // empty, the create-home guide opens. For example, homes A and B
                                // with neither selected makes A current.
                                val currentHome = list.firstOrNull { home -> home.isSelected }
                                if (null == currentHome) {
                                    if (list.isEmpty()) {
                                        //无家庭时跳转新建家庭流程
                                        MxRouter.build("/page/home/CreateHomeGuideActivity")
                                            .navigation(this@MainActivity)
                                        // Ends only the handling of this emission; the collector
                                        // keeps running.
                                        return@collect
                                    }
                                    setCurrentHome(list[0])
                                } else {
                                    parseHomeData(currentHome)
                                }
                            }
                        }
                        NetState.Status.FILTER -> {
                            val data = JsonUtil.fromJsonMXList(it.data, HomeBean::class.java)
                            val code = it.state.code
                            val msg = it.state.message
                        }
                        NetState.Status.ERROR -> {
                            val code = it.state.code
                            val msg = it.state.message
                            val errorData = it.data
                            dismissLoading()
                            // A retry or the network toast happens only when onException returns
                            // true; otherwise nothing further is shown here.
                            if (onException(code, false)) {
                                if (queryHomeCount > 0) {
                                    queryHomeCount--
                                    lifecycleScope.launch(Dispatchers.IO) {
                                        getCurrentHome()
                                    }
                                } else {
                                    showNetErrToast()
                                }
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * 解析家庭信息
     */
    private fun parseHomeData(home: HomeBean) {
        // The header name is always updated, but config and the refresh event change only when the
        // home id differs, so reapplying the current home posts no refresh.
        binding.familyName.text = home.name
        if (home.homeId != AppConfigManager.useHomeId) {
            AppConfigManager.setUseHomeData(
                home.homeId,
                home.name,
                home.networkKey,
                home.locationKey,
                home.cityName
            )
            LiveDataBus.with("home.data.refresh").postValue(HomeDataRefresh.HOME);
        }
        // RoleManager.CURRENT_HOME_ROLE is shared state, and fragments are told only when the role
        // actually differs.
        if (RoleManager.CURRENT_HOME_ROLE != home.role) {
            RoleManager.CURRENT_HOME_ROLE = home.role
            fragments.forEach { f ->
                f.updateHomeRoleState(home.role)
            }
        }
    }

    /**
     * Registers LiveData observers tied to this activity's lifecycle. They are delivered only
     * while it is at least started and are removed on destroy.
     */
    private fun inject() {
        userVM.docInfoState.observe(this) {
            when (it.state.status) {
                // docInfo requests come from the clickable spans in textSpan (type 2 for the user
                // agreement, 1 for the privacy policy). A parsed result opens ProtocolActivity
                // with its title and url.
                NetState.Status.SUCCESS -> {
                    val faq = JsonUtil.fromJson(it.data, FaqBean::class.java)
                    if (faq != null) {
                        MxRouter.build("/page_start/ProtocolActivity")
                            .withString("top.bar.title", faq.title)
                            .withString("load.url", faq.url)
                            .navigation(this)
                    }
                }

                NetState.Status.FILTER -> {
                    val data = JsonUtil.fromJson(it.data, FaqBean::class.java)
                    val code = it.state.code
                    val msg = it.state.message
                }
                NetState.Status.ERROR -> {
                    val code = it.state.code
                    val msg = it.state.message
                    val errorData = it.data
                    showToast("$msg")
                }
                else -> {}
            }
        }
        // The dialog has no left button, so its only action is the re-login button handled by
        // LogoutConfirmAction.
        LiveDataBus.with("other.login").observe(this) {
            MXDialog.Builder(this)
                .title(getString(R.string.mx_tips))
                .content(getString(R.string.mx_other_login))
                .leftButton(null)
                .rightButton(getString(R.string.mx_re_login), LogoutConfirmAction(this))
                .create()
                .show()
        }

        // Any "home.refresh" event reloads the home list and reapplies the selected home.
        LiveDataBus.with("home.refresh").observe(this) {
            getCurrentHome();
        }
    }

    private fun injectMesh() {
        // Registered once from onInit. The callback returns early once the activity is finishing.
        MQTTManage.subscribeMessage { type, msg ->
            if (isFinishing) return@subscribeMessage
            MXLog.d(TAG, "MQTTManage: $type, $msg")
            when (type) {
                MQTTType.OPEN -> {
                    isMQTTOpen = true
                }
                MQTTType.MSG -> {
                    CloudMessageUtil.parseMsg(msg)
                }
                else -> {
                    isMQTTOpen = false
                }
            }
        }
    }

    private fun timerCheckHeartbeat() {
        // Runs on a non-daemon thread named mainTimer: first at once, then every 5000 ms. Each run
        // calls MQTTManage.initConnect with the application context while isMQTTOpen is false. It
        // stops only when onDestroy cancels it.
        mainTimer = timer("mainTimer", false, 0, 5000) {
            if (!isMQTTOpen) {
                applicationContext.let {
                    MQTTManage.initConnect(it)
                }
            }
        }
    }

    /**
     * 显示隐私协议变化提示
     */
    internal fun showPrivacyChangeTips(id: Int) {
        // Skipped while finishing, so no dialog is shown on a closing activity.
        if (isFinishing) return
        val dialog = AgreementDialog.Builder()
            .setCenterText(textSpan())
            .setAgreeButtonBgColor(R.color.global_main_color)
            .onAgree { vm.readPrivacy(id) }
            .onDisagree { }
            .create()
        // The show is posted to the main dispatcher, so a caller on a background thread still
        // displays it on the main thread. The launch is bound to lifecycleScope.
        lifecycleScope.launch(Dispatchers.Main) {
            dialog.show(supportFragmentManager, "AgreementDialog")
        }
    }

    /**
     * 生成隐私协议提示文本
     *
     * @return 字符串
     */
    private fun textSpan(): SpannableString {
        val userAgreement = getString(R.string.mx_account_agreement)
        val privacyPolicy = getString(R.string.mx_account_privacy_policy)
        val appName = AppConfigManager.appName
        // The format string takes, in order, the app name twice, the user agreement name and the
        // privacy policy name.
        val text = String.format(
            getString(R.string.mx_agreement_dialog_txt),
            appName,
            appName,
            userAgreement,
            privacyPolicy
        )
        val spannableString = SpannableString(text)
        // Span bounds come from the first occurrence of each name in the formatted text, and the
        // end index is start plus length. For a 6-character name at index 20, the span covers 20
        // up to but not including 26.
        val startIndex = spannableString.indexOf(userAgreement)
        val linkUserAgreementIndex = startIndex + userAgreement.length
        val startPrivacyIndex = text.indexOf(privacyPolicy)
        val linkPrivacyPolicyIndex = startPrivacyIndex + privacyPolicy.length
        spannableString.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Tapping the user agreement requests document type 2. The result is handled
                    // by the docInfoState observer in inject.
                    getPolicy(2)
                }

                // Draws the link in the main color without an underline.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = getColor(R.color.global_main_color)
                    ds.isUnderlineText = false
                }
            },
            startIndex,
            linkUserAgreementIndex,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // The privacy policy requests document type 1 through the same observer.
                    getPolicy(1)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = getColor(R.color.global_main_color)
                    ds.isUnderlineText = false
                }
            },
            startPrivacyIndex,
            linkPrivacyPolicyIndex,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    private fun getPolicy(type: Int) {
        userVM.docInfo(type)
    }

    private fun showAddPopupWindow() {
        // The popup's callback checks the camera permission on each use. If it is granted, the
        // scanner starts with scanQRCodeResultLaunch; otherwise openPermissionDialog explains
        // first.
        if (addPop == null) {
            addPop = HomeAddPop(this) {
                if (XXPermissions.isGranted(this, "android.permission.CAMERA")) {
                    ScanManager.startScan(this, scanQRCodeResultLaunch)
                } else {
                    openPermissionDialog()
                }
            }
        } else {
            // A reused popup refreshes its state before each show.
            addPop?.checkViewState()
        }
        addPop?.show()
    }

    /**
     * The system permission is requested only after the user agrees in this dialog. The scan
     * starts only when every requested permission is granted; otherwise this code does nothing
     * further.
     */
    private fun openPermissionDialog() {
        MXDialog.Builder(this)
            .title(getString(R.string.mx_permission_camera_denied))
            .content(
                String.format(
                    getString(R.string.mx_permission_camera_denied_des),
                    AppConfigManager.appName
                )
            )
            .leftButton(getString(R.string.mx_reject)) { alertDialog, _ ->
                alertDialog.dismiss()
            }
            .rightButton(getString(R.string.mx_agree)) { alertDialog: AlertDialog, _: String? ->
                alertDialog.dismiss()
                XXPermissions.with(this)
                    .permission("android.permission.CAMERA")
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                            if (allGranted) {
                                ScanManager.startScan(this@MainActivity, scanQRCodeResultLaunch)
                            }
                        }
                    })
            }
            .create()
            .show()
    }

    private fun showHomePopupWindow() {
        // The popup opens before the list loads. setData fills it when the request succeeds, and
        // the header name is resynced from the selected home.
        homePop.showAtLocation(binding.root, Gravity.TOP, 0, 0)
        val findHomesFlow = homeVM.findHomes()
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                findHomesFlow.collect {
                    when (it.state.status) {
                        NetState.Status.SUCCESS -> {
                            val list = JsonUtil.fromJsonMXList(it.data, HomeBean::class.java)
                            if (list != null) {
                                homePop.setData(list)
                                val currentHome = list.firstOrNull { home -> home.isSelected }
                                if (null != currentHome) {
                                    binding.familyName.text = currentHome.name
                                }
                            }
                        }
                        NetState.Status.FILTER -> {
                            val data = JsonUtil.fromJsonMXList(it.data, HomeBean::class.java)
                            val code = it.state.code
                            val msg = it.state.message
                        }
                        NetState.Status.ERROR -> {
                            val code = it.state.code
                            val msg = it.state.message
                            val errorData = it.data
                            showToast("$msg")
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    private fun showCreateFamilyDialog() {
        MXDialog.Builder(this)
            .title(getString(R.string.mx_family_name))
            .edittextHint(getString(R.string.mx_input_name))
            .edittextBg(
                generateStoke(
                    width = 2,
                    color = ContextCompat.getColor(
                        this,
                        R.color.global_main_color
                    ),
                    radius = 8
                )
            )
            .leftButton(getString(R.string.mx_cancel)) { dialog, _ ->
                dialog.dismiss()
            }
            .rightButton(getString(R.string.mx_confirm)) { dialog: AlertDialog, inputHomeName: String? ->
                if (inputHomeName.isNullOrBlank()) {
                    // A blank name or one longer than 30 characters shows a toast and returns
                    // without dismissing, so the user can edit it.
                    ToastUtil.showLongToast(this, getString(R.string.mx_no_input))
                    return@rightButton
                }
                // Length is checked before trimming, so trailing spaces count. For example, 29
                // letters plus 2 spaces (31) is rejected even though the trimmed name has 29.
                if (inputHomeName.length > 30) {
                    ToastUtil.showLongToast(
                        this,
                        getString(R.string.mx_name_invalid)
                    )
                    return@rightButton
                }

                dialog.dismiss()
                dialog.currentFocus?.let {
                    KeyboardUtil.hideKeyboard(it)
                }
                val t = inputHomeName.trim()
                createHomeSetDefaultRoom(t)
            }
            .create()
            .show()
    }

    private fun createHomeSetDefaultRoom(inputHomeName: String) {
        // Default rooms come from the home_rooms string array in array order and are sent with the
        // new home's name.
        val rooms = mutableListOf<String>().apply {
            resources.getStringArray(
                R.array.home_rooms
            ).forEach {
                add(it)
            }
        }
        val createFamilyFlow = homeVM.createFamilyFlow(inputHomeName, rooms)
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                createFamilyFlow.collect {
                    when (it.state.status) {
                        NetState.Status.LOADING -> {
                            loading(true)
                        }
                        NetState.Status.SUCCESS -> {
                            loading(false)
                            val home = if (it.data.isNullOrEmpty()) null else JsonUtil.fromJson(
                                it.data!!,
                                HomeBean::class.java
                            )
                            homePop.dismiss()
                            showToast(getString(R.string.mx_create_successfully))
                        }
                        NetState.Status.FILTER -> {
                            loading(false)
                            val home =
                                if (it.data.isNullOrEmpty()) null else JsonUtil.fromJson(
                                    it.data!!,
                                    HomeBean::class.java
                                )
                            val code = it.state.code
                            val msg = it.state.message
                        }
                        NetState.Status.ERROR -> {
                            loading(false)
                            val code = it.state.code
                            val msg = it.state.message
                            val errorData = it.data
                            showToast("$msg")
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Runs on every onStart, not just the first.
     */
    private fun checkMessageUnReadCount() {
        lifecycleScope.launch(Dispatchers.IO) {
            userVM.getMessageUnReadCount().collect { response ->
                // The badge shows while any message is unread.
                if (response.state.status != NetState.Status.SUCCESS) return@collect
                // A missing or unparsable body counts as 0 and hides the badge; for example, a
                // count of 3 shows it.
                val count = JsonUtil.fromJson(response.data, CountBean::class.java)?.count ?: 0
                // Collection runs on IO, so the view change switches to the main thread.
                withContext(Dispatchers.Main) {
                    binding.notificationRedPointer.visibility = if (count > 0) View.VISIBLE else View.GONE
                }
            }
        }
    }

    /**
     * Registered in a property initializer during construction, because activity result launchers
     * must be registered before the activity reaches STARTED.
     */
    val scanQRCodeResultLaunch =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                val scanResult: ScanResult? =
                    it?.data?.getParcelableExtra("scan.result")
                val content = scanResult?.originValue
                if (content.isNullOrBlank()) {
                    return@registerForActivityResult
                }
                // A result missing either "PK:" or "IMEI:" is treated as a family share code and
                // sent to bindShareFamilyByCode. Success switches to that home via
                // setSharedCurrentHome.
                if (content.indexOf("PK:") == -1 || content.indexOf("IMEI:") == -1) {
                    val flow = homeVM.bindShareFamilyByCode(0, content)
                    lifecycleScope.launch {
                        lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                            flow.collect { response ->
                                when (response.state.status) {
                                    NetState.Status.SUCCESS -> {
                                        val home = JsonUtil.fromJson(response.data, HomeBean::class.java)
                                        if (home != null) {
                                            setSharedCurrentHome(home.homeId)
                                        }
                                    }
                                    NetState.Status.ERROR -> {
                                        showToast("${response.state.message}")
                                    }
                                    else -> {}
                                }
                            }
                        }
                    }
                    return@registerForActivityResult
                }

                // The product id is the text after the first "PK:" up to the next ";", and the
                // IMEI is everything after the first "IMEI:". For "PK:ab12;IMEI:8600" that gives
                // ab12 and 8600. Both markers are known to be present here, so index 1 exists.
                val productId = content.split("PK:")[1].split(";")[0]
                val productItem = ProductInfoManager.getProductInfo(productId)
                // Product ids unknown to ProductInfoManager are rejected with an invalid-code
                // toast before any bind request.
                if (productItem.isNullOrEmpty()) {
                    showToast(getString(R.string.mx_qrcode_invalid))
                    return@registerForActivityResult
                }
                val imei = content.split("IMEI:")[1]
                // Binds to the home currently in AppConfigManager. The flow only drives the
                // loading indicator and error toasts.
                val parseQRCode = vm.scanBindDevice(AppConfigManager.useHomeId, productId, imei)
                lifecycleScope.launch {
                    lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                        parseQRCode.collect { response ->
                            when (response.state.status) {
                                NetState.Status.LOADING -> {
                                    loading(true)
                                }
                                NetState.Status.SUCCESS -> {
                                    loading(false)
                                }
                                NetState.Status.FILTER -> {
                                    loading(false)
                                }
                                NetState.Status.ERROR -> {
                                    loading(false)
                                    if (!onException(response.state.code, false)) {
                                        showToast("${response.state.message}")
                                    }
                                }
                                else -> {}
                            }
                        }
                    }
                }
            }
        }

    private val notificationManager by lazy {
        getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * Does not call super, so back never closes the activity in the usual way. A first press
     * records the time, and a second within 1500 ms finishes all activities and ends the process.
     * For example, presses at 10,000 and 11,200 ms (gap 1,200) exit, while a gap of 2,000 only
     * records the new time. Because the field starts at 0, the first press always just records.
     */
    override fun onBackPressed() {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastBackPressTime <= BACK_PRESS_INTERVAL) {
            MXBusinessApplication.mxBusinessApp.finishAllActivity()
            exitProcess(android.os.Process.myPid())
        } else {
            lastBackPressTime = currentTimeMillis
        }
    }

    override fun onDestroy() {
        // Undoes what onStart and injectMesh set up: clears the selected home from
        // AppConfigManager, closes MQTT and cancels the heartbeat timer, then flushes logs before
        // super.
        AppConfigManager.clearUseHomeData()
        MQTTManage.close()
        mainTimer?.cancel()
        MXLogStoreHelper.flush()
        super.onDestroy()
    }

}

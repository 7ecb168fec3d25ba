/*
 * Collects the Wi-Fi name and password that a device should be paired onto, then caches them and
 * opens a pairing screen. On start it reads the launch extras and sets up the toolbar and inputs.
 * Once both location permissions are granted, it fills the SSID field from the phone's current
 * Wi-Fi connection: through a network callback on Android 12 and later, and through WifiManager
 * connection info before that. A stored password for that SSID is filled in with it, and focusing
 * the SSID field offers up to five remembered SSIDs. The next button or the skip dialog ends in
 * toPage, which chooses the pairing page from the replaced-device extra.
 */
package com.belderix.mxapp.page.pair.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import coil.load
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.belderix.lib_router_api.MxRouter
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.dialog.MXDialog
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.generateStoke
import com.belderix.mxapp.page.pair.R
import com.belderix.mxapp.page.pair.adapter.WiFiRecordAdapter
import com.belderix.mxapp.page.pair.databinding.ActivityPairWifiBinding
import com.belderix.mxapp.page.pair.ui.dialog.WiFiRecordPopupWindow
import com.belderix.mxapp.page.pair.utils.PairDataCenter
import com.belderix.mxapp.page.pair.utils.PairWiFiSPManage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Lint's missing-permission check is turned off for the whole class. The Wi-Fi reads below are
 * reached only from blocks passed to requestPermission, either directly or through the
 * settings-screen result.
 */
@SuppressLint("MissingPermission")
class PairWIFIActivity : MXBusinessActivity<ActivityPairWifiBinding>() {

    private val wifiManager: WifiManager by lazy {
        applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    }

    private val connectivityManager: ConnectivityManager by lazy {
        applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }


    private var productKey: String? = null
    /**
     * True hides the skip option and uses the change-Wi-Fi title.
     */
    private var isChangeWifi = false
    /**
     * A non-empty value sends toPage to the replace-pairing page instead of the normal one.
     */
    private var replacedIotId: String? = null
    private var changeWifiDeviceUUID: String? = null
    /**
     * False means the password is masked; each tap on the eye icon flips it.
     */
    private var pwdVisibility = false
    /**
     * Built on the first SSID focus that finds saved records, then reused.
     */
    private var wifiRecordPop: WiFiRecordPopupWindow? = null
    /**
     * Kept so onDestroy can unregister it; it stays null below Android 12 or before permission is
     * granted.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    /**
     * Last SSID pushed into the form by the callback, used to drop repeat reports of the same
     * network.
     */
    private var lastCallbackSsid: String? = null

    companion object {
        private const val TAG = "PairWIFIActivity"
    }

    override fun getLayoutBinding(): ActivityPairWifiBinding {
        return ActivityPairWifiBinding.inflate(layoutInflater)
    }

    override fun onInit() {
        // The extras are read before initView, because initView depends on isChangeWifi.
        productKey = intent.getStringExtra("product_key")
        changeWifiDeviceUUID = intent.getStringExtra("uuid")
        isChangeWifi = intent.getBooleanExtra("change_wifi", false)
        replacedIotId = intent.getStringExtra("replaced.iotId")

        initView()
        inject()

        requestPermission {
            // This is the only call with init = true, so the network callback is registered at
            // most once per screen.
            getCurrentWifi(true)
        }
    }


    override fun onResume() {
        // Clears any cached Wi-Fi each time the screen comes back, so a value from an earlier
        // visit doesn't leak into a skip; toPage caches again before leaving.
        PairDataCenter.setCacheWifi(null, null)
        super.onResume()
    }

    override fun onDestroy() {
        networkCallback?.let { connectivityManager.unregisterNetworkCallback(it) }
        networkCallback = null
        super.onDestroy()
    }

    /**
     * The block runs only when every requested permission is granted; a partial grant does
     * nothing.
     */
    private fun requestPermission(block: () -> Unit) {
        XXPermissions.with(this).permission(
            Permission.ACCESS_FINE_LOCATION,
            Permission.ACCESS_COARSE_LOCATION
        ).request(object : OnPermissionCallback {
            override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                if (!all) {
                    return
                }
                block()
            }

            override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                // A plain denial is silent. Only a permanent denial offers a dialog that opens the
                // app's permission settings.
                if (never) {
                    MXDialog.Builder(this@PairWIFIActivity)
                        .title(getString(R.string.mx_permission_location_denied))
                        .content(
                            String.format(
                                getString(R.string.mx_permission_location_switch_off_des),
                                AppConfigManager.appName
                            )
                        )
                        .leftButton(getString(R.string.mx_cancel)) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .rightButton(getString(R.string.mx_go_setting)) { dialog, _ ->
                            dialog.dismiss()
                            XXPermissions.startPermissionActivity(
                                this@PairWIFIActivity,
                                permissions
                            )
                        }
                        .create()
                        .show()
                }
            }

        })
    }

    private fun initView() {
        // There are three cases: change Wi-Fi and wifi_required both hide the skip tips and add no
        // skip button, while the default case shows the tips and a toolbar skip action.
        if (isChangeWifi) {
            binding.toolbar.title(getString(R.string.mx_wifi_change))
            binding.tvSkipTips.visibility = View.GONE
        } else {
            binding.toolbar.title(getString(R.string.mx_set_network))

            if (intent.getBooleanExtra("wifi_required", false)) {
                binding.tvSkipTips.visibility = View.GONE
            } else {
                binding.toolbar.rightText(getString(R.string.mx_skip))
            }
        }

        val strokeDrawable =
            generateStoke(1, ContextCompat.getColor(this, R.color.global_dividers_color), 25)


        // One drawable instance is shared as the background of both input rows.
        binding.layoutWifi.background = strokeDrawable
        binding.layoutWifiPassword.background = strokeDrawable
        binding.tvNext.setBtnBackgroundColor(
            ContextCompat.getColor(
                applicationContext,
                AppConfigManager.appColorRes
            )
        )
    }


    private fun inject() {
        // Back finishes without caching anything. The right action confirms first, then calls
        // toPage(true), which navigates without storing SSID or password.
        binding.toolbar.left { finish() }.right {
            MXDialog.Builder(this)
                .title(getString(R.string.mx_tips))
                .content(getString(R.string.mx_skip_set_wifi_des))
                .leftButton(getString(R.string.mx_cancel)) { dialog, _ ->
                    dialog.dismiss()
                }
                .rightButton(getString(R.string.mx_confirm)) { dialog, _ ->
                    dialog.dismiss()
                    toPage(true)
                }
                .create()
                .show()
        }



        binding.ivWifiExchange.setOnClickListener {
            // 切换手机WiFi
            requestPermission {
                // Opens the system Wi-Fi settings; the result callback re-reads the connection
                // when the user returns.
                launch.launch(Intent("android.settings.WIFI_SETTINGS"))
            }
        }

        binding.ivPwdHide.setOnClickListener {
            pwdVisibility = !pwdVisibility
            if (pwdVisibility) {
                binding.ivPwdHide.load(R.drawable.icon_password_show)
                binding.etWifiPwd.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
            } else {
                binding.ivPwdHide.load(R.drawable.icon_password_hide)
                binding.etWifiPwd.transformationMethod =
                    PasswordTransformationMethod.getInstance()
            }
            // Keeps the cursor at the end of the password after the transformation is swapped.
            binding.etWifiPwd.setSelection(binding.etWifiPwd.text.length)
        }

        binding.etWifiSsid.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                // Posted to the view's queue so the popup opens after the focus change has been
                // handled.
                binding.etWifiSsid.post {
                    showWiFiRecord()
                }
            } else {
                wifiRecordPop?.dismiss()
            }
        }

        binding.etWifiSsid.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // 控制下一步可点击状态
                binding.apply {
                    // Whitespace-only text counts as empty, so an SSID of "  " keeps next disabled
                    // at half opacity.
                    if (etWifiSsid.text.toString().isBlank()) {
                        tvNext.isEnabled = false
                        tvNext.alpha = .5f
                    } else {
                        tvNext.isEnabled = true
                        tvNext.alpha = 1f
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {}

        })


        binding.tvNext.setOnClickListener {
            toPage()
        }
    }


    private fun getCurrentWifi(init: Boolean) {
        // From Android 12 on, calls with init = false return at once, because the callback
        // registered on the first call already reports network changes after the settings screen.
        // Older versions read the connection again on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!init) {
                return
            }
            val networkRequest =
                NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .build()
            connectivityManager.registerNetworkCallback(
                networkRequest,
                object : ConnectivityManager.NetworkCallback(ConnectivityManager.NetworkCallback.FLAG_INCLUDE_LOCATION_INFO) {
                    override fun onCapabilitiesChanged(
                        network: Network,
                        networkCapabilities: NetworkCapabilities
                    ) {
                        super.onCapabilitiesChanged(network, networkCapabilities)
                        val wifiInfo = networkCapabilities.transportInfo as WifiInfo
                        // The platform reports the SSID in quotes, for example "\"Home\"" becomes
                        // Home.
                        val ssid = wifiInfo.ssid.replace("\"", "")
                        // Capabilities change often while the network stays the same, for example
                        // on signal updates. Only a new SSID refills the form, and the first
                        // report always passes because the field starts as null.
                        if (ssid == lastCallbackSsid) {
                            return
                        }
                        lastCallbackSsid = ssid
                        inputWifiInfo(ssid)
                    }
                }.also { networkCallback = it }
            )
        } else {
            val ssid = wifiManager.connectionInfo.ssid.replace("\"", "")
            inputWifiInfo(ssid)
        }
    }

    private fun inputWifiInfo(ssid: String) {
        // Skips an empty SSID and the "<unknown ssid>" placeholder (case-insensitive) that appears
        // when the name can't be read, leaving the field as typed.
        if (ssid.isNotEmpty() && !ssid.equals("<unknown ssid>", true)) {
            // Callbacks can arrive off the main thread, so the views are updated on Main.
            // lifecycleScope cancels the update once the activity is destroyed.
            lifecycleScope.launch(Dispatchers.Main) {
                binding.etWifiSsid.setText(ssid)
                val pwd = PairWiFiSPManage.getWifiPwd(ssid)
                // With no stored password, the existing password text is left untouched and the
                // password field gets focus.
                if (pwd.isNotEmpty()) {
                    binding.etWifiPwd.setText(pwd)
                } else {
                    binding.etWifiPwd.requestFocus()
                }
            }
        }
    }

    /**
     * Registered in a property initializer, during construction, which is before the activity
     * starts, as the result API requires.
     */
    private val launch = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        getCurrentWifi(false)
    }

    fun toPage(isSkip: Boolean = false) {
        if (!isSkip) {
            val ssid = binding.etWifiSsid.text.toString()
            val pwd = binding.etWifiPwd.text.toString()
            // The raw field text is cached, so an empty password is stored as an empty string.
            PairDataCenter.setCacheWifi(ssid, pwd)
        }
        // Null and empty both lead to the normal pairing page.
        if (replacedIotId.isNullOrEmpty()) {
            MxRouter.build("/page_pair/PairingActivity").navigation(this@PairWIFIActivity)
        } else {
            MxRouter.build("/page_pair/ReplacePairingActivity").navigation(this@PairWIFIActivity)
        }
        // Finishing means back from the pairing page doesn't return here.
        finish()
    }

    // 展示WIFI连接记录
    private fun showWiFiRecord() {
        if (wifiRecordPop == null) {
            // With no saved SSIDs nothing is shown and the popup stays null, so the next focus
            // tries again.
            val wifiSsidArray = PairWiFiSPManage.getWifiSSIDArray() ?: return
            // Caps the list at five entries: seven saved SSIDs yield indices 0 to 4.
            val data = if (wifiSsidArray.size > 5) {
                wifiSsidArray.copyOfRange(0, 5)
            } else {
                wifiSsidArray
            }
            wifiRecordPop = WiFiRecordPopupWindow(this).apply {
                setAnchorView(binding.etWifiSsid)
            }
            // Picking a record fills the SSID with the cursor at the end and fills the password
            // with its stored value. The password field is overwritten with whatever is stored for
            // that SSID.
            val adapter = WiFiRecordAdapter(this, data).setItemClick {
                wifiRecordPop?.dismiss()
                binding.etWifiSsid.apply {
                    setText(it)
                    requestFocus()
                    setSelection(it.length)
                }
                binding.etWifiPwd.apply {
                    setText(PairWiFiSPManage.getWifiPwd(it))
                }
            }
            wifiRecordPop?.setAdapter(adapter)
        }
        // Every later focus shows the same popup, with the records read when it was first built.
        wifiRecordPop?.show()
    }
}

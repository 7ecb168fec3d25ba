/*
 * Shows the Bluetooth device-search screen for network pairing and lets the user pick found
 * devices for the next pairing step. Scan results flow from BleScannerUtil into PairViewModel, and
 * the activity collects the view model's found devices into AutoFindAdapter. The chosen devices
 * are kept in the shared PairDataCenter.pairDeviceList, which the WiFi page reads after
 * navigation. checkPermission, called on each onStart and on Bluetooth or location changes, clears
 * that list and the adapter before starting or stopping the scan. When a replaced.iotId extra is
 * given, the screen runs in replace mode: a single tap picks one device and moves on straight
 * away.
 */
package com.belderix.mxapp.page.pair.ui

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.belderix.lib_log.MXLog
import com.belderix.lib_router_api.MxRouter
import com.belderix.mxapp.base.MXBusinessApplication
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.dialog.MXDialog
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.AppUtil
import com.belderix.mxapp.base.utils.PermissionUtil
import com.belderix.mxapp.base.utils.dp2px
import com.belderix.mxapp.base.widget.RVLinearItemDecorationSpace
import com.belderix.mxapp.page.pair.R
import com.belderix.mxapp.page.pair.adapter.AutoFindAdapter
import com.belderix.mxapp.page.pair.databinding.ActivityPairScanBinding
import com.belderix.mxapp.page.pair.utils.BleScannerUtil
import com.belderix.mxapp.page.pair.utils.PairDataCenter
import com.belderix.mxapp.page.pair.viewmodel.PairViewModel
import kotlinx.coroutines.launch

/**
 * - @Description: 配网设备搜索页面（蓝牙扫描）
 */
class PairScanActivity : MXBusinessActivity<ActivityPairScanBinding>() {

    /**
     * deviceCount caps PairDataCenter.pairDeviceList in both the item-click handler and the
     * one-key select.
     */
    companion object {
        private const val TAG = "PairScanActivity"
        // 最多添加的设备数量
        private const val deviceCount = 30
    }

    // 页面级vm对象
    private val vm: PairViewModel by viewModels()

    // 外部启动待过滤的产品密钥数组
    private var productKeyArray: ArrayList<String>? = null

    // 将要被替换的设备
    private var replacedIotId: String? = null

    // 位置管理器
    private val locationManager by lazy {
        // Taken from the application context and created on first use; it serves the
        // last-known-location lookup and the listener registration.
        MXBusinessApplication.mxBusinessApp.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    // 是否允许位置信息
    private var isGrantedLocationPermission = false

    // 是否允许蓝牙权限
    private var isGrantedBluePermission = false

    // 位置监听器（获取当前位置使用）
    private var locationListener: LocationListener? = null

    // 设备Adapter
    internal val adapter: AutoFindAdapter by lazy {
        // The adapter's data holds found devices in the order they were appended, and item-click
        // positions index into it.
        AutoFindAdapter(this)
    }

    override fun getLayoutBinding(): ActivityPairScanBinding {
        return ActivityPairScanBinding.inflate(layoutInflater)
    }

    /**
     * initData must run before inject, because inject reads the productKeyArray and replacedIotId
     * that initData fills in.
     */
    override fun onInit() {
        initView()
        initData()
        inject()
    }

    private fun initView() {
        binding.toolbar.title(getString(R.string.mx_found_device))
        binding.rvDevice.layoutManager = LinearLayoutManager(this@PairScanActivity)
        binding.rvDevice.addItemDecoration(RVLinearItemDecorationSpace(dp2px(12)))
        binding.rvDevice.adapter = adapter

        // The configured app color is applied to the outline buttons and as the fill of the add
        // button.
        val primaryColor = ContextCompat.getColor(applicationContext, AppConfigManager.getAppColorRes())
        binding.tvStateNofound.setBtnStokeColor(primaryColor)
        binding.tvStateNofound.setTextColor(primaryColor)
        binding.tvOneKeySelect.setBtnStokeColor(primaryColor)
        binding.tvOneKeySelect.setTextColor(primaryColor)
        binding.tvAdd.setBtnBackgroundColor(primaryColor)
    }

    private fun initData() {
        // Both extras are null when the launcher did not supply them; a null or empty
        // replacedIotId selects normal mode.
        productKeyArray = intent.getStringArrayListExtra("product_key.list")
        replacedIotId = intent.getStringExtra("replaced.iotId")
        // Normal mode resets the cached WiFi, the stored location and the replace info in
        // PairDataCenter, so nothing left in that shared object is carried into this search.
        if (replacedIotId.isNullOrEmpty()) {
            PairDataCenter.setCacheWifi(null, null)
            PairDataCenter.removeLocationCurrent()
            PairDataCenter.clearReplaceInfo()
        } else {
            binding.layoutSelect.visibility = View.GONE
            // In replace mode the name and room-name extras are required; the !! throws if either
            // is missing.
            val replacedIotName = intent.getStringExtra("replaced.name")!!
            val replacedIotRoomName = intent.getStringExtra("replaced.roomName")!!
            // A room id of -1 means the extra was absent and is passed on as null.
            val replacedIotRoomId = intent.getIntExtra("replaced.roomId", -1)
            PairDataCenter.setReplacedDeviceInfo(
                replacedIotId!!, replacedIotName, replacedIotRoomName, if (replacedIotRoomId != -1) replacedIotRoomId else null
            )
            adapter.setReplaceMode(true)
        }
    }

    private fun inject() {
        // 设置广播事件（蓝牙，位置）
        val intentFilter = IntentFilter()
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        // From API S onward, location-switch broadcasts are only listened for on HarmonyOS; on
        // other such devices only Bluetooth state changes trigger a recheck.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || AppUtil.isHarmonyOs()) {
            intentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
        }
        registerReceiver(broadcastReceiver, intentFilter)

        if (!productKeyArray.isNullOrEmpty()) {
            // The filter is installed only for a non-empty key list; it keeps only devices whose
            // productKey is in that list.
            vm.setFilter {
                productKeyArray?.contains(it.productKey) ?: false
            }
        }

        // This hands every raw scan result to the view model for parsing. The reference lives on
        // BleScannerUtil, so onDestroy sets it back to null.
        BleScannerUtil.scanResultCallback = { vm.parseScanResultData(it) }

        lifecycleScope.launch {
            // Collection runs while the activity is at least CREATED, so devices found while
            // stopped are still appended. Null emissions are skipped.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                vm.autoFindDevices.collect {
                    it?.let { device ->
                        adapter.append(device)
                        adapter.notifyDataSetChanged()
                        // The select bar appears once the first device shows up, but never in
                        // replace mode.
                        if (replacedIotId.isNullOrEmpty()) binding.layoutSelect.visibility = View.VISIBLE
                    }
                }
            }
        }

        adapter.setItemClick {
            // it is the tapped adapter position, used both to find the device and to refresh that
            // row.
            adapter.data?.get(it)?.let { deviceInfo ->
                if (replacedIotId.isNullOrEmpty()) {
                    // A tap toggles selection. With deviceCount 30 and 30 already chosen, a tap on
                    // an unselected device changes nothing.
                    if (deviceInfo.isSelected) {
                        PairDataCenter.pairDeviceList.remove(deviceInfo)
                        deviceInfo.isSelected = false
                        adapter.notifyItemChanged(it)
                    } else {
                        if (PairDataCenter.pairDeviceList.size < deviceCount) {
                            deviceInfo.isSelected = true
                            adapter.notifyItemChanged(it)
                            // The contains check keeps the shared list free of duplicates.
                            if (!PairDataCenter.pairDeviceList.contains(deviceInfo)) PairDataCenter.pairDeviceList.add(deviceInfo)
                        }
                    }
                    // The button label shows the current count against the cap, for example 12 of
                    // 30.
                    binding.tvOneKeySelect.text =
                        String.format(getString(R.string.mx_provision_select_all), PairDataCenter.pairDeviceList.size, deviceCount)
                } else {
                    // Only the first tap acts, since checkPermission empties the list. The picked
                    // device is then passed to the WiFi page along with the id being replaced, and
                    // this screen closes.
                    if (PairDataCenter.pairDeviceList.isEmpty()) {
                        PairDataCenter.pairDeviceList.add(deviceInfo)
                        MxRouter.build("/page_pair/PairWIFIActivity").withString("replaced.iotId", replacedIotId!!).navigation(this)
                        finish()
                    }
                }
            }
        }

        binding.toolbar.left { finish() }

        binding.layoutOpenLocation.setOnClickListener {
            operationLocalDialog()
        }

        binding.layoutOpenBle.setOnClickListener {
            operationBluetoothDialog()
        }

        binding.tvOneKeySelect.setOnClickListener {
            // number is the remaining capacity; if 0 the cap is already reached.
            val number = deviceCount - PairDataCenter.pairDeviceList.size
            if (number == 0) return@setOnClickListener
            // The button is disabled while the loop runs and enabled again at the end.
            it.isEnabled = false
            var select = number
            run breaking@{
                // Devices are walked in adapter order. Returning to wonder skips a device, and
                // returning to breaking ends the walk once capacity is used up. With 12 already
                // selected, at most 18 further unselected devices are added.
                adapter.data?.forEach wonder@{ device ->
                    if (select == 0) return@breaking
                    else if (select != 0) {
                        // 跳过已选中或已在待配网列表中的设备
                        if (device.isSelected || PairDataCenter.pairDeviceList.contains(device)) return@wonder
                        device.isSelected = true
                        PairDataCenter.pairDeviceList.add(device)
                        select--
                    }
                }
            }
            adapter.notifyDataSetChanged()
            binding.tvOneKeySelect.text =
                String.format(getString(R.string.mx_provision_select_all), PairDataCenter.pairDeviceList.size, deviceCount)
            it.isEnabled = true

        }

        binding.tvAdd.setOnClickListener {
            // Navigation happens only when at least one device is selected; the WiFi page takes
            // its devices from PairDataCenter.
            if (!PairDataCenter.pairDeviceList.isNullOrEmpty()) {
                MxRouter.build("/page_pair/PairWIFIActivity").navigation(this)
            }
        }

        binding.tvStateNofound.setOnClickListener {
            // This applies only when a product-key list was passed: it opens the guide page with
            // the first key and the full list. replacedIotId is force-unwrapped here.
            if (productKeyArray.isNullOrEmpty()) return@setOnClickListener
            binding.tvStateNofound.visibility = View.GONE
            MxRouter.build("/page_pair/PairGuideActivity")
                .withString("product_key", productKeyArray!![0])
                .withStringArrayList("product_key.list", productKeyArray!!)
                .withString("replaced.iotId", replacedIotId!!).navigation(this)
        }
    }


    /**
     * - @Description: 权限检查，权限及开关均满足后开始蓝牙扫描
     */
    internal fun checkPermission() {
        // Each check restarts from an empty list, so every call wipes the selection and found
        // devices before the scan resumes.
        clearDataAndNotify()
        PermissionUtil.checkFindBlePermission(applicationContext) { isLocationPermission,
                                                                    isLocationEnable,
                                                                    isBluetoothPermission,
                                                                    isBluetoothEnable ->
            if (isBluetoothPermission && isBluetoothEnable) {
                binding.layoutOpenBle.visibility = View.GONE
            } else {
                binding.layoutOpenBle.visibility = View.VISIBLE
                // The granted flags are written only when the matching area is not fully ready.
                // They decide whether the dialogs offer to turn a switch on or to request the
                // permission.
                isGrantedBluePermission = isBluetoothPermission
            }
            if (isLocationPermission && isLocationEnable) {
                binding.layoutOpenLocation.visibility = View.GONE
            } else {
                binding.layoutOpenLocation.visibility = View.VISIBLE
                isGrantedLocationPermission = isLocationPermission
            }
            // Scanning starts only when both permissions are granted and both switches are on;
            // otherwise any running scan is stopped.
            if (isLocationPermission && isLocationEnable && isBluetoothPermission && isBluetoothEnable) {
                permissionGranted()
                BleScannerUtil.startScan()
            } else {
                permissionDenied()
                BleScannerUtil.stopScan()
            }
            binding.tvSearchTip.visibility = View.VISIBLE
            binding.tvStateTip.visibility = View.VISIBLE
            // The select bar is hidden until the collector sees a new device.
            binding.layoutSelect.visibility = View.GONE
        }
    }

    /**
     * - @Description: 权限获取成功时机
     */
    private fun permissionGranted() {
        binding.tvSearchTip.text = getString(R.string.mx_provision_searching)
        binding.tvStateTip.text = getString(R.string.mx_provision_ensure_device_state)
        binding.waterWave.setColor(ContextCompat.getColor(applicationContext, AppConfigManager.getAppColorRes()))
        // A tag of 1 marks the wave as already started once, so later grants resume it instead of
        // starting it again.
        if (binding.waterWave.tag == 1) {
            binding.waterWave.resume()
        } else {
            binding.waterWave.start()
            binding.waterWave.tag = 1
        }
        binding.waterWave.visibility = View.VISIBLE
        // On API S and above the location fix is attempted only if location permission is granted
        // and location is switched on. Below S it is attempted whenever no latitude is stored,
        // because reaching this point already required both.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (XXPermissions.isGranted(
                    MXBusinessApplication.mxBusinessApp,
                    Permission.ACCESS_FINE_LOCATION,
                    Permission.ACCESS_COARSE_LOCATION
                )
            ) {
                if (PermissionUtil.isLocationEnable(applicationContext)) {
                    if (PairDataCenter.locationLatitude.isNullOrEmpty()) {
                        initLocationInfo()
                    }
                }
            }
        } else {
            if (PairDataCenter.locationLatitude.isNullOrEmpty()) {
                initLocationInfo()
            }
        }
        if (!replacedIotId.isNullOrEmpty()) {
            // The runnable is created once and reused. Any pending post is removed first, so only
            // one 15-second timer is ever waiting.
            if (replaceModeFoundTimeoutRun == null) {
                replaceModeFoundTimeoutRun = Runnable {
                    // After the wait, the not-found button shows only if no device has been
                    // listed.
                    binding.tvStateNofound.visibility = if (adapter.itemCount > 0) View.GONE else View.VISIBLE
                }
            } else {
                handler.removeCallbacks(replaceModeFoundTimeoutRun!!)
            }
            handler.postDelayed(replaceModeFoundTimeoutRun!!, 15 * 1000L)
        }
    }

    // 15秒后显示未发现设备（仅限替换模式）
    internal var replaceModeFoundTimeoutRun: Runnable? = null

    /**
     * Bound to the main looper, so the timeout runnable changes views on the UI thread.
     */
    internal val handler by lazy { Handler(Looper.getMainLooper()) }

    private fun initLocationInfo() {
        // The last known network fix is used when there is one; otherwise updates are requested.
        val location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
        if (location == null) {
            // The null check keeps a second call from registering another listener while one is
            // still waiting.
            if (locationListener == null) {
                locationListener = LocationListener { location -> updateLocation(location) }
                // The arguments ask for updates at least 3000 ms and 1000 m apart. updateLocation
                // removes the listener after the first fix, so it acts as a one-shot request.
                locationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER, 3000, 1000F, locationListener!!
                )
            }
        } else {
            updateLocation(location)
        }
    }

    private fun updateLocation(location: Location) {
        // The listener is removed and cleared before saving, so a later call to initLocationInfo
        // can register a new one.
        locationListener?.let {
            locationManager.removeUpdates(it)
            locationListener = null
        }
        // Only a latitude other than zero is saved; otherwise nothing is stored, and a later grant
        // tries again.
        if (location.latitude != 0.0) PairDataCenter.saveLocationCurrent(location.latitude, location.longitude)
    }

    /**
     * - @Description: 无权限
     */
    private fun permissionDenied() {
        binding.tvSearchTip.text = getString(R.string.mx_provision_search_prepare)
        binding.tvStateTip.text = getString(R.string.mx_permission_ble_location)
        binding.waterWave.pause()
        binding.waterWave.visibility = View.GONE
    }

    /**
     * - @Description: 清空数据
     */
    private fun clearDataAndNotify() {
        // Clears the shared selection, the adapter rows and the view model's record of found
        // devices, so re-found devices are reported again.
        PairDataCenter.pairDeviceList.clear()
        adapter.clearData()
        vm.clearFoundDeviceFilterData()
    }

    /**
     * - @Description: 当该组件可见时回调
     */
    override fun onStart() {
        super.onStart()
        // Running the check on every return to the foreground picks up permission or switch
        // changes made in system settings.
        checkPermission()
    }

    /**
     * - @Description: 当该组件不可见时回调
     */
    override fun onStop() {
        // Scanning, pairing and found-device data are stopped or cleared while the screen is
        // hidden; onStart rebuilds them through checkPermission.
        BleScannerUtil.stopScan()
        vm.stopPair()
        // 退出该界面时清空已发现设备数据
        vm.clearFoundDeviceFilterData()
        binding.waterWave.pause()
        binding.waterWave.visibility = View.GONE
        super.onStop()
    }

    private fun operationLocalDialog() {
        // The title depends on whether location permission was already granted: the switch-off
        // message if it was, the denied message if not.
        MXDialog.Builder(this@PairScanActivity).title(
            if (isGrantedLocationPermission) {
                getString(R.string.mx_permission_location_switch_off)
            } else {
                getString(R.string.mx_permission_location_denied)
            }
        ).content(String.format(getString(R.string.mx_permission_location_switch_off_des), AppConfigManager.getAppName()))
            .leftButton(getString(R.string.mx_cancel)) { dialog, _ -> dialog.dismiss() }
            .rightButton(getString(R.string.mx_go_setting)) { dialog, which ->
                dialog.dismiss()
                // With permission granted, only the location service switch is missing, so the
                // user is pointed to it; otherwise fine and coarse location are requested at
                // runtime.
                if (isGrantedLocationPermission) {
                    PermissionUtil.remindStartLocateService(this@PairScanActivity)
                } else {
                    XXPermissions.with(this@PairScanActivity)
                        .permission(Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION)
                        .request(object : OnPermissionCallback {
                            // Only the granted case is handled; a refusal leaves the screen as it
                            // is.
                            override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                                checkPermission()
                            }
                        })
                }
            }
            .create().show()
    }

    /**
     * Follows the same pattern as the location dialog, for Bluetooth scan and connect permissions
     * and the Bluetooth switch.
     */
    private fun operationBluetoothDialog() {
        MXDialog.Builder(this@PairScanActivity)
            .title(
                if (isGrantedBluePermission) {
                    getString(R.string.mx_permission_ble_switch_off)
                } else {
                    getString(R.string.mx_permission_ble_denied)
                }
            )
            .content(String.format(getString(R.string.mx_permission_ble_switch_off_des), AppConfigManager.getAppName()))
            .leftButton(getString(R.string.mx_cancel)) { dialog, _ -> dialog.dismiss() }
            .rightButton(getString(R.string.mx_go_setting)) { dialog, which ->
                dialog.dismiss()
                if (isGrantedBluePermission) {
                    PermissionUtil.remindStartBlueService(this@PairScanActivity)
                } else {
                    XXPermissions.with(this@PairScanActivity)
                        .permission(Permission.BLUETOOTH_SCAN, Permission.BLUETOOTH_CONNECT)
                        .request(object : OnPermissionCallback {
                            override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                                checkPermission()
                            }
                        })
                }
            }
            .create().show()
    }

    /**
     * - @Description: 监听蓝牙开关及位置开关变化
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent ?: return
            when (intent.action) {
                // 蓝牙状态
                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    // Any extra value not listed below, including the ERROR default, is ignored.
                    when (intent.getIntExtra(
                        BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR
                    )) {
                        // Turning off and turning on both rerun checkPermission, which starts or
                        // stops scanning and updates the prompts.
                        BluetoothAdapter.STATE_OFF -> {
                            MXLog.d(TAG, "手机蓝牙已关闭")
                            checkPermission()
                        }

                        BluetoothAdapter.STATE_TURNING_OFF -> {
                            MXLog.d(TAG, "手机蓝牙正在关闭")
                            // While Bluetooth is turning off, the scan is stopped at once; the
                            // full recheck comes with STATE_OFF.
                            BleScannerUtil.stopScan()
                        }

                        BluetoothAdapter.STATE_ON -> {
                            MXLog.d(TAG, "手机蓝牙打开")
                            checkPermission()
                        }

                        BluetoothAdapter.STATE_TURNING_ON -> {
                            // Only logged; the recheck waits for STATE_ON.
                            MXLog.d(TAG, "手机蓝牙正在打开")
                        }
                    }
                }
                // 位置变化（目的是监听位置开关）
                LocationManager.PROVIDERS_CHANGED_ACTION -> {
                    // 位置变化时检查位置权限及位置状态
                    checkPermission()
                }
            }
        }
    }

    override fun onDestroy() {
        // Detaching the static callback stops BleScannerUtil from calling into this screen's view
        // model after it is gone.
        BleScannerUtil.scanResultCallback = null
        replaceModeFoundTimeoutRun?.let { handler.removeCallbacks(it) }
        locationListener?.let {
            locationManager.removeUpdates(it)
            locationListener = null
        }
        binding.waterWave.stop()
        // Matches the registerReceiver call in inject.
        unregisterReceiver(broadcastReceiver)
        super.onDestroy()
    }
}

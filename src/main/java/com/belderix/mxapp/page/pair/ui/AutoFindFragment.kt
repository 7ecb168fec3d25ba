/*
 * Scans for nearby Bluetooth LE devices, lists them, lets the user pick up to 30, and opens the
 * Wi-Fi pairing route for the picks. checkPermission runs from onStart and from Bluetooth or
 * location broadcasts. It resets the selection, shows prompts for whatever is missing, and starts
 * or stops the scan. Scan results go to vm.parseScanResultData, and vm.autoFindDevices emits
 * devices to two collectors: one fills the adapter and the other shows the selection bar. Picks
 * live in the shared PairDataCenter.pairDeviceList, and activityStarted decides whether broadcasts
 * are acted on.
 */
package com.belderix.mxapp.page.pair.ui

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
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
import com.belderix.mxapp.base.base.MXBusinessFragment
import com.belderix.mxapp.base.dialog.MXDialog
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.AppUtil
import com.belderix.mxapp.base.utils.PermissionUtil
import com.belderix.mxapp.base.utils.dp2px
import com.belderix.mxapp.base.widget.RVLinearItemDecorationSpace
import com.belderix.mxapp.page.pair.R
import com.belderix.mxapp.page.pair.adapter.AutoFindAdapter
import com.belderix.mxapp.page.pair.databinding.FragmentAutoFindBinding
import com.belderix.mxapp.page.pair.utils.BleScannerUtil
import com.belderix.mxapp.page.pair.utils.PairDataCenter
import com.belderix.mxapp.page.pair.viewmodel.PairViewModel
import kotlinx.coroutines.launch

class AutoFindFragment : MXBusinessFragment<FragmentAutoFindBinding>() {
    companion object {
        /**
         * Cap on PairDataCenter.pairDeviceList size: single taps and select-all both stop adding
         * at this count, and it is the second number in the select-all label.
         */
        private const val ALLOWED_DEVICES_TOTAL = 30

        private const val TAG = "AutoFindFragment"
    }

    internal val vm: PairViewModel by viewModels()

    /**
     * Lazy so requireContext is first called from initView during onInit, when the fragment is
     * attached.
     */
    internal val adapter: AutoFindAdapter by lazy {
        AutoFindAdapter(requireContext())
    }

    /**
     * Set only in the failing branches of checkPermission, so they keep their last value once
     * everything is fine. The dialogs read them: true means permission is granted but the switch
     * is off, so the dialog points to the system service; false means the dialog requests the
     * runtime permission.
     */
    private var isGrantedBluePermission: Boolean = false
    private var isGrantedLocationPermission: Boolean = false

    private val locationManager: LocationManager by lazy {
        MXBusinessApplication.mxBusinessApp.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }
    /**
     * Non-null only while a network location update request is registered; cleared by
     * updateLocation on the first fix and by onStop.
     */
    private var locationListener: LocationListener? = null

    /**
     * Gates the broadcast receiver. It is true from onStart and false after onStop or a tap on
     * Add, so broadcasts arriving while the page is hidden do not re-run checkPermission, even
     * though the receiver stays registered until onDestroyView.
     */
    var activityStarted = true

    override fun getLayoutBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentAutoFindBinding =
        FragmentAutoFindBinding.inflate(layoutInflater)

    override fun onInit(view: View, savedInstanceState: Bundle?) {
        // initView must run before inject, because inject sets the item click on the adapter that
        // initView attaches to the list.
        initView()

        inject()

        // Set before any scan starts, since startScan is only reached through checkPermission from
        // onStart.
        BleScannerUtil.setScanCallback { scanResult ->
            vm.parseScanResultData(scanResult)
        }

        lifecycleScope.launch {
            // Relaunched on every start and cancelled on every stop, so the selection bar only
            // reacts while visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeOnInit()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        activityStarted = true
        // Re-checks on each return, since switches or permissions may have changed elsewhere; this
        // also wipes the previous list and selection.
        checkPermission()
    }

    override fun onStop() {
        // Cleared first so broadcasts that arrive during the rest of the teardown are ignored.
        activityStarted = false
        vm.stopPair()
        locationListener?.let { locationManager.removeUpdates(it) }
        locationListener = null
        // The adapter's device list is not cleared here; the checkPermission call in the next
        // onStart clears it.
        vm.clearFoundDeviceFilterData()
        binding.waterWave.pause()
        binding.waterWave.visibility = View.GONE
        super.onStop()
    }

    /**
     * Empties the shared selection, the adapter rows and the view model's found-device filter
     * data, then disables Add because the selection is now empty. clearData is skipped when the
     * adapter has no rows.
     */
    private fun clearDataAndNotify() {
        PairDataCenter.pairDeviceList.clear()
        adapter.data?.let {
            if (it.isNotEmpty()) {
                adapter.clearData()
            }
        }

        vm.clearFoundDeviceFilterData()
        changeAddDeviceUIState()
    }

    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            intent?.apply {
                when (action) {
                    "android.bluetooth.adapter.action.STATE_CHANGED" -> {
                        // With the extra missing, the default ERROR matches no branch and the
                        // broadcast is ignored.
                        when (getIntExtra(
                            "android.bluetooth.adapter.extra.STATE",
                            BluetoothAdapter.ERROR
                        )) {
                            BluetoothAdapter.STATE_ON -> {
                                if (activityStarted) {
                                    MXLog.d(
                                        TAG,
                                        "手机蓝牙打开"
                                    )
                                    checkPermission()
                                }
                            }

                            // Both ON and OFF re-run the full check, which starts or stops
                            // scanning and updates the prompts.
                            BluetoothAdapter.STATE_OFF -> {
                                if (activityStarted) {
                                    MXLog.d(
                                        TAG,
                                        "手机蓝牙已关闭"
                                    )
                                    checkPermission()
                                }
                            }

                            BluetoothAdapter.STATE_TURNING_OFF -> {
                                if (activityStarted) {
                                    MXLog.d(
                                        TAG,
                                        "手机蓝牙正在关闭"
                                    )
                                    // Stops scanning as soon as shutdown begins, before the OFF
                                    // broadcast arrives.
                                    BleScannerUtil.stopScan()
                                }
                            }
                        }
                    }

                    "android.location.PROVIDERS_CHANGED" -> {
                        // Location provider toggles only arrive here when inject registered for
                        // them (below API 31 or on HarmonyOS).
                        if (activityStarted) {
                            checkPermission()
                        }
                    }
                }
            }
        }
    }

    internal fun checkPermission() {
        // Runs before the async check, so every re-check drops found devices and picks. The
        // callback then reports four flags. Example: Bluetooth permission granted but adapter off
        // leaves layoutOpenBle visible, sets isGrantedBluePermission to true, and stops the scan.
        clearDataAndNotify()
        PermissionUtil.checkFindBlePermission(requireContext().applicationContext) { isLocationPermissionGranted,
                                                                                      isLocationEnabled,
                                                                                      isBlePermissionGranted,
                                                                                      isBleEnabled ->
            //1. 蓝牙
            if (isBlePermissionGranted && isBleEnabled) {
                //权限已授权 并且 蓝牙已打开
                binding.layoutOpenBle.visibility = View.GONE
            } else {
                binding.layoutOpenBle.visibility = View.VISIBLE
                isGrantedBluePermission = isBlePermissionGranted
            }

            //2. 定位
            if (isLocationPermissionGranted && isLocationEnabled) {
                //权限已授权 并且 定位已打开
                binding.layoutOpenLocation.visibility = View.GONE
            } else {
                binding.layoutOpenLocation.visibility = View.VISIBLE
                isGrantedLocationPermission = isLocationPermissionGranted
            }

            //3. 判断是否都授权了
            if (isLocationPermissionGranted && isLocationEnabled && isBlePermissionGranted && isBleEnabled) {
                // Scanning starts only when all four flags are true; permissionGranted therefore
                // always runs with location granted and enabled.
                permissionGranted()
                //去扫描设备,如果用户后续又修改了配置，到界面后会自动开启
                BleScannerUtil.startScan()
            } else {
                permissionDenied()
                BleScannerUtil.stopScan()
            }


            // The selection bar is hidden whatever the result; observeOnInit shows it again on the
            // next emitted device.
            binding.tvSearchTip.visibility = View.VISIBLE
            binding.tvStateTip.visibility = View.VISIBLE
            binding.layoutSelect.visibility = View.GONE
        }
    }

    private fun permissionGranted() {
        binding.tvSearchTip.text = getString(R.string.mx_provision_searching)
        binding.tvStateTip.text =
            getString(R.string.mx_provision_ensure_device_state)
        binding.waterWave.setColor(
            ContextCompat.getColor(
                requireContext(),
                AppConfigManager.appColorRes
            )
        )
        // Tag 1 marks that the wave animation has been started once, so later calls resume it
        // instead of starting it again.
        if (binding.waterWave.tag == 1) {
            binding.waterWave.resume()
        } else {
            binding.waterWave.start()
            binding.waterWave.tag = 1
        }
        binding.waterWave.visibility = View.VISIBLE

        // On API 31 and above a location fix is only requested if XXPermissions also reports both
        // fine and coarse location granted and the location service is on; below 31 only the
        // stored-latitude check applies.
        if (Build.VERSION.SDK_INT >= 31) {
            if (XXPermissions.isGranted(
                    MXBusinessApplication.mxBusinessApp,
                    Permission.ACCESS_FINE_LOCATION,
                    Permission.ACCESS_COARSE_LOCATION
                ) && PermissionUtil.isLocationEnable(MXBusinessApplication.mxBusinessApp)
            ) {
                // A fix is requested only while no latitude is stored, so once one is saved later
                // visits skip the location lookup.
                if (PairDataCenter.locationLatitude.isNullOrEmpty()) {
                    initLocationInfo()
                }
            }
        } else {
            if (PairDataCenter.locationLatitude.isNullOrEmpty()) {
                initLocationInfo()
            }
        }
    }


    /**
     * 初始化定位信息，用于配网过程中需要
     */
    @SuppressLint("MissingPermission")
    private fun initLocationInfo() {
        // A cached network fix is used at once if present. Otherwise a single listener is
        // registered (the null check prevents a second registration) for updates at most every
        // 3000 ms or 500 m. The missing-permission lint is suppressed because callers reach this
        // only after the location checks above.
        val lastKnownLocation =
            locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
        if (lastKnownLocation == null) {
            if (locationListener == null) {
                locationListener = object : LocationListener {
                    override fun onLocationChanged(location: Location) {
                        updateLocation(location)
                    }

                    override fun onProviderEnabled(provider: String) {}

                    override fun onProviderDisabled(provider: String) {}
                }
                locationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER, 3000L, 500.0f, locationListener!!
                )
            }
        } else {
            updateLocation(lastKnownLocation)
        }
    }

    private fun updateLocation(location: Location) {
        // Removing the listener first makes the request one-shot: the first fix ends the updates.
        if (locationListener != null) {
            locationManager.removeUpdates(locationListener!!)
            locationListener = null
        }
        // Update location
        if (location.latitude != 0.0) {
            // A fix with latitude exactly 0.0 is not saved, so locationLatitude stays empty and
            // the next permissionGranted requests location again.
            PairDataCenter.saveLocationCurrent(location.latitude, location.longitude)
        }
    }

    private fun permissionDenied() {
        binding.tvSearchTip.text =
            getString(R.string.mx_provision_search_prepare)
        binding.tvStateTip.text =
            getString(R.string.mx_permission_ble_location)
        // Paused rather than stopped, so a later permissionGranted resumes it via the tag check.
        binding.waterWave.pause()
        binding.waterWave.visibility = View.GONE
    }

    private fun operationLocalDialog() {
        // isGrantedLocationPermission picks the title and, on "go to settings", whether to open
        // the system location service or request permissions. The description is formatted with
        // the app name.
        val title = if (isGrantedLocationPermission) {
            getString(R.string.mx_permission_location_switch_off)
        } else {
            getString(R.string.mx_permission_location_denied)
        }
        MXDialog.Builder(requireContext()).title(title)
            .content(getString(R.string.mx_permission_location_switch_off_des).format(AppConfigManager.appName))
            .leftButton(getString(R.string.mx_cancel)) { alertDialog, _ ->
                alertDialog.dismiss()
            }
            .rightButton(getString(R.string.mx_go_setting)) { alertDialog, _ ->
                alertDialog.dismiss()
                //用户点击去设置
                if (isGrantedLocationPermission) {
                    //提示系统定位服务
                    PermissionUtil.remindStartLocateService(requireContext())
                } else {
                    //请求定位的动态权限
                    XXPermissions.with(this@AutoFindFragment)
                        .permission(
                            Permission.ACCESS_FINE_LOCATION,
                            Permission.ACCESS_COARSE_LOCATION
                        )
                        .request(object : OnPermissionCallback {
                            // checkPermission re-runs only if every requested permission was
                            // granted; after a partial grant the page stays as it is until the
                            // next start or broadcast.
                            override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                                if (all) {
                                    checkPermission()
                                }
                            }
                        })
                }
            }.create()
            .show()
    }

    private fun operationBluetoothDialog() {
        // Same flow as the location dialog, keyed on isGrantedBluePermission and requesting
        // BLUETOOTH_SCAN and BLUETOOTH_CONNECT.
        val title = if (isGrantedBluePermission) {
            getString(R.string.mx_permission_ble_switch_off)
        } else {
            getString(R.string.mx_permission_ble_denied)
        }
        MXDialog.Builder(requireContext()).title(title)
            .content(getString(R.string.mx_permission_ble_switch_off_des).format(AppConfigManager.appName))
            .leftButton(getString(R.string.mx_cancel)) { alertDialog, _ ->
                alertDialog.dismiss()
            }
            .rightButton(getString(R.string.mx_go_setting)) { alertDialog, _ ->
                alertDialog.dismiss()
                //用户点击去设置
                if (isGrantedBluePermission) {
                    //提示系统蓝牙服务
                    PermissionUtil.remindStartBlueService(requireContext())
                } else {
                    //请求蓝牙的动态权限
                    XXPermissions.with(this@AutoFindFragment)
                        .permission(
                            Permission.BLUETOOTH_SCAN,
                            Permission.BLUETOOTH_CONNECT
                        )
                        .request(object : OnPermissionCallback {
                            override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                                // As with location, a partial grant leaves the prompts unchanged
                                // until something else calls checkPermission.
                                if (all) {
                                    checkPermission()
                                }
                            }
                        })
                }
            }.create()
            .show()
    }

    private fun initView() {
        binding.rvDevice.layoutManager = LinearLayoutManager(requireContext())
        // 12 dp spacing between device rows.
        binding.rvDevice.addItemDecoration(RVLinearItemDecorationSpace(12.dp2px()))
        binding.rvDevice.adapter = adapter

        binding.tvOneKeySelect.setBtnStokeColor(
            ContextCompat.getColor(
                requireContext(),
                AppConfigManager.appColorRes
            )
        )
        // The theme color from AppConfigManager.appColorRes is resolved once and reused for the
        // button text, the Add background and the state tip.
        val pairStateColor = ContextCompat.getColor(requireContext(), AppConfigManager.appColorRes)
        binding.tvOneKeySelect.setTextColor(
            pairStateColor
        )
        binding.tvAdd.setBtnBackgroundColor(
            pairStateColor
        )
        binding.tvStateTip.setTextColor(
            pairStateColor
        )
    }


    /**
     * 监听界面相关触发事件
     */
    private fun inject() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED")
        // The location-provider broadcast is registered only below API 31 or on HarmonyOS; on
        // other newer devices, location toggles are seen at the next onStart.
        if (Build.VERSION.SDK_INT < 31 ||
            AppUtil.isHarmonyOs()
        ) {
            intentFilter.addAction("android.location.PROVIDERS_CHANGED")

        }

        // Registered once per view and unregistered in onDestroyView; inject runs from onInit, so
        // the two calls pair up per view.
        requireContext().registerReceiver(broadcastReceiver, intentFilter)

        lifecycleScope.launch {
            // Runs from CREATED, so devices keep being appended while the fragment is stopped.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                observeOnInject()
            }
        }

        binding.layoutOpenLocation.setOnClickListener {
            operationLocalDialog()
        }
        binding.layoutOpenBle.setOnClickListener {
            operationBluetoothDialog()
        }

        // Taps toggle selection. A deselect removes the item from the shared list. A select
        // happens only while fewer than 30 are picked, so at the cap a tap on an unselected row
        // changes nothing but refreshes the label. The contains check keeps duplicates out of the
        // list.
        adapter.setItemClick {
            adapter.data?.get(it)?.let { data ->
                if (data.isSelected) {
                    PairDataCenter.pairDeviceList.remove(data)
                    data.isSelected = false
                    adapter.notifyItemChanged(it)
                } else {
                    if (PairDataCenter.pairDeviceList.size < ALLOWED_DEVICES_TOTAL) {
                        data.isSelected = true

                        adapter.notifyItemChanged(it)
                        if (!PairDataCenter.pairDeviceList.contains(data)) {
                            PairDataCenter.pairDeviceList.add(data)
                        }
                    }
                }

                binding.tvOneKeySelect.text = String.format(
                    getString(R.string.mx_provision_select_all),
                    PairDataCenter.pairDeviceList.size,
                    ALLOWED_DEVICES_TOTAL
                )

                changeAddDeviceUIState()
            }
        }

        binding.tvOneKeySelect.setOnClickListener { it ->
            //还能添加几个设备
            var preAddDeviceCount =
                ALLOWED_DEVICES_TOTAL - PairDataCenter.pairDeviceList.size
            if (preAddDeviceCount == 0) {
                return@setOnClickListener
            }


            // Disabled while the loop runs and re-enabled at the end.
            it.isEnabled = false
            adapter.data?.let {
                for (device in it) {
                    if (preAddDeviceCount == 0) {
                        break
                    }
                    if ((!device.isSelected) && (!PairDataCenter.pairDeviceList.contains(device))) {
                        device.isSelected = true
                        PairDataCenter.pairDeviceList.add(device)
                        preAddDeviceCount--
                    }
                }
            }

            // A full refresh, because any number of rows may have changed.
            adapter.notifyDataSetChanged()

            binding.tvOneKeySelect.text = String.format(
                getString(R.string.mx_provision_select_all),
                PairDataCenter.pairDeviceList.size,
                ALLOWED_DEVICES_TOTAL
            )

            it.isEnabled = true
            changeAddDeviceUIState()
        }

        binding.tvAdd.setOnClickListener {
            // Cleared before navigating so broadcasts between now and onStop are ignored; the
            // picks stay in PairDataCenter.pairDeviceList.
            activityStarted = false
            MxRouter.build("/page_pair/PairWIFIActivity")

                .navigation(requireActivity())
        }
    }


    private fun changeAddDeviceUIState() {
        // Add is disabled and drawn at 60% opacity whenever nothing is selected.
        if (PairDataCenter.pairDeviceList.isEmpty()) {
            binding.tvAdd.isEnabled = false
            binding.tvAdd.alpha = 0.6f
        } else {
            binding.tvAdd.isEnabled = true
            binding.tvAdd.alpha = 1.0F
        }
    }


    /**
     * While the list shows: with a device found, the selection bar and its count.
     */
    private suspend fun observeOnInit() {
        vm.autoFindDevices.collect {
            if (it == null) return@collect
            binding.layoutSelect.visibility = View.VISIBLE
            // The count is read from the shared selection, so it reflects picks made through taps
            // and select-all.
            binding.tvOneKeySelect.text = String.format(
                getString(R.string.mx_provision_select_all),
                PairDataCenter.pairDeviceList.size,
                ALLOWED_DEVICES_TOTAL
            )
            changeAddDeviceUIState()
        }
    }

    /**
     * Each device found joins the list, also while the fragment is stopped.
     */
    private suspend fun observeOnInject() {
        vm.autoFindDevices.collect {
            if (it == null) return@collect
            // Null emissions are skipped, and each device is appended before a full list refresh.
            adapter.append(it)
            adapter.notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        // Clears the scan callback so results stop reaching the view model after the view is gone,
        // and unregisters the receiver before super while the binding is still usable.
        BleScannerUtil.setScanCallback(null)
        binding.waterWave.stop()
        requireContext().unregisterReceiver(broadcastReceiver)
        super.onDestroyView()
    }
}

/*
 * Shows the current home's rooms as swipeable tabs, each page a RoomInfoFragment keyed by room_id,
 * together with a weather strip, a device-alarm banner and a way into device panels. queryData
 * loads the room list and the shared-device list together, adds a room_id -1 page when shared
 * devices exist, and rebuilds mRoomList and fragments on the main thread. The TabLayoutMediator
 * reads tab titles from mRoomList by position, so mRoomList and fragments must keep the same
 * order. LiveDataBus events can re-run queryData, change only the shared-device page, pass cloud
 * device messages to every page, switch tabs or change the weather location. Tapping a single
 * alarm runs getPanelInfo, then getDevice, then an optional H5 download when
 * AppConfigManager.isEnterprise is set, and finally toH5Panel, which opens either the cached H5
 * panel or the native detail page.
 */
package com.belderix.mxapp.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import coil.load
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.belderix.lib.api.device.bean.DeviceBean
import com.belderix.lib.api.device.bean.DevicePanelInfo
import com.belderix.lib.api.home.bean.LocationBean
import com.belderix.lib.api.home.bean.WeatherBean
import com.belderix.lib.api.home.vm.HomeViewModel
import com.belderix.lib.api.room.viewmodel.RoomViewModel
import com.belderix.lib_http.download.DownloadManager
import com.belderix.lib_http.response.NetState
import com.belderix.lib_log.MXLog
import com.belderix.lib_router_api.MxRouter
import com.belderix.lib_utils.LiveDataBus
import com.belderix.mxapp.R
import com.belderix.mxapp.base.base.MXBusinessFragment
import com.belderix.mxapp.base.bean.RoomBean
import com.belderix.mxapp.base.consts.HomeDataRefresh
import com.belderix.mxapp.base.device.utils.DeviceDataCenter
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.RoleManager
import com.belderix.mxapp.bean.HomeDeviceAlarm
import com.belderix.mxapp.databinding.FragmentRoomBinding
import com.belderix.mxapp.ui.RoomManagerPop
import com.belderix.mxapp.viewmodel.MainViewModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements IHomeRoleChange through updateHomeRoleState, which shows or hides the room-edit
 * button for the given role.
 */
class RoomFragment : MXBusinessFragment<FragmentRoomBinding>(), IHomeRoleChange {

    internal val vm: MainViewModel by viewModels()
    internal val roomVM: RoomViewModel by viewModels()
    private val homeVM: HomeViewModel by viewModels()

    /**
     * Rooms in tab order: entry n gives the title of tab n and matches fragments[n]. It is null
     * when no rooms are loaded, and tabs then get empty titles.
     */
    internal var mRoomList: List<RoomBean>? = null
    /**
     * One page per entry of mRoomList, in the same order. A reload replaces the whole list, while
     * shared-device changes only append or drop the last item.
     */
    internal val fragments = arrayListOf<IRoomRefresh>()
    /**
     * Created lazily, so the same adapter instance is reused each time viewPager2.adapter is
     * reassigned. It reads fragments live, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    internal val adapter by lazy {
        object : FragmentStateAdapter(this@RoomFragment) {
            override fun getItemCount(): Int = fragments.size

            override fun createFragment(position: Int): Fragment = fragments[position] as Fragment

            /**
             * Ids come from each fragment instance's hashCode. After fragments is rebuilt with new
             * RoomInfoFragment objects, the pager sees new ids and creates new pages instead of
             * reusing saved ones. containsItem must use the same id scheme, which is why both
             * overrides are needed together.
             */
            override fun getItemId(position: Int): Long = fragments[position].hashCode().toLong()

            override fun containsItem(itemId: Long): Boolean =
                fragments.any { it.hashCode().toLong() == itemId }
        }
    }

    /**
     * Last tab the user picked, kept so that a rebuilt pager reopens at the same index. It becomes
     * 0 when the selected tab is null.
     */
    internal var selectedTabPosition: Int = 0

    // H5面板缓存目录
    internal val h5CacheDir by lazy {
        // Uses the app's external files directory plus "/H5", and falls back to the internal
        // cacheDir plus "/H5" when external storage gives no path. Each product's panel lives in a
        // subfolder named after its productKey.
        val cacheDir = requireContext().getExternalFilesDir("")?.path?.let {
            it + File.separator + "H5"
        } ?: (requireContext().cacheDir.path + File.separator + "H5")
        cacheDir
    }

    override fun onInit(view: View, savedInstanceState: Bundle?) {
        // The role is applied first. The adapter, mediator and listeners are then attached before
        // the first queryData, so its results land on views that are already wired.
        updateHomeRoleState(RoleManager.CURRENT_HOME_ROLE)

        initData()
        inject()
        initEvent()

        queryData()
    }

    private fun queryData() {
        // Rooms, weather and alarms are only requested when a home is selected, meaning useHomeId
        // is greater than 0.
        if (AppConfigManager.useHomeId > 0) {
            lifecycleScope.launch(Dispatchers.IO) {
                // The shared-device and room requests start in parallel on IO. The room flow is
                // collected first, and the shared-device result is only read once rooms arrive
                // successfully.
                val deferredAsync = async { vm.findSharedDevices(1) }
                val roomDeferredAsync = async { roomListWait() }

                val roomFlow = roomDeferredAsync.await()
                val sharedDevicesStateResponse = deferredAsync.await()
                roomFlow.collect { roomState ->
                    when (roomState.state.status) {
                        NetState.Status.SUCCESS -> {
                            // Room JSON is parsed into a list. A null or empty result clears
                            // mRoomList, fragments and the pager, so rooms from an earlier load
                            // disappear.
                            val roomBeans = JsonUtil.fromJsonMXList(roomState.data, RoomBean::class.java)
                            if (roomBeans.isNullOrEmpty()) {
                                // mRoomList, fragments and views are only changed inside
                                // withContext(Main), because this coroutine runs on IO.
                                withContext(Dispatchers.Main) {
                                    mRoomList = null
                                    fragments.clear()
                                    adapter.notifyDataSetChanged()
                                }
                            } else {
                                val roomList = ArrayList<RoomBean>()
                                roomList.addAll(roomBeans)
                                // The shared-device flow is collected to its end before any page
                                // is built, so the extra page is known in advance. An error or any
                                // other status only logs and leaves the room list unchanged.
                                sharedDevicesStateResponse.collect { sharedDeviceState ->
                                    when (sharedDeviceState.state.status) {
                                        NetState.Status.SUCCESS -> {
                                            val deviceBeans = JsonUtil.fromJsonMXList(
                                                sharedDeviceState.data,
                                                com.belderix.lib.api.device.bean.DeviceBean::class.java
                                            )
                                            // Example: three rooms plus a non-empty shared-device
                                            // list give four tabs, and the fourth has room_id -1.
                                            if (!deviceBeans.isNullOrEmpty()) {
                                                // room_id 为 -1 的房间用于展示共享设备
                                                roomList.add(
                                                    RoomBean(
                                                        -1,
                                                        getString(R.string.mx_shared_device)
                                                    )
                                                )
                                            }
                                        }

                                        NetState.Status.ERROR -> {
                                            MXLog.w("ShareDeviceList", "status: ${sharedDeviceState.state.status}, code: ${sharedDeviceState.state.code}, msg: ${sharedDeviceState.state.message}")
                                        }

                                        else -> {
                                            MXLog.w("ShareDeviceList", "status: ${sharedDeviceState.state.status}, code: ${sharedDeviceState.state.code}, msg: ${sharedDeviceState.state.message}")
                                        }
                                    }
                                }
                                withContext(Dispatchers.Main) {
                                    mRoomList = roomList
                                    // Each room gets a new RoomInfoFragment whose only argument is
                                    // "room_id". New instances mean new hashCode ids, so every
                                    // page is recreated.
                                    mRoomList?.let { roomBeanList ->
                                        fragments.clear()
                                        roomBeanList.forEach { roomBean ->
                                            val fragment = RoomInfoFragment()
                                            val bundle = Bundle()
                                            bundle.putInt("room_id", roomBean.room_id)
                                            fragment.arguments = bundle
                                            fragments.add(fragment)
                                        }
                                    }
                                    // The adapter is assigned again and currentItem is set to
                                    // selectedTabPosition before notifying, so the rebuilt pager
                                    // tries to stay on the user's last tab.
                                    binding.viewPager2.adapter = adapter
                                    binding.viewPager2.currentItem = selectedTabPosition
                                    adapter.notifyDataSetChanged()
                                }
                            }
                        }

                        NetState.Status.FILTER -> {
                            JsonUtil.fromJsonMXList(roomState.data, RoomBean::class.java)
                            roomState.state.code
                            roomState.state.message
                        }

                        NetState.Status.ERROR -> {
                            roomState.state.code
                            roomState.state.message
                            roomState.data
                        }

                        else -> {}
                    }
                }
            }

            // Weather and the alarm banner are requested right after the room job is launched,
            // without waiting for the rooms to arrive.
            getWeather(AppConfigManager.useHomeLocationKey, AppConfigManager.useHomeLocationCity)

            getHomeDeviceWarn(AppConfigManager.useHomeId)
        } else {
            // No home is selected: a "home.refresh" event with value 1 is posted instead, and the
            // refresh spinner is stopped, since no request will stop it.
            LiveDataBus.with("home.refresh").postValue(1)
            binding.refresh.isRefreshing = false
        }
    }

    /**
     * Adds or removes only the shared-device page, so the other pages keep their state. When
     * mRoomList is not loaded, the shared-device page is added on its own.
     */
    private fun checkSharedDeviceFragment() {
        val flow = vm.findSharedDevices(1)
        lifecycleScope.launch {
            // Collection runs while the lifecycle is at least CREATED. It is cancelled below that
            // state and restarted when the lifecycle comes back.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect { state ->
                    when (state.state.status) {
                        NetState.Status.SUCCESS -> {
                            val deviceBeans =
                                JsonUtil.fromJsonMXList(state.data, DeviceBean::class.java)
                            // The shared page is found by room_id -1 in mRoomList. Both places
                            // that add it append it last, which is why the last index of fragments
                            // is used below to remove or refresh it.
                            val sharedRoomBean = mRoomList?.firstOrNull { it.room_id == -1 }
                            if (sharedRoomBean != null) {
                                if (deviceBeans.isNullOrEmpty()) {
                                    // Shared devices are gone, so the -1 entry leaves mRoomList
                                    // and its page leaves the end of fragments. This keeps both
                                    // lists aligned for the tab titles.
                                    mRoomList = mRoomList!!.filter { it.room_id != -1 }
                                    fragments.removeAt(fragments.size - 1)
                                    adapter.notifyDataSetChanged()
                                } else {
                                    // Devices still exist, so the existing last page only reloads
                                    // with a null argument and keeps its position and state.
                                    fragments[fragments.size - 1].onRefresh(null)
                                }
                            } else {
                                if (!deviceBeans.isNullOrEmpty()) {
                                    // mRoomList is a read-only List, so a new list is built from
                                    // it plus the -1 entry.
                                    val list = arrayListOf<RoomBean>()
                                    list.addAll(mRoomList.orEmpty())
                                    list.add(
                                        RoomBean(
                                            -1,
                                            getString(R.string.mx_shared_device)
                                        )
                                    )
                                    mRoomList = list
                                    val fragment = RoomInfoFragment()
                                    val bundle = Bundle()
                                    bundle.putInt("room_id", -1)
                                    fragment.arguments = bundle
                                    fragments.add(fragment)
                                    // Re-setting the adapter and currentItem mirrors queryData:
                                    // the new page shows up while the pager stays on the
                                    // remembered tab.
                                    binding.viewPager2.adapter = adapter
                                    binding.viewPager2.currentItem = selectedTabPosition
                                    adapter.notifyDataSetChanged()
                                }
                            }
                        }

                        NetState.Status.FILTER -> {
                            JsonUtil.fromJsonMXList(state.data, DeviceBean::class.java)
                            state.state.code
                            state.state.message
                        }

                        NetState.Status.ERROR -> {
                            state.state.code
                            state.state.message
                            state.data
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    override fun updateHomeRoleState(role: Int) {
        // Returns without doing anything while the fragment is not added, so the binding is only
        // touched when the fragment is attached.
        if (!isAdded) {
            return
        }

        // 角色为 2 时隐藏编辑按钮
        if (2 == role) {
            binding.ivEdit.visibility = View.GONE
        } else {
            binding.ivEdit.visibility = View.VISIBLE
        }
    }

    private fun inject() {
        // Every observer uses the fragment as lifecycle owner. Events are delivered only while the
        // fragment is active, and the observers are removed when it is destroyed.
        LiveDataBus.with("device.cloud.data").observe(this) {
            // Cloud payloads arrive as JSON strings. Each one is parsed and passed to every room
            // page, and a JSONException is not caught here.
            val deviceJson = JSONObject(it as String)
            ilopMessageData(deviceJson)
        }

        // 刷新房间数据
        LiveDataBus.with("order.room").observe(this) {
            queryData()
        }

        // 刷新数据
        LiveDataBus.with("home.data.refresh").observe(this) {
            // HOME, ROOM_LIST, DEVICE and SCENE rebuild every page through queryData.
            // SHARED_DEVICE only adds, refreshes or drops the last page. Null and any other value
            // are ignored.
            when (it as HomeDataRefresh?) {
                HomeDataRefresh.HOME, HomeDataRefresh.ROOM_LIST, HomeDataRefresh.DEVICE, HomeDataRefresh.SCENE -> {
                    queryData()
                }

                HomeDataRefresh.SHARED_DEVICE -> {
                    // 管理共享设备
                    checkSharedDeviceFragment()
                }

                else -> {
                    // ignore
                }
            }
        }

        LiveDataBus.with("room.created").observe(this) {
            queryData()
        }

        LiveDataBus.with("switch_room_tab").observe(this) {
            // The event payload is used directly as the page index.
            binding.viewPager2.currentItem = it as Int
        }

        LiveDataBus.with("location.selected").observe(this) {
            val location = it as LocationBean
            // The chosen location is saved as the home's location before the weather reloads.
            // Later refreshes therefore read the same key and city from AppConfigManager.
            AppConfigManager.updateUseHomeLocation(location.location_key, location.city_name)
            getWeather(location.location_key, location.city_name)
        }

    }

    private fun initData() {
        // Keeps up to four pages on each side of the current one alive, so nearby room pages are
        // not recreated while swiping.
        binding.viewPager2.offscreenPageLimit = 4
        binding.viewPager2.adapter = adapter

        // The mediator runs with autoRefresh true, so tabs are rebuilt whenever the adapter's data
        // changes. Each title is read from mRoomList at the page's own position, which only holds
        // while both lists keep the same order.
        TabLayoutMediator(binding.tabLayoutRoom, binding.viewPager2, true) { tab, position ->
            if (mRoomList != null) {
                tab.text = mRoomList!![position].name
            } else {
                tab.text = String()
            }

        }.attach()

    }

    private fun initEvent() {
        binding.tabLayoutRoom.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Stored so that queryData and checkSharedDeviceFragment can return to this tab
                // after a rebuild.
                selectedTabPosition = tab?.position ?: 0
            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {
            }

            override fun onTabReselected(p0: TabLayout.Tab?) {
            }

        })

        binding.refresh.setOnRefreshListener {
            // With no pages loaded, a pull runs a full queryData. Otherwise each page refreshes
            // itself, and the weather and alarm banner reload. In both cases the spinner is turned
            // off at once, not when the requests finish.
            if (fragments.isEmpty()) {
                queryData()
                binding.refresh.isRefreshing = false
            } else {

                fragments.forEach {
                    it.onRefresh(null)
                }

                getWeather(AppConfigManager.useHomeLocationKey, AppConfigManager.useHomeLocationCity)

                getHomeDeviceWarn(AppConfigManager.useHomeId)

                binding.refresh.isRefreshing = false
            }
        }

        binding.ivEdit.setOnClickListener {
            showPop()
        }

        binding.ivEdit.setOnLongClickListener {
            // A long press sets DeviceDataCenter.isDebugH5. The next single-alarm tap then makes
            // getDevice download the H5 package again, and the flag is cleared there.
            DeviceDataCenter.isDebugH5 = true
            true
        }

        binding.layoutLocation.setOnClickListener {
            // Taps from users who are not the owner are ignored.
            if (RoleManager.isNotOwner()) return@setOnClickListener

            MxRouter.build("/page/home/LocationActivity")
                .withInt("home.id", AppConfigManager.useHomeId)
                .navigation(requireContext())
        }

        binding.layoutDeviceAlarm.setOnClickListener {
            // The tag is set only by getHomeDeviceWarn, as "count-productKey-iotid", and is null
            // while no alarm is shown. Example: "3-pk-dev" has count 3 and opens the warning list,
            // while "1-pk-dev" calls getPanelInfo("pk", "dev").
            var data = it.tag ?: return@setOnClickListener
            data = data as String
            if (data.split("-")[0].toInt() > 1) {
                // 多个报警
                MxRouter.build("/page_device/DeviceWarnListActivity")
                    .navigation(requireContext())
            } else {
                // 单个报警
                getPanelInfo(data.split("-")[1], data.split("-")[2])
            }
        }
    }

    private fun showPop() {
        // The popup is positioned from the tab row's y coordinate, and each listener object
        // receives both the popup and this fragment.
        val pop = RoomManagerPop(requireActivity(), binding.tabLayoutRoom.y)
        pop.roomManageListener(RoomFragmentOpenRoomManage(pop, this))
            .deviceManageListener(RoomFragmentOpenDeviceEdit0(pop, this))
            .groupManagerListener(RoomFragmentOpenDeviceEdit1(pop, this))
        pop.show()
    }

    @Throws(JSONException::class)
    private fun ilopMessageData(ilopData: JSONObject) {
        // The same JSONObject instance is passed to each page, in list order.
        fragments.forEach {
            it.ilopMessageData(ilopData)
        }
    }

    private fun getWeather(locationKey: String?, city: String?) {
        // The city label is set even when there is no location key.
        binding.tvWeatherCity.text = city
        if (!locationKey.isNullOrEmpty()) {
            // A null or empty key skips the request. Instead, the get-location prompt is shown and
            // the icon and city row are hidden.
            val weatherFlow = homeVM.getWeatherOneHour(locationKey)
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    weatherFlow.collect { netStateResponse ->
                        when (netStateResponse.state.status) {
                            NetState.Status.SUCCESS -> {
                                val weatherBean =
                                    if (netStateResponse.data.isNullOrEmpty()) {
                                        null
                                    } else {
                                        JsonUtil.fromJson(
                                            netStateResponse.data!!,
                                            WeatherBean::class.java
                                        )
                                    }
                                if (weatherBean != null) {
                                    binding.tvGetLocation.visibility = View.GONE
                                    binding.ivWeatherIcon.visibility = View.VISIBLE
                                    binding.layoutCity.visibility = View.VISIBLE
                                    // Each group of icon codes shares one bundled image. Any code
                                    // not listed falls back to loading weatherBean.icon_image with
                                    // Coil.
                                    when (weatherBean.weather_icon) {
                                        1, 2 -> {
                                            binding.ivWeatherIcon.load(R.mipmap.weather_1_2)
                                        }

                                        3, 4, 5, 6 -> {
                                            binding.ivWeatherIcon.load(R.mipmap.weather_3_4_5_6)
                                        }

                                        7, 8 -> {
                                            binding.ivWeatherIcon.load(R.mipmap.weather_7_8)
                                        }

                                        11, 25 -> {
                                            binding.ivWeatherIcon.load(R.mipmap.weather_11_25)
                                        }

                                        12, 13, 14, 16, 17 -> {
                                            binding.ivWeatherIcon.load(R.mipmap.weather_12_13_14_16_17)
                                        }

                                        15, 18, 26, 29 -> {
                                            binding.ivWeatherIcon.load(R.mipmap.weather_15_18_26_29)
                                        }

                                        19, 22 -> {
                                            binding.ivWeatherIcon.load(R.mipmap.weather_19_22)
                                        }

                                        20, 21, 23 -> {
                                            binding.ivWeatherIcon.load(R.mipmap.weather_20_21_23)
                                        }

                                        32 -> {
                                            binding.ivWeatherIcon.load(R.mipmap.weather_32)
                                        }

                                        33, 34 -> {
                                            binding.ivWeatherIcon.load(R.mipmap.weather_33_34)
                                        }

                                        35, 36, 37, 38 -> {
                                            binding.ivWeatherIcon.load(R.mipmap.weather_35_36_37_38)
                                        }

                                        39, 40, 41, 42 -> {
                                            binding.ivWeatherIcon.load(R.mipmap.weather_39_40_41_42)
                                        }

                                        else -> {
                                            binding.ivWeatherIcon.load(weatherBean.icon_image)
                                        }
                                    }

                                    // For example, a temperature of 21 is shown as "21°C".
                                    binding.tvWeatherTemperature.text =
                                        "${weatherBean.temperature}°C"
                                }
                            }

                            NetState.Status.FILTER -> {
                                if (!netStateResponse.data.isNullOrEmpty()) {
                                    JsonUtil.fromJson(
                                        netStateResponse.data!!,
                                        WeatherBean::class.java
                                    )
                                }
                                netStateResponse.state.code
                                netStateResponse.state.message
                            }

                            NetState.Status.ERROR -> {
                                netStateResponse.state.code
                                netStateResponse.state.message
                                netStateResponse.data
                            }

                            else -> {}
                        }
                    }
                }
            }
        } else {
            binding.tvGetLocation.visibility = View.VISIBLE
            binding.ivWeatherIcon.visibility = View.GONE
            binding.layoutCity.visibility = View.GONE
        }
    }

    private fun getHomeDeviceWarn(homeId: Int) {
        // The banner is hidden and its tag cleared before the request. A home without alarms, or a
        // failed request, therefore leaves no old banner behind.
        binding.layoutDeviceAlarm.visibility = View.GONE
        binding.layoutDeviceAlarm.tag = null
        val flow = homeVM.findHomeDeviceAlarm(homeId)
        lifecycleScope.launch {
            // This collection runs only while STARTED, unlike the CREATED scope used by the other
            // requests. It is cancelled when the fragment stops and restarted when it starts
            // again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                flow.collect { netStateResponse ->
                    when (netStateResponse.state.status) {
                        NetState.Status.SUCCESS -> {
                            val homeDeviceAlarm =
                                JsonUtil.fromJsonMXList(
                                    netStateResponse.data,
                                    HomeDeviceAlarm::class.java
                                )
                            if (!homeDeviceAlarm.isNullOrEmpty()) {
                                // 有告警
                                binding.layoutDeviceAlarm.tag =
                                    homeDeviceAlarm.size.toString() + "-" + homeDeviceAlarm[0].product_key + "-" + homeDeviceAlarm[0].iotid
                                binding.layoutDeviceAlarm.visibility = View.VISIBLE
                            }
                        }

                        NetState.Status.FILTER -> {
                            JsonUtil.fromJsonMXList(
                                netStateResponse.data,
                                HomeDeviceAlarm::class.java
                            )
                            netStateResponse.state.code
                            netStateResponse.state.message
                        }

                        NetState.Status.ERROR -> {
                            netStateResponse.state.code
                            netStateResponse.state.message
                            netStateResponse.data
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    private fun getPanelInfo(productKey: String, iotId: String) {
        // The loading dialog shown here is dismissed later, either by toH5Panel or by the error
        // branch in getDevice.
        showLoading()
        val panelInfoFlow = homeVM.getPanelInfoFlow(productKey)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                panelInfoFlow.collect {
                    when (it.state.status) {
                        NetState.Status.SUCCESS -> {
                            val devicePanelInfo = if (it.data.isNullOrEmpty()) {
                                null
                            } else {
                                JsonUtil.fromJson(it.data!!, DevicePanelInfo::class.java)
                            }
                            // A success with empty data passes null panel info, so getDevice skips
                            // the H5 download check.
                            getDevice(devicePanelInfo, iotId, productKey)
                        }

                        NetState.Status.FILTER -> {
                            if (!it.data.isNullOrEmpty()) {
                                JsonUtil.fromJson(it.data!!, DevicePanelInfo::class.java)
                            }
                            it.state.code
                            it.state.message
                        }

                        NetState.Status.ERROR -> {
                            it.state.code
                            it.state.message
                            it.data
                            MXLog.w(
                                "getPanelInfo",
                                "error code: ${it.state.code}, msg: ${it.state.message}"
                            )
                            // A failed panel lookup still goes on with null panel info, so the
                            // device can still open through toH5Panel.
                            getDevice(null, iotId, productKey)
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    private fun getDevice(
        devicePanelInfo: DevicePanelInfo?,
        iotId: String,
        productKey: String
    ) {
        // Loads the device by iotId. Only a non-null device leads to a panel being opened.
        val deviceInfo = homeVM.getDeviceInfo(iotId)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                deviceInfo.collect { deviceState ->
                    when (deviceState.state.status) {
                        NetState.Status.SUCCESS -> {
                            val deviceBean = if (deviceState.data.isNullOrEmpty()) {
                                null
                            } else {
                                JsonUtil.fromJson(deviceState.data!!, DeviceBean::class.java)
                            }
                            if (deviceBean != null) {
                                // Panel info is stored in DeviceDataCenter, and the H5 cache is
                                // checked, only when AppConfigManager.isEnterprise is set and
                                // panel info exists.
                                if (AppConfigManager.isEnterprise && devicePanelInfo != null) {
                                    DeviceDataCenter.panelInfo = devicePanelInfo
                                }

                                if (AppConfigManager.isEnterprise && devicePanelInfo != null) {
                                    val h5UpdateTime = DeviceDataCenter.getH5UpdateTime(productKey)
                                    // listFiles returns null for a missing directory, which is
                                    // counted here as 0 files.
                                    val h5Size = File(h5CacheDir + File.separator + productKey).listFiles()?.size ?: 0
                                    // Downloads again if the debug flag is set, if the stored
                                    // update time differs from file_updated, or if the product
                                    // folder is missing or empty. A matching time with files
                                    // present opens the cached panel directly.
                                    if (DeviceDataCenter.isDebugH5 || h5UpdateTime != devicePanelInfo.file_updated || !File(h5CacheDir + File.separator + productKey).exists() || h5Size < 1) {
                                        // The debug flag is cleared before downloading, so it
                                        // forces only one reload.
                                        DeviceDataCenter.isDebugH5 = false

                                        // 更新
                                        downloadH5(devicePanelInfo, productKey) {
                                            toH5Panel(deviceBean)
                                        }
                                    } else {
                                        toH5Panel(deviceBean)
                                    }
                                    // Ends the handling of this emission, so the toH5Panel call
                                    // below does not run a second time.
                                    return@collect
                                }

                                // Without enterprise panel info, toH5Panel still opens an H5 panel
                                // if an earlier download left index.html for this product.
                                toH5Panel(deviceBean)
                            }
                        }

                        NetState.Status.FILTER -> {
                            if (!deviceState.data.isNullOrEmpty()) {
                                JsonUtil.fromJson(deviceState.data!!, DeviceBean::class.java)
                            }
                            deviceState.state.code
                            deviceState.state.message
                        }

                        NetState.Status.ERROR -> {
                            deviceState.state.code
                            deviceState.state.message
                            deviceState.data
                            // Only the error branch dismisses the loading dialog here. On success,
                            // toH5Panel dismisses it.
                            dismissLoading()
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    internal fun toH5Panel(deviceBean: DeviceBean) {
        dismissLoading()
        // Example: productKey "pk1" gives h5CacheDir + "/pk1/dist/index.html". If that file
        // exists, DevicePanelActivity opens with this path and the device. Otherwise the native
        // detail page opens, keyed by iotId.
        val file = File(h5CacheDir + File.separator + deviceBean.productKey + "/dist/index.html")
        if (file.exists()) {
            MxRouter.build("/page_device/DevicePanelActivity")
                .withString(
                    "web_view_path",
                    h5CacheDir + File.separator + deviceBean.productKey + "/dist/index.html"
                )
                .withParcelable("device.bean", deviceBean)
                .navigation(requireContext())
        } else {
            // 原生面板
            MxRouter.build("/page/device/detail")
                .withString("iotId", deviceBean.iotId)
                .navigation(requireContext())
        }
    }

    /**
     * The zip is written to cacheDir as "<productKey>.zip" and unpacked into h5CacheDir. complete
     * runs on both success and error, so the user always reaches a panel.
     */
    internal fun downloadH5(devicePanelInfo: DevicePanelInfo, productKey: String, complete: () -> Unit) {
        // On success the dialog is dismissed directly. On error, complete runs instead, and in
        // getDevice that is toH5Panel, which also dismisses it.
        showLoading()
        DownloadManager
            .url(devicePanelInfo.url)
            .file(requireContext().cacheDir, File.separator + productKey + ".zip")
            .onStart {
                // 开始下载
            }
            .onSuccess {
                // 下载成功
                dismissLoading()
                // 保存h5面板版本
                DeviceDataCenter.setH5UpdateTime(productKey, devicePanelInfo.file_updated)
                // DownloadH5Success is built from complete, this fragment, the product key and the
                // panel info, and is called right away with the success callback's value.
                DownloadH5Success(complete, this, productKey, devicePanelInfo)(it)
            }
            .onError { code, message ->
                MXLog.w("downloadPanelFile", "$productKey $code $message")
                complete()
            }
            .download(lifecycleScope)
    }

    /**
     * The layout is inflated without the container.
     */
    override fun getLayoutBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentRoomBinding = FragmentRoomBinding.inflate(inflater)
}

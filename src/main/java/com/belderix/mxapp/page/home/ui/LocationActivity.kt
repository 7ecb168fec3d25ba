/*
 * Lets the user choose a location for one home: it looks up the device position when permission
 * allows and offers keyword search, and both fill the same list. Device coordinates go to the view
 * model's reverse lookup, whose single LocationBean is given to the adapter through
 * locationSuccess. Search results are given to the adapter through searched. Tapping a row sends
 * the chosen names and key with homeId to the view model; on success the bean is posted on
 * LiveDataBus under "location.selected" and the activity finishes. The work in onInit relies on
 * homeId, adapter and block, which are all set when the object is constructed.
 */
package com.belderix.mxapp.page.home.ui

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.belderix.lib.api.home.bean.LocationBean
import com.belderix.lib.api.home.vm.HomeViewModel
import com.belderix.lib_http.response.NetState
import com.belderix.lib_utils.LiveDataBus
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.dialog.MXDialog
import com.belderix.mxapp.base.location.LocationHelper
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.generateStoke
import com.belderix.mxapp.page.home.R
import com.belderix.mxapp.page.home.adapter.LocationAdapter
import com.belderix.mxapp.page.home.databinding.ActivityLocationBinding
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class LocationActivity : MXBusinessActivity<ActivityLocationBinding>() {
    private val viewModel: HomeViewModel by viewModels()
    override fun getLayoutBinding(): ActivityLocationBinding =
        ActivityLocationBinding.inflate(layoutInflater)

    /**
     * Stays -1 when the intent carries no "home.id" extra, and that value is then passed to
     * updateHomeLocation as it is.
     */
    private var homeId = -1
    /**
     * initView runs first so homeId is read and the adapter is attached to the list before any
     * search or location result can reach it.
     */
    override fun onInit() {
        initView()
        initEvent()
        initLocation()
    }

    private fun initLocation() {
        // Used only by the dialog's right button; a lookup starts only when every requested
        // permission is granted, and a permanent denial opens the permission settings screen
        // instead.
        val permissionCallback = object : OnPermissionCallback {

            override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                if (all) {
                    LocationHelper.location(block)
                }
            }

            override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                if (never) {
                    XXPermissions.startPermissionActivity(this@LocationActivity, permissions);
                }
            }
        }
        // Both coarse and fine location must already be granted to skip the dialog; if either is
        // missing, nothing is looked up until the user agrees, though keyword search still works.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            LocationHelper.location(block)
        } else {
            MXDialog.Builder(this)
                .title(getString(R.string.mx_permission_location_denied))
                .content(getString(R.string.mx_permission_location_denied_des))
                .leftButton(getString(R.string.mx_cancel)) { dialog, _ ->
                    dialog.cancel()
                }
                .rightButton(getString(R.string.mx_go_setting)) { dialog, _ ->
                    dialog.cancel()
                    // The runtime request is made only after the user taps the settings button, so
                    // cancelling the dialog leaves the list empty until a search.
                    XXPermissions.with(this@LocationActivity)
                        .permission(
                            Permission.ACCESS_COARSE_LOCATION,
                            Permission.ACCESS_FINE_LOCATION
                        )
                        .request(permissionCallback)
                }
                .create()
                .show()
        }
    }

    /**
     * Shared by the direct path and the permission callback; a null location is ignored, and the
     * coordinates are sent as the text form of the doubles, for example 31.2304 becomes "31.2304".
     */
    val block: (Location?) -> Unit = {
        if (it != null) {
            val lat = it.latitude.toString()
            val lon = it.longitude.toString()
            geoToLocation(lat, lon)
        }
    }

    private fun initEvent() {
        binding.toolbar.left {
            finish()
        }
        // Only the keyboard's search action starts a search; returning false leaves the editor's
        // default handling of the action in place.
        binding.keyword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                fetchLocation(binding.keyword.text.toString())
            }
            false
        }
    }

    private fun initView() {
        homeId = intent.getIntExtra("home.id", -1)
        binding.keyword.background = generateStoke(
            2,
            getColor(R.color.global_dividers_color),
            20
        )
        binding.locationList.layoutManager = LinearLayoutManager(this)
        binding.locationList.adapter = adapter
    }

    /**
     * Built when the activity is constructed, so the click listener exists before initView
     * attaches the adapter; null beans from a click are ignored.
     */
    private val adapter: LocationAdapter = LocationAdapter(this).apply {
        setItemClickListener { bean ->
            if (bean != null) {
                // Sends the tapped row's country, province and city names and its location_key,
                // together with homeId.
                val flow = viewModel.updateHomeLocation(
                    homeId,
                    bean.country_name,
                    bean.province_name,
                    bean.city_name,
                    bean.location_key
                )
                lifecycleScope.launch {
                    // Collection runs while the activity is at least CREATED and is cancelled when
                    // it is destroyed.
                    repeatOnLifecycle(Lifecycle.State.CREATED) {
                        flow.collect {
                            when (it.state.status) {
                                NetState.Status.LOADING -> {
                                }

                                // The response body is parsed without keeping the result;
                                // listeners on "location.selected" receive the tapped bean, not
                                // the server reply, and the screen then closes.
                                NetState.Status.SUCCESS -> {
                                    val json = it.data
                                    if (!json.isNullOrEmpty()) {
                                        JsonUtil.fromJson(json, Any::class.java)
                                    }
                                    LiveDataBus.with("location.selected")
                                        .postValue(bean)
                                    finish()
                                }

                                // Neither this branch nor ERROR posts the selection or closes the
                                // screen, so the user stays on the list and can pick again.
                                NetState.Status.FILTER -> {
                                    val json = it.data
                                    if (!json.isNullOrEmpty()) {
                                        JsonUtil.fromJson(json, Any::class.java)
                                    }
                                    it.state.code
                                    it.state.message
                                }

                                NetState.Status.ERROR -> {
                                    val code = it.state.code
                                    val message = it.state.message
                                    val data = it.data
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reverse lookup of the device position; only a successful, non-empty response changes the
     * list, through locationSuccess.
     */
    private fun geoToLocation(lat: String, lon: String) {
        val flow = viewModel.geoToLocation(lat, lon)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect {
                    when (it.state.status) {
                        NetState.Status.LOADING -> {
                        }

                        NetState.Status.SUCCESS -> {
                            val json = it.data
                            // Empty or null data yields null, so the adapter is not called and the
                            // list keeps what it showed before.
                            val res = if (!json.isNullOrEmpty()) {
                                JsonUtil.fromJson(json, LocationBean::class.java)
                            } else null
                            if (res != null) {
                                adapter.locationSuccess(res)
                            }
                        }

                        NetState.Status.FILTER -> {
                            val json = it.data
                            val res = if (!json.isNullOrEmpty()) {
                                JsonUtil.fromJson(json, LocationBean::class.java)
                            } else null
                            val code = it.state.code
                            val message = it.state.message
                        }

                        NetState.Status.ERROR -> {
                            val code = it.state.code
                            val message = it.state.message
                            val data = it.data
                            // If message is null, toString on it gives the text "null", and that
                            // is what the toast shows.
                            showToast(message.toString())
                        }
                    }
                }
            }
        }
    }

    /**
     * A keyword such as "   " returns before any request; otherwise surrounding spaces are
     * removed, so " Paris " is sent as "Paris".
     */
    private fun fetchLocation(keyword: String) {
        if (keyword.isBlank()) return
        val flow = viewModel.fetchLocationByKeyword(keyword.trim())
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect {
                    when (it.state.status) {
                        // The loading indicator is switched on only here and switched off in every
                        // other branch, so it does not stay visible after a result or failure.
                        NetState.Status.LOADING -> loading(true)
                        NetState.Status.SUCCESS -> {
                            loading(false)
                            // When the list cannot be parsed into beans and is null, searched is
                            // not called and the earlier rows stay on screen.
                            val res = JsonUtil.fromJsonMXList(it.data, LocationBean::class.java)
                            if (res != null) {
                                adapter.searched(res)
                            }
                        }

                        NetState.Status.FILTER -> {
                            loading(false)
                            // FILTER hides the indicator but does not call searched, so the list
                            // keeps its earlier rows.
                            val res = JsonUtil.fromJsonMXList(it.data, LocationBean::class.java)
                            val code = it.state.code
                            val message = it.state.message
                        }

                        NetState.Status.ERROR -> {
                            loading(false)
                            val code = it.state.code
                            val message = it.state.message
                            val data = it.data
                        }
                    }
                }
            }
        }
    }
}

/*
 * Shows the users a device has been shared with, and lets the owner remove one or open the share
 * flow. onInit reads the device id and name from the intent, sets up the list and its handlers,
 * then starts collecting paged shared-user data from ShareViewModel into the adapter. Tapping a
 * user opens a confirmation dialog. Confirming collects a removal flow whose states toggle the
 * loading indicator, show errors and, on success, reload the list. A load-state listener switches
 * between the list and the empty view once a refresh finishes.
 */
package com.belderix.mxapp.page.share.ui

import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import com.belderix.lib.api.share.viewmodel.ShareViewModel
import com.belderix.lib_http.response.NetState
import com.belderix.lib_router_api.MxRouter
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.dialog.MXDialog
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.RoleManager
import com.belderix.mxapp.base.utils.dp2px
import com.belderix.mxapp.base.widget.RVItemDecorationSpace
import com.belderix.mxapp.page.share.R
import com.belderix.mxapp.page.share.adapter.MineDeviceSharedUserAdapter
import com.belderix.mxapp.page.share.databinding.ActivityMineDeviceDetailBinding
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect

class MineDeviceDetailActivity : MXBusinessActivity<ActivityMineDeviceDetailBinding>() {

    /**
     * Assigned in onInit before the list is filled, so the item click handler can read it when
     * building the removal request.
     */
    lateinit var iotId: String
    private lateinit var deviceName: String
    private val viewModel: ShareViewModel by viewModels()
    /**
     * Lazy, so it is first built in initView. The click listener here refers back to this activity
     * for the dialog, the view model and the coroutine scope.
     */
    private val adapter: MineDeviceSharedUserAdapter by lazy {
        MineDeviceSharedUserAdapter(this).apply {
           setItemClickListener { bean ->
                MXDialog.Builder(this@MineDeviceDetailActivity)
                    .title(getString(R.string.mx_tips))
                    .content(getString(R.string.mx_unbind_user_des))
                    .leftButton(getString(R.string.mx_cancel)) { dialog, _ -> dialog.cancel() }
                    .rightButton(getString(R.string.mx_confirm)) { dialog, _ ->
                        dialog.cancel()
                        // The single user id goes into a one-element list. The flow does nothing
                        // until it is collected below.
                        val flow = viewModel.mineDeviceRemoveSharedUsers(iotId, arrayListOf(bean.user_id))
                        lifecycleScope.launch {
                            // Collection is cancelled when the lifecycle drops below CREATED,
                            // which ends it once the activity is destroyed.
                            repeatOnLifecycle(Lifecycle.State.CREATED) {
                                flow.collect {
                                    when (it.state.status) {
                                        NetState.Status.LOADING -> loading(true)
                                        NetState.Status.ERROR -> {
                                            loading(false)
                                            showToast(it.state.message.toString())
                                        }
                                        NetState.Status.SUCCESS -> {
                                            loading(false)
                                            if (!it.data.isNullOrEmpty()) {
                                                JsonUtil.fromJson(it.data!!, Any::class.java)
                                            }
                                            // Inside the adapter's apply block this resolves to
                                            // the adapter's own refresh, which reloads the pages
                                            // so the removed user drops out of the list.
                                            refresh()
                                        }
                                        // FILTER hides the loading indicator like the other
                                        // outcomes, but unlike SUCCESS it does not reload the
                                        // list.
                                        NetState.Status.FILTER -> {
                                            loading(false)
                                            if (!it.data.isNullOrEmpty()) {
                                                JsonUtil.fromJson(it.data!!, Any::class.java)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    .create()
                    .show()
            }
        }
    }

    override fun getLayoutBinding(): ActivityMineDeviceDetailBinding = ActivityMineDeviceDetailBinding.inflate(layoutInflater)

    override fun onInit() {
        // A missing extra throws, so callers must pass both "iotId" and "deviceName". Both are
        // read before initEvent, which uses deviceName as the toolbar title.
        iotId = intent.getStringExtra("iotId") ?: throw NullPointerException("iotId is null")
        deviceName = intent.getStringExtra("deviceName")?: throw NullPointerException("deviceName is null")
        initView()
        initEvent()
        fetchSharedUserList(iotId)
    }

    private fun initView() {
        binding.apply {
            mineDeviceUserList.layoutManager = LinearLayoutManager(this@MineDeviceDetailActivity)
            mineDeviceUserList.addItemDecoration(RVItemDecorationSpace(bottom = dp2px(8)))
            mineDeviceUserList.adapter = adapter

            // One color from the app config resource tints both the empty-view icon and the
            // add-share button.
            val color = ContextCompat.getColor(applicationContext, AppConfigManager.appColorRes)
            emptyView.setIconColor(color)
            addShare.setBtnBackgroundColor(color)
        }
    }

    private fun initEvent() {
        binding.apply {
            toolbar.left {
                finish()
            }.title(deviceName)

            // Only the refresh state is checked, so appending more pages never toggles the views.
            // A failed first load with no items shows the empty view, the same as a successful
            // load that returned zero users.
            adapter.addLoadStateListener {
                // Handle UI updates based on loadState
                if (it.refresh is LoadState.NotLoading || it.refresh is LoadState.Error) {
                    if (adapter.itemCount == 0) {
                        mineDeviceUserList.visibility = View.GONE
                        emptyView.visibility = View.VISIBLE
                    } else {
                        mineDeviceUserList.visibility = View.VISIBLE
                        emptyView.visibility = View.GONE
                    }
                }
            }

            addShare.setOnClickListener {
                // Accounts with the plain user role get a dialog instead. Everyone else opens the
                // share-account screen with a one-element list under "iotids".
                if (RoleManager.isUser()) {
                    RoleManager.showDialog(this@MineDeviceDetailActivity)
                } else {
                    MxRouter.build("/page/share/DeviceShareAccountActivity")
                        .withStringArrayList("iotids", arrayListOf(iotId))
                        .navigation(this@MineDeviceDetailActivity)
                }
            }
        }
    }

    private fun fetchSharedUserList(iotId: String) {
        // Each PagingData emitted by the view model replaces the adapter's current data.
        // Collection runs in lifecycleScope, so it stops when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.fetchSharedUserList(iotId).collect {
                adapter.submitData(it)
            }
        }
    }
}

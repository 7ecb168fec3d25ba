/*
 * Provisions a list of devices one at a time: onInit loads PairDataCenter.pairDeviceList into the
 * adapter and asks the view model to start the first item, then a collector of vm.pairState
 * updates the row at currentPairPosition and, on success or failure, moves on to the next index
 * until the list runs out. currentPairPosition is the cursor shared by the collector,
 * nextDevicePair and the adapter, so each incoming state is applied to the device most recently
 * passed to starPair. Pressing back either asks for confirmation or, once the finish actions are
 * shown, leaves at once, posting a home refresh if any device succeeded.
 */
package com.belderix.mxapp.page.pair.ui

import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.belderix.lib.api.pair.consts.PairState
import com.belderix.lib_link.utils.LinkLogger
import com.belderix.lib_log.MXLog
import com.belderix.lib_router_api.MxRouter
import com.belderix.lib_utils.LiveDataBus
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.consts.HomeDataRefresh
import com.belderix.mxapp.base.dialog.MXDialog
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.page.pair.R
import com.belderix.mxapp.page.pair.adapter.PairingAdapter
import com.belderix.mxapp.page.pair.databinding.ActivityPairingBinding
import com.belderix.mxapp.page.pair.utils.PairDataCenter
import com.belderix.mxapp.page.pair.utils.PairWiFiSPManage
import com.belderix.mxapp.page.pair.viewmodel.PairViewModel
import kotlinx.coroutines.launch

class PairingActivity : MXBusinessActivity<ActivityPairingBinding>() {

    companion object {
        private const val TAG = "PairingActivity"
    }

    private val vm: PairViewModel by viewModels()
    private val adapter by lazy { PairingAdapter() }
    /**
     * Counts success states; it drives the status text, whether PairSuccessActivity opens, and
     * whether the home refresh is posted.
     */
    var bindSuccessCount = 0
    /**
     * Index into adapter.data of the device being provisioned; only nextDevicePair moves it, and
     * only forward by one.
     */
    var currentPairPosition = 0
    /**
     * Last non-failure state per row index. A failed row keeps the state it had before failing,
     * for example START.
     */
    private val pairStateMap by lazy { LinkedHashMap<Int, PairState>() }

    override fun getLayoutBinding(): ActivityPairingBinding {
        return ActivityPairingBinding.inflate(layoutInflater)
    }

    override fun onInit() {
        // With an empty list, adapter.data[0] below would throw, so the screen closes instead.
        if (PairDataCenter.pairDeviceList.isEmpty()) {
            MXLog.w(TAG, "没有设备可以配网")
            finish()
            return
        }
        LinkLogger.setLogHandler { level, tag, message ->
            MXLog.println(level, tag, message)
        }
        binding.toolbar.title(getString(R.string.mx_add_device))
        binding.rvDevice.layoutManager = LinearLayoutManager(this)
        binding.rvDevice.adapter = adapter

        val appColor = AppConfigManager.appColorRes
        val color = ContextCompat.getColor(applicationContext, appColor)
        binding.tvContinueAdd.setBtnStokeColor(color)
        binding.tvContinueAdd.setTextColor(color)
        binding.tvNext.setBtnBackgroundColor(color)

        // Sets up the state collector and the click handlers before the first device is started.
        inject()

        adapter.setData(PairDataCenter.pairDeviceList)
        // Shows the device total and the successes so far, which start at 0.
        binding.tvStatusDec.text = String.format(
            getString(R.string.mx_provisioning_des),
            adapter.itemCount,
            0
        )
        // 开始执行配网流程~
        vm.starPair(adapter.data[currentPairPosition])
    }

    private fun inject() {

        binding.toolbar.left { onBackPressed() }

        lifecycleScope.launch {
            // Collection stays active while the activity is at least CREATED, so rows keep
            // updating while it is in the background.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                vm.pairState.collect {
                    it?.let {
                        val pairDeviceBean = adapter.data[currentPairPosition]
                        pairDeviceBean.pairState = it
                        adapter.notifyItemChanged(currentPairPosition)

                        if (PairState.PAIR_STATE_FAIL != it) {
                            pairStateMap[currentPairPosition] = it
                        }
                        if (PairState.PAIR_STATE_START == it) {
                            binding.rvDevice.scrollToPosition(currentPairPosition)
                        } else if (PairState.PAIR_STATE_SUCCESS == it) {
                            bindSuccessCount++
                            binding.tvStatusDec.text = String.format(
                                getString(R.string.mx_provisioning_des),
                                adapter.itemCount,
                                bindSuccessCount
                            )
                            // nextDevicePair may return early when finishing, but the Wi-Fi save
                            // below still runs.
                            nextDevicePair()
                            val ssid = PairDataCenter.cacheSSID
                            // Credentials are saved only for a non-empty SSID with a non-null
                            // password; an empty password is still saved.
                            if (!ssid.isNullOrEmpty()) {
                                val cachePwd = PairDataCenter.cachePwd
                                if (cachePwd != null) {
                                    PairWiFiSPManage.saveWifi(ssid, cachePwd)
                                }
                            }
                        } else if (PairState.PAIR_STATE_FAIL == it) {
                            nextDevicePair()
                        }
                    }
                }
            }
        }

        adapter.setItemClick {
            // Taps on rows that have not reached any state yet are ignored.
            if (pairStateMap.containsKey(it)) {
                val bean = adapter.data[it]
                MxRouter.build("/page_pair/PairFailedActivity")
                    .withString("icon", bean.icon)
                    .withString("name", bean.name)
                    .withSerializable("state", pairStateMap[it]!!)
                    .navigation(this)
            }
        }

        binding.tvContinueAdd.setOnClickListener { onBackPressed() }
        binding.tvNext.setOnClickListener {
            // With no successes the screen just closes without opening the success page.
            if (bindSuccessCount > 0) {
                MxRouter.build("/page_pair/PairSuccessActivity")
                    .navigation(this)
            }
            finish()
        }
    }

    fun nextDevicePair() {
        // Stops a state that arrives after finish() from starting another device.
        if (isFinishing) {
            return
        }
        // 就继续配置下一个
        if (adapter.itemCount > currentPairPosition + 1) {
            currentPairPosition++
            vm.starPair(adapter.data[currentPairPosition])
        } else {
            binding.layoutAddedAction.visibility = View.VISIBLE
        }
    }

    private fun backDialog() {
        MXDialog.Builder(this)
            .title(getString(R.string.mx_tips))
            .content(getString(R.string.mx_provision_back_des))
            .leftButton(getString(R.string.mx_cancel)) { dialog, _ ->
                dialog.cancel()
            }
            .rightButton(getString(R.string.mx_confirm)) { dialog, _ ->
                dialog.dismiss()
                // The refresh is posted before finish so the home data updates after this screen
                // closes.
                backNotifyData()
                finish()
            }
            .create().show()
    }

    private fun backNotifyData() {
        if (bindSuccessCount > 0) {
            // The refresh is posted only when at least one device succeeded.
            LiveDataBus.with("home.data.refresh").postValue(HomeDataRefresh.DEVICE)
        }
    }

    override fun onBackPressed() {
        // The finish actions become visible only after the last device ends, and then back leaves
        // without the dialog.
        if (binding.layoutAddedAction.visibility == View.VISIBLE) {
            backNotifyData()
            finish()
        } else {
            backDialog()
        }
    }

    override fun onDestroy() {
        pairStateMap.clear()
        // stopPair runs on every destroy, whether or not provisioning has ended.
        vm.stopPair()
        super.onDestroy()
    }
}

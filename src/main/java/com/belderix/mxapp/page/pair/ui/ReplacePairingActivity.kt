/*
 * Runs the screen that swaps an old device for a newly found one, using the first entry of
 * PairDataCenter.pairDeviceList as the new device and the replaced* values in PairDataCenter for
 * the old one. onInit fills both device cards, then wires the pairing state flow and the button,
 * then asks for the room list. The button calls vm.starPair only while the bean has no pairState
 * yet. After that, each emitted PairState updates the bean, the button progress and the icons. The
 * bean's pairState also decides what the button and back navigation do.
 */
package com.belderix.mxapp.page.pair.ui

import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import coil.load
import com.belderix.lib.api.device.vm.DeviceViewModel
import com.belderix.lib.api.pair.bean.PairDeviceBean
import com.belderix.lib.api.pair.consts.PairState
import com.belderix.lib_http.response.NetState
import com.belderix.lib_router_api.MxRouter
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.bean.RoomBean
import com.belderix.mxapp.base.dialog.MXDialog
import com.belderix.mxapp.base.pair.utils.PairManager
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.page.pair.R
import com.belderix.mxapp.page.pair.databinding.ActivityOneKeyReplaceBinding
import com.belderix.mxapp.page.pair.utils.PairDataCenter
import com.belderix.mxapp.page.pair.viewmodel.PairViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ReplacePairingActivity : MXBusinessActivity<ActivityOneKeyReplaceBinding>() {
    private var pairBean: PairDeviceBean? = null
    private val vm by viewModels<PairViewModel>()
    private val deviceVM by viewModels<DeviceViewModel>()
    /**
     * Holds the last state reached before any failure, because failures are never stored here;
     * toFailedPage sends it as "state".
     */
    private var pairState: PairState = PairState.PAIR_STATE_START
    private val anima by lazy {
        AnimationUtils.loadAnimation(this, R.anim.rotation)
    }

    override fun getLayoutBinding(): ActivityOneKeyReplaceBinding =
        ActivityOneKeyReplaceBinding.inflate(this.layoutInflater)

    override fun onInit() {
        // Throws if pairDeviceList is empty, and initView dereferences the result with !!, so a
        // non-null first entry must exist before this screen opens.
        pairBean = PairDataCenter.pairDeviceList[0]
        initView()
        inject()
        initData()
    }

    private fun initView() {
        binding.toolbar.title(getString(R.string.mx_replace))
        binding.layoutNew.icon.load(pairBean!!.icon)
        binding.layoutNew.name.text = pairBean!!.name
        binding.layoutNew.tvFailed.text = pairBean!!.mac
        binding.layoutNew.tvFailed.visibility = View.VISIBLE
        binding.layoutNew.tvFailed.setTextColor(
            ContextCompat.getColor(this, R.color.global_ordinary_text_color)
        )
        binding.layoutNew.tvState.setText(R.string.mx_replace_ready)

        binding.layoutOld.icon.load(pairBean!!.icon)
        binding.layoutOld.name.text = PairDataCenter.replacedName
        binding.layoutOld.tvFailed.text = PairDataCenter.replacedRoomName
        binding.layoutOld.tvFailed.visibility = View.VISIBLE
        binding.layoutOld.tvFailed.setTextColor(
            ContextCompat.getColor(this, R.color.global_ordinary_text_color)
        )
        binding.layoutOld.tvState.setText(R.string.mx_replace_ready)
        // Fills the button to 100 so it shows as a full, idle button before pairing begins.
        updateProgress(100)

    }

    private fun inject() {
        binding.toolbar.left {
            onBackPressed()
        }
        lifecycleScope.launch {
            // The collector runs while the activity is at least CREATED and is cancelled when it
            // is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                vm.pairState.collect {
                    it?.let {
                        // Every emission, failure included, is mirrored on the bean, because the
                        // button click and onBackPressed read the bean rather than the field.
                        pairBean?.pairState = it
                        // Skipping the failure keeps the field at the step where pairing stopped,
                        // so the failed page can show that step.
                        if (PairState.PAIR_STATE_FAIL != it) {
                            pairState = it
                        }
                        when (it) {
                            PairState.PAIR_STATE_START -> {
                                binding.btnReplace.setText(getString(R.string.mx_replace_doing))
                                    .postInvalidate()
                                binding.layoutNew.ivState.setImageResource(R.drawable.ic_loading)
                                binding.layoutNew.ivState.animation = anima
                            }

                            PairState.PAIR_STATE_FAIL -> {
                                binding.btnReplace.setProgress(100)
                                    .setText(getString(R.string.mx_back))
                                    .postInvalidate()
                                binding.layoutNew.ivState.clearAnimation()
                                binding.layoutNew.ivState.setImageResource(R.drawable.ic_exclamation_point)
                                // After a failure, tapping the new device's card opens the failure
                                // page; the button now reads "back".
                                binding.layoutNew.root.setOnClickListener {
                                    toFailedPage()
                                }
                            }

                            PairState.PAIR_STATE_SUCCESS -> {
                                successful()
                            }

                            else -> {
                                // Intermediate states map their ordinal to a progress value:
                                // ordinal 0 gives (0+1)*15+15 = 30, and ordinal 2 gives 60.
                                updateProgress((it.ordinal + 1) * 15 + 15)
                            }
                        }
                    }
                }
            }
        }

        binding.btnReplace.setOnClickListener {
            pairBean?.let {
                // A null state means pairing has not started, so the first tap hides both ready
                // labels, marks the old device, and starts pairing. Any later tap goes through
                // onBackPressed, which depends on the current state.
                if (it.pairState == null) {
                    binding.layoutOld.tvState.visibility = View.GONE
                    binding.layoutOld.ivState.setImageResource(R.drawable.ic_successful)
                    binding.layoutNew.tvState.visibility = View.GONE
                    vm.starPair(it)
                } else {
                    onBackPressed()
                }
            }
        }
    }

    private fun successful() {
        // Posts the UI change to the main dispatcher, so it is applied on the UI thread.
        lifecycleScope.launch(Dispatchers.Main) {
            binding.layoutNew.ivState.clearAnimation()
            binding.layoutNew.ivState.setImageResource(R.drawable.ic_successful)
            binding.btnReplace.setProgress(100).setText(getString(R.string.mx_done)).postInvalidate()
        }
    }

    private fun initData() {
        val roomId = PairDataCenter.replacedRoomId
        // Room info is looked up only when a replaced room id exists and a home is selected (a
        // useHomeId of 0 skips it).
        if (roomId != null && AppConfigManager.useHomeId != 0) {
            val flow = deviceVM.roomListV4(AppConfigManager.useHomeId, 1, 199)
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    flow.collect { response ->
                        when (response.state.status) {
                            NetState.Status.SUCCESS -> {
                                // Parses the room list and keeps the first room whose room_id
                                // equals the replaced id. If nothing matches, or the parse yields
                                // null, nothing is set. Statuses other than SUCCESS are ignored.
                                JsonUtil.fromJsonMXList(response.data, RoomBean::class.java)?.let { beans ->
                                    val bean = beans.firstOrNull { roomId == it.room_id }
                                    bean?.let {
                                        // Hands the old device's room id and address to
                                        // PairManager for use by the pairing code.
                                        PairManager.setFromRoomInfo(
                                            roomId, it.room_address
                                        )
                                    }
                                }
                            }

                            else -> {}
                        }
                    }
                }
            }
        }
    }

    private fun toFailedPage() {
        // Opens the failure page with the new device's icon and name and the last non-failure
        // state.
        MxRouter.build("/page_pair/PairFailedActivity").withString(
            "icon",
            pairBean!!.icon
        ).withString(
            "name",
            pairBean!!.name
        ).withSerializable(
            "state",
            pairState
        ).navigation(this)
    }

    private fun updateProgress(progress: Int) {
        binding.btnReplace.setProgress(progress).postInvalidate()
    }

    /**
     * Asks before leaving an unfinished replacement: cancel only closes the dialog, while confirm
     * closes it and finishes the activity.
     */
    private fun backDialog() {
        MXDialog.Builder(this)
            .title(getString(R.string.mx_tips))
            .content(getString(R.string.mx_replace_cancel_des))
            .leftButton(getString(R.string.mx_cancel)) { alertDialog, _ ->
                alertDialog.cancel()
            }
            .rightButton(getString(R.string.mx_confirm)) { alertDialog, _ ->
                alertDialog.dismiss()
                finish()
            }
            .create().show()
    }

    /**
     * Routes back navigation by the bean's state. Success goes to the main screen, and failure or
     * not-started simply finishes. Any in-progress state asks for confirmation first.
     */
    override fun onBackPressed() {
        when (pairBean?.pairState) {
            PairState.PAIR_STATE_SUCCESS -> {
                MxRouter.build("/page_start/MainActivity").navigation(this)
            }
            PairState.PAIR_STATE_FAIL, null -> {
                finish()
            }
            else -> {
                backDialog()
            }
        }
    }
}

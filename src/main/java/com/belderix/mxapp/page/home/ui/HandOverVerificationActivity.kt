/*
 * Lets the user confirm handing a home over to another member by entering a verification code. The
 * home id, member id and member name come from the launching intent, and a 60-second countdown
 * gates the resend button, which asks the view model for a new code. Confirming in the dialog
 * calls the view model's hand-over flow only if the stored code has at least six characters. Both
 * flows are collected in the activity's lifecycle scope, and their LOADING, SUCCESS, FILTER and
 * ERROR states drive the loading indicator and toasts. A successful hand-over also posts a refresh
 * signal and navigates to the main page.
 */
package com.belderix.mxapp.page.home.ui

import android.annotation.SuppressLint
import android.os.CountDownTimer
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.belderix.lib.api.home.vm.HomeViewModel
import com.belderix.lib_http.response.NetState
import com.belderix.lib_http.response.NetStateResponse
import com.belderix.lib_router_api.MxRouter
import com.belderix.lib_utils.LiveDataBus
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.dialog.MXDialog
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.KeyboardUtil
import com.belderix.mxapp.page.home.R
import com.belderix.mxapp.page.home.databinding.ActivityHandOverVerificationBinding
import kotlinx.coroutines.launch

class HandOverVerificationActivity : MXBusinessActivity<ActivityHandOverVerificationBinding>() {

    private val viewMode: HomeViewModel by viewModels()

    /**
     * Stays -1 until initData runs; an intent without the extra yields 0 instead.
     */
    private var homeId = -1
    private var memberId = -1
    private var memberName = ""
    /**
     * Filled only by the input-completed listener, so pressing confirm before the input completes
     * leaves it empty and the dialog's confirm does nothing.
     */
    private var code = ""

    override fun getLayoutBinding(): ActivityHandOverVerificationBinding {
        return ActivityHandOverVerificationBinding.inflate(layoutInflater)
    }

    /**
     * The input gets focus and the keyboard first, then the countdown starts, then the intent
     * extras are read and the listeners are attached.
     */
    override fun onInit() {
        binding.etVerificationCode.requestFocus()
        KeyboardUtil.showKeyboard(binding.etVerificationCode)

        initTimer()
        initData()
        initEvent()
    }

    /**
     * Cancelling before starting makes every call restart the countdown from the full 60 seconds.
     */
    private fun initTimer() {
        binding.sendVerCodeAgain.isEnabled = false
        changeAgainSendTextColor(false)
        sendVerCodeAgainTimer.cancel()
        sendVerCodeAgainTimer.start()
    }

    // Re-enables the resend button after a 60 second countdown
    private val sendVerCodeAgainTimer = object : CountDownTimer(60000, 1000) {
        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, so 42,500 ms remaining shows the resend text followed by
            // "(42)".
            binding.sendVerCodeAgain.text =
                getString(R.string.mx_resend_code) + "(" + millisUntilFinished / 1000 + ")"
        }

        // Restores the plain label and the app's accent colour once the 60 seconds run out.
        override fun onFinish() {
            binding.sendVerCodeAgain.isEnabled = true
            binding.sendVerCodeAgain.text = getString(R.string.mx_resend_code)
            changeAgainSendTextColor(true)
        }
    }

    /**
     * Stops pending ticks so they don't write to the binding after the activity is destroyed.
     */
    override fun onDestroy() {
        sendVerCodeAgainTimer.cancel()
        super.onDestroy()
    }

    private fun initEvent() {
        binding.toolbar.left {
            onBackPressed()
        }

        // The button is disabled at once so further taps can't request codes before the restarted
        // countdown ends; each tap launches its own collector.
        binding.sendVerCodeAgain.setOnClickListener {
            binding.sendVerCodeAgain.isEnabled = false
            changeAgainSendTextColor(false)
            val sflow = viewMode.handOverCode(homeId, memberId)
            lifecycleScope.launch {
                // Collection runs while the activity is at least CREATED and stops when it is
                // destroyed.
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    sflow.collect { onSendCodeResponse(it) }
                }
            }
            sendVerCodeAgainTimer.cancel()
            sendVerCodeAgainTimer.start()
        }

        // Stores the completed input for the confirm dialog to read later.
        binding.etVerificationCode.setOnInputCompletedListener {
            code = it
            KeyboardUtil.hideKeyboard(binding.etVerificationCode)
        }

        binding.btnLeft.setOnClickListener {
            onBackPressed()
        }
        binding.btnRight.setOnClickListener {
            showHandOverConfirmDialog(memberName)
        }
    }

    private fun initData() {
        // Reads the ids and name under the "home.id", "member.id" and "member.name" keys.
        homeId = intent.getIntExtra("home.id", 0)
        memberId = intent.getIntExtra("member.id", 0)
        memberName = intent.getStringExtra("member.name") ?: ""
    }

    private fun showHandOverConfirmDialog(name: String) {
        // The member name is formatted into the description. Cancel just closes the dialog, while
        // confirm closes it and then checks the code.
        MXDialog.Builder(this)
            .title(getString(R.string.mx_role_hand_over_title))
            .content(String.format(getString(R.string.mx_role_hand_over_des), name))
            .leftButton(getString(R.string.mx_cancel), { alertDialog, _ -> alertDialog.cancel() })
            .rightButton(getString(R.string.mx_confirm), { alertDialog, which ->
                alertDialog.cancel()
                // Only hand over once a full 6-digit code has been entered
                if (code.length >= 6) {
                    val sflow = viewMode.handOver(homeId, memberId, code)
                    lifecycleScope.launch {
                        repeatOnLifecycle(Lifecycle.State.CREATED) {
                            sflow.collect { onHandOverResponse(it) }
                        }
                    }
                }
            })
            .create().show()
    }

    /**
     * SUCCESS hides the loader and toasts a send-success message. FILTER only hides the loader.
     * ERROR hides it and toasts the server message unless onException(code) returns true.
     */
    private fun onSendCodeResponse(response: NetStateResponse) {
        when (response.state.status) {
            NetState.Status.LOADING -> loading(true)
            NetState.Status.SUCCESS -> {
                loading(false)
                // A null or empty body skips JSON parsing entirely.
                response.data?.takeIf { it.isNotEmpty() }?.let { JsonUtil.fromJson(it, Any::class.java) }
                showToast(getString(R.string.mx_send_success))
            }
            NetState.Status.FILTER -> {
                loading(false)
                response.data?.takeIf { it.isNotEmpty() }?.let { JsonUtil.fromJson(it, Any::class.java) }
                val code = response.state.code
                val message = response.state.message
            }
            NetState.Status.ERROR -> {
                loading(false)
                val code = response.state.code
                val message = response.state.message
                val data = response.data

                if (!onException(code)) {
                    showToast(message.toString())
                }
            }
            else -> {}
        }
    }

    /**
     * SUCCESS posts 1 on the "home.refresh" bus before routing to "/page_start/MainActivity".
     * FILTER and ERROR are handled as in onSendCodeResponse.
     */
    private fun onHandOverResponse(response: NetStateResponse) {
        when (response.state.status) {
            NetState.Status.LOADING -> loading(true)
            NetState.Status.SUCCESS -> {
                loading(false)
                response.data?.takeIf { it.isNotEmpty() }?.let { JsonUtil.fromJson(it, Any::class.java) }
                LiveDataBus.with("home.refresh").postValue(1)
                MxRouter.build("/page_start/MainActivity")
                    .navigation(this@HandOverVerificationActivity)
            }
            NetState.Status.FILTER -> {
                loading(false)
                response.data?.takeIf { it.isNotEmpty() }?.let { JsonUtil.fromJson(it, Any::class.java) }
                val code = response.state.code
                val message = response.state.message
            }
            NetState.Status.ERROR -> {
                loading(false)
                val code = response.state.code
                val message = response.state.message
                val data = response.data

                if (!onException(code)) {
                    showToast(message.toString())
                }
            }
            else -> {}
        }
    }

    /**
     * True gives AppConfigManager.appColorRes and false gives R.color.color_65_101010, so the
     * colour always matches the button's enabled state.
     */
    private fun changeAgainSendTextColor(enable: Boolean) {
        if (enable) {
            binding.sendVerCodeAgain.setTextColor(
                ContextCompat.getColor(
                    applicationContext,
                    AppConfigManager.appColorRes
                )
            )
        } else {
            binding.sendVerCodeAgain.setTextColor(
                ContextCompat.getColor(
                    applicationContext,
                    R.color.color_65_101010
                )
            )
        }
    }
}

/*
 * Runs the screen where a user types the verification code sent to a phone number or email
 * address. initData reads the account, area, scene, mode and account-exists flag from the intent,
 * and the resend button starts locked behind a 60-second countdown. When the code is complete,
 * either the view model checks it or the activity logs in with it. A successful check moves to
 * PasswordActivity with the entered code, and a successful login saves the token and opens the
 * main screen. initData must run before inject and initEvent, because their handlers read the
 * lateinit account and area fields.
 */
package com.belderix.mxapp.page.account.ui

import android.os.CountDownTimer
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.belderix.lib.api.account.bean.TokenBean
import com.belderix.lib.api.account.vm.AccountViewModel
import com.belderix.lib_http.response.NetState
import com.belderix.lib_router_api.MxRouter
import com.belderix.mxapp.base.MXBusinessApplication
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.KeyboardUtil
import com.belderix.mxapp.base.utils.LoginManager
import com.belderix.mxapp.base.utils.RegexUtil
import com.belderix.mxapp.base.utils.ToastUtil
import com.belderix.mxapp.base.utils.isEmail
import com.belderix.mxapp.page.account.R
import com.belderix.mxapp.page.account.databinding.ActivityVerificationCodeBinding
import com.belderix.mxapp.page.account.utils.AccountManager
import kotlinx.coroutines.launch

class VerificationCodeActivity : MXBusinessActivity<ActivityVerificationCodeBinding>() {

    override fun getLayoutBinding(): ActivityVerificationCodeBinding {
        return ActivityVerificationCodeBinding.inflate(layoutInflater)
    }

    /**
     * Activity-scoped view model that supplies both the sendVerState and verificationCodeState
     * LiveData observed in inject.
     */
    private val viewModel by viewModels<AccountViewModel>()
    private lateinit var account: String
    private lateinit var area: String

    /**
     * Passed to sendVerifyCode when a code is resent; it is 1 when the intent carries no "scene"
     * extra.
     */
    private var scene: Int = 1
    /**
     * Holds the last completed input so the verificationCodeState success branch can forward it to
     * PasswordActivity.
     */
    private var code = ""
    /**
     * Set in initData to 1 for an email account and 0 otherwise; it decides whether the area
     * number goes out with requests.
     */
    private var type: Int = 0

    // 2: the code is only verified, otherwise an existing account logs in with it
    private var mode: Int = 1

    /**
     * Chooses between login and verification when input completes; it is false when the extra is
     * absent.
     */
    private var accountExist = false


    /**
     * Counts down 60000 ms in 1000 ms steps; integer division truncates the label, so 42500 ms
     * remaining shows "(42)".
     */
    private val sendVerCodeAgainTimer =
        object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding.sendVerCodeAgain.text = getString(R.string.mx_resend_code) + "(" + millisUntilFinished / 1000 + ")"
            }

            // Unlocks the resend button and restores its label and colour once the countdown ends.
            override fun onFinish() {
                binding.sendVerCodeAgain.isEnabled = true
                binding.sendVerCodeAgain.text = getString(R.string.mx_resend_code)
                changeAgainSendTextColor(true)
            }
        }

    /**
     * Only starts the countdown here and sends no code request; requestVerCode runs only from the
     * resend button.
     */
    override fun onInit() {
        initData()
        binding.etVerificationCode.requestFocus()
        binding.etVerificationCode.showKeyBoard(this)
        initTimer()
        inject()
        initEvent()
    }

    private fun initData(){
        // Missing "account" or "area" extras throw and end the screen during onInit.
        account = intent.getStringExtra("account") ?: throw NullPointerException("account is null")
        area = intent.getStringExtra("area") ?: throw NullPointerException("area number is null")
        scene = intent.getIntExtra("scene", 1)
        mode = intent.getIntExtra("mode",1)
        accountExist = intent.getBooleanExtra("account.exist", false)
        type = if (account.isEmail()) 1 else 0
    }

    private fun initEvent() {
        // Disables the button before requesting a code, so repeated taps cannot send more requests
        // until onFinish re-enables it.
        binding.sendVerCodeAgain.setOnClickListener {
            binding.sendVerCodeAgain.isEnabled = false
            changeAgainSendTextColor(false)
            requestVerCode()
            // Cancelling first makes the countdown restart from the full 60 seconds.
            sendVerCodeAgainTimer.cancel()
            sendVerCodeAgainTimer.start()
        }

        // Routing: an existing account in mode 2 is only verified, any other existing account logs
        // in, and a new account is always verified.
        binding.etVerificationCode.setOnInputCompletedListener { input ->
            KeyboardUtil.hideKeyboard(binding.etVerificationCode)
            code = input
            if (accountExist){
                if (mode == 2) verifyVerCode(input) else login(input)
            }else{
                verifyVerCode(input)
            }

        }

        // Stops the countdown before closing, so no tick updates the view afterwards.
        binding.toolbar.left {
            sendVerCodeAgainTimer.cancel()
            finish()
        }
    }

    private fun inject() {
        viewModel.apply {
            // A successful send shows a confirmation toast, and an error shows the server message
            // or, when that is null, the numeric code.
            sendVerState.observe(this@VerificationCodeActivity) {
                when (it.state.status) {
                    NetState.Status.SUCCESS -> {
                        JsonUtil.fromJson<Any>(it.data)
                        ToastUtil.showToast(this@VerificationCodeActivity, getString(R.string.mx_phone_code_success))
                    }

                    NetState.Status.FILTER -> {
                        val data = JsonUtil.fromJson<Any>(it.data)
                        val code = it.state.code
                        val msg = it.state.message
                    }

                    NetState.Status.ERROR -> {
                        val code = it.state.code
                        val msg = it.state.message
                        val data = it.data
                        ToastUtil.showToast(this@VerificationCodeActivity, msg ?: code.toString())
                    }

                    else -> {
                    }
                }
            }

            // On success, passes mode, the stored code, area, account and region (defaulting to
            // "CHN") on to PasswordActivity.
            verificationCodeState.observe(this@VerificationCodeActivity) {
                when (it.state.status) {
                    NetState.Status.SUCCESS -> {
                        JsonUtil.fromJson<String>(it.data)
                        MxRouter
                            .build("/page_account/PasswordActivity")
                            .withInt("mode", mode)
                            .withString("code", code)
                            .withString("area", area)
                            .withString("account", account)
                            .withInt("mode", mode)
                            .withString("country_ios3",intent.getStringExtra("country_ios3") ?: "CHN")
                            .navigation(this@VerificationCodeActivity)
                    }

                    NetState.Status.FILTER -> {
                        val data = JsonUtil.fromJson<String>(it.data)
                        val code = it.state.code
                        val msg = it.state.message
                    }

                    NetState.Status.ERROR -> {
                        val code = it.state.code
                        val msg = it.state.message
                        val data = it.data
                        ToastUtil.showToast(this@VerificationCodeActivity, msg ?: code.toString())
                    }

                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Locks the resend button and starts the countdown as soon as the screen opens.
     */
    private fun initTimer() {
        binding.sendVerCodeAgain.isEnabled = false
        changeAgainSendTextColor(false)
        sendVerCodeAgainTimer.cancel()
        sendVerCodeAgainTimer.start()
    }

    /**
     * Cancelled here so onTick and onFinish cannot touch the binding after the activity is
     * destroyed.
     */
    override fun onDestroy() {
        sendVerCodeAgainTimer.cancel()
        super.onDestroy()
    }

    private fun requestVerCode() {
        // Phone accounts (type 0) send their area number, and email accounts send null in its
        // place.
        viewModel.sendVerifyCode(type, scene, account, if (type == 0) area else null)
    }

    /**
     * Enabled text takes the app's configured colour resource, and disabled text uses a fixed
     * colour resource.
     */
    private fun changeAgainSendTextColor(enable: Boolean) {
        if (enable) {
            binding.sendVerCodeAgain.setTextColor(ContextCompat.getColor(applicationContext, AppConfigManager.getAppColorRes()))
        } else {
            binding.sendVerCodeAgain.setTextColor(ContextCompat.getColor(applicationContext, R.color.color_65_101010))
        }
    }

    private fun verifyVerCode(code: String) {
        binding.etVerificationCode.hideKeyBoard(this)
        // Passes the boolean from RegexUtil.isEmail as the account kind rather than the numeric
        // type field.
        val type = RegexUtil.isEmail(account)
        viewModel.checkVerifyCode(code, area, account, type)
    }

    /**
     * Returns a flow instead of using LiveData, so each call adds its own collector in
     * lifecycleScope.
     */
    private fun login(code: String) {
        val region = intent.getStringExtra("country_ios3") ?: "CHN"
        val areaNumber = if (type == 0) area else null
        val flow = viewModel.loginByVerCode(type, account, code, areaNumber, region, AccountManager.getClientId())
        lifecycleScope.launch {
            // Collection lasts while the activity is at least CREATED and is cancelled when it is
            // destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect {
                    when (it.state.status) {
                        // LOADING shows the progress indicator, and each later status hides it
                        // again.
                        NetState.Status.LOADING -> loading(true)

                        NetState.Status.SUCCESS -> {
                            loading(false)
                            val data = it.data
                            // Empty or null data yields no bean, so nothing happens beyond hiding
                            // the loader.
                            val bean = if (data.isNullOrEmpty()) null else JsonUtil.fromJson<TokenBean>(data)
                            bean?.also { token ->
                                LoginManager.saveToken(token.token)
                                // Finishes every open activity before opening the main screen with
                                // isLogin true, so the login screens leave the back stack.
                                MXBusinessApplication.mxBusinessApp.finishAllActivity()
                                MxRouter.build("/page_start/MainActivity").withBoolean("isLogin", true).navigation(this@VerificationCodeActivity)
                            }
                        }

                        NetState.Status.FILTER -> {
                            loading(false)
                            val data = it.data
                            if (!data.isNullOrEmpty()) {
                                JsonUtil.fromJson<TokenBean>(data)
                            }
                            val code = it.state.code
                            val msg = it.state.message
                        }

                        NetState.Status.ERROR -> {
                            loading(false)
                            val code = it.state.code
                            val msg = it.state.message
                            val data = it.data
                            // Turns the message into a string before showing it, so a null message
                            // still produces a toast.
                            showToast(msg.toString())
                        }

                        else -> {
                        }
                    }
                }
            }
        }
    }
}

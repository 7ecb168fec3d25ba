/*
 * Shows a code-entry screen for an account and area passed in by the launching intent, and
 * finishes the sign-up or login once a code is typed. On start it reads the extras, focuses the
 * code field and starts a 60-second countdown that keeps the resend button disabled until it ends.
 * Resend requests report back through a LiveData observer. A completed code takes one of two
 * paths, chosen by the "account.exist" flag, each collected as a flow: bind the phone and log in,
 * or check the code and open the password screen. The timer is cancelled on back and on destroy.
 */
package com.belderix.mxapp.ui

import android.os.CountDownTimer
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.belderix.lib.api.account.bean.AutoLoginBean
import com.belderix.lib.api.account.vm.AccountViewModel
import com.belderix.lib_http.response.NetState
import com.belderix.lib_router_api.MxRouter
import com.belderix.mxapp.R
import com.belderix.mxapp.base.MXBusinessApplication
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.KeyboardUtil
import com.belderix.mxapp.base.utils.LoginManager
import com.belderix.mxapp.base.utils.RegexUtil
import com.belderix.mxapp.base.utils.ToastUtil
import com.belderix.mxapp.page.account.databinding.ActivityVerificationCodeBinding
import com.belderix.mxapp.page.account.utils.AccountManager
import com.belderix.mxapp.utils.mob.MobPushUtil
import kotlinx.coroutines.launch

class WechatVerificationCodeActivity : MXBusinessActivity<ActivityVerificationCodeBinding>() {

    private val viewModel by viewModels<AccountViewModel>()
    lateinit var account: String
    lateinit var area: String
    /**
     * Chooses the branch in bindPhone; it stays false when the intent carries no "account.exist"
     * extra, which sends the user down the new-account path.
     */
    private var accountExist: Boolean = false
    /**
     * Sent as "register_token" when binding and passed as "token" to the password screen.
     */
    lateinit var register_token: String
    /**
     * May be filled later by the push callback in initData; if bindPhone runs before that, an
     * empty string is sent as client_id.
     */
    private var mRegisterId: String? = null


    override fun getLayoutBinding(): ActivityVerificationCodeBinding =
        ActivityVerificationCodeBinding.inflate(layoutInflater)

    /**
     * initData must run first: it throws when a required extra is missing, so the screen fails
     * before any view or timer work starts.
     */
    override fun onInit() {
        initData()
        binding.etVerificationCode.requestFocus()
        binding.etVerificationCode.showKeyBoard(this)
        initTimer()
        inject()
        initEvent()
    }


    /**
     * Enabled uses the app's configured colour from AppConfigManager; disabled uses a fixed colour
     * resource.
     */
    private fun changeAgainSendTextColor(enable: Boolean) {
        if (enable) {
            binding.sendVerCodeAgain.setTextColor(
                ContextCompat.getColor(
                    applicationContext,
                    AppConfigManager.getAppColorRes()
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

    private fun initData() {
        // A missing "account", "area" or "token" extra throws NullPointerException and crashes the
        // launch.
        account = intent.getStringExtra("account") ?: throw NullPointerException("account is null")
        area = intent.getStringExtra("area") ?: throw NullPointerException("area number is null")
        accountExist = intent.getBooleanExtra("account.exist", false)
        register_token = intent.getStringExtra("token")
            ?: throw NullPointerException("register_token is null")
        mRegisterId = AccountManager.getClientId()
        // The push SDK is only asked when the cached id is null or empty; the callback both
        // updates the field and caches the id for later screens.
        if (mRegisterId.isNullOrEmpty()) MobPushUtil.getClientId {
            mRegisterId = it
            AccountManager.saveClientId(it)
        }
    }

    private fun initEvent() {
        binding.sendVerCodeAgain.setOnClickListener {
            // Disabling before the request blocks repeat taps until onFinish re-enables the
            // button; cancel then start restarts the countdown at the full 60 seconds.
            binding.sendVerCodeAgain.isEnabled = false
            changeAgainSendTextColor(false)
            requestVerCode()
            sendVerCodeAgainTimer.cancel()
            sendVerCodeAgainTimer.start()
        }
        binding.etVerificationCode.setOnInputCompletedListener { code ->
            KeyboardUtil.hideKeyboard(binding.etVerificationCode)
            bindPhone(code)
        }
        // The timer is cancelled before finish so no tick runs against a closing screen.
        binding.toolbar.left {
            sendVerCodeAgainTimer.cancel()
            finish()
        }
    }

    private fun inject() {
        // Reports the result of requestVerCode. An error toast prefers the server message and
        // falls back to the numeric code when the message is null.
        viewModel.sendVerState.observe(this) {
            when (it.state.status) {
                NetState.Status.SUCCESS -> {
                    JsonUtil.fromJson(it.data, Any::class.java)
                    ToastUtil.showToast(this@WechatVerificationCodeActivity, getString(R.string.mx_phone_code_success))
                }

                NetState.Status.ERROR -> ToastUtil.showToast(
                    this@WechatVerificationCodeActivity,
                    it.state.message ?: it.state.code.toString()
                )
                NetState.Status.FILTER -> {
                    JsonUtil.fromJson(it.data, Any::class.java)
                }

                else -> {}
            }
        }

        // A successful result here closes the screen; errors only show a toast.
        viewModel.verificationCodeState.observe(this) {
            when (it.state.status) {
                NetState.Status.SUCCESS -> {
                    JsonUtil.fromJson(it.data, String::class.java)
                    finish()
                }

                NetState.Status.ERROR -> ToastUtil.showToast(
                    this@WechatVerificationCodeActivity,
                    it.state.message ?: it.state.code.toString()
                )
                NetState.Status.FILTER -> {
                    JsonUtil.fromJson(it.data, String::class.java)
                }

                else -> {}
            }
        }
    }

    /**
     * Run on entry, so resend is unavailable for the first 60 seconds after the screen opens.
     */
    private fun initTimer() {
        binding.sendVerCodeAgain.isEnabled = false
        changeAgainSendTextColor(false)
        sendVerCodeAgainTimer.cancel()
        sendVerCodeAgainTimer.start()
    }

    /**
     * Cancelling here stops onTick and onFinish from touching the binding after the activity is
     * gone.
     */
    override fun onDestroy() {
        sendVerCodeAgainTimer.cancel()
        super.onDestroy()
    }

    private fun requestVerCode() {
        viewModel.sendVerifyCode(0, 2, account, area)
    }

    /**
     * Ticks every 1000 ms over 60000 ms; the seconds shown use integer division, so 42300 ms left
     * shows "(42)".
     */
    private val sendVerCodeAgainTimer = object : CountDownTimer(60 * 1000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            binding.sendVerCodeAgain.text =
                getString(R.string.mx_resend_code) + "(" + (millisUntilFinished / 1000).toString() + ")"
        }

        // Restores the plain label, re-enables the button and switches it to the enabled colour.
        override fun onFinish() {
            binding.sendVerCodeAgain.isEnabled = true
            binding.sendVerCodeAgain.text =
                getString(R.string.mx_resend_code)
            changeAgainSendTextColor(true)
        }

    }

    /**
     * Each call builds a new flow and launches a new collector, so a second completed input sends
     * a second request.
     */
    private fun bindPhone(code: String) {
        if (accountExist) {
            // Existing account: bind the phone and log in directly
            val flow = viewModel.addPhone(
                mapOf(
                    "register_token" to register_token,
                    "area" to area,
                    "phone" to account,
                    "smscode" to code,
                    "client_id" to (mRegisterId ?: "")
                )
            )
            // Collecting under repeatOnLifecycle(CREATED) keeps the collector alive until the
            // activity is destroyed and cancels it then.
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    flow.collect { response ->
                        when (response.state.status) {
                            NetState.Status.SUCCESS -> {
                                // An empty or null body gives a null bean, and a SUCCESS response
                                // then does nothing.
                                val bean = when {
                                    response.data.isNullOrEmpty() -> null
                                    else -> JsonUtil.fromJson(
                                        response.data!!,
                                        AutoLoginBean::class.java
                                    )
                                }
                                bean?.let {
                                    // The !! throws if the parsed bean has no access_token.
                                    LoginManager.saveToken(it.access_token!!)
                                    // Every open activity is finished before MainActivity opens
                                    // with isLogin set to true, so back cannot return to the
                                    // sign-up screens.
                                    MXBusinessApplication.mxBusinessApp.finishAllActivity()
                                    MxRouter.build("/page_start/MainActivity")
                                        .withBoolean("isLogin", true).navigation(this@WechatVerificationCodeActivity)
                                }
                            }
                            NetState.Status.FILTER -> {
                                if (!response.data.isNullOrEmpty()) {
                                    JsonUtil.fromJson(
                                        response.data!!,
                                        AutoLoginBean::class.java
                                    )
                                }
                            }
                            NetState.Status.ERROR -> showToast(
                                response.state.message.toString()
                            )
                            else -> {}
                        }
                    }
                }
            }
        } else {
            // New account: verify the code, then continue to set a password
            val flow = viewModel.checkVerifyCodeFlow(
                code,
                area,
                account,
                RegexUtil.isEmail(account)
            )
            // Same collection pattern as the bind path; the flow was built with an email flag that
            // RegexUtil.isEmail derives from the account string.
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    flow.collect { response ->
                        when (response.state.status) {
                            NetState.Status.SUCCESS -> {
                                if (!response.data.isNullOrEmpty()) {
                                    JsonUtil.fromJson(response.data!!, String::class.java)
                                }
                                // The code, area, account and token are forwarded so the password
                                // screen can complete registration; "country_ios3" is passed
                                // through from this screen's intent and defaults to "CHN" when
                                // absent.
                                MxRouter.build("/page_account/PasswordActivity")
                                    .withInt("mode", 4)
                                    .withString("code", code)
                                    .withString("area", area)
                                    .withString("account", account)
                                    .withString("token", register_token)
                                    .withString("country_ios3", intent.getStringExtra("country_ios3") ?: "CHN")
                                    .navigation(this@WechatVerificationCodeActivity)
                            }
                            // FILTER parses a non-empty body but neither navigates nor shows
                            // anything.
                            NetState.Status.FILTER -> {
                                if (!response.data.isNullOrEmpty()) {
                                    JsonUtil.fromJson(response.data!!, String::class.java)
                                }
                            }
                            // The toast shows the message's toString, so a null message appears as
                            // the text "null".
                            NetState.Status.ERROR -> showToast(
                                response.state.message.toString()
                            )
                            else -> {}
                        }
                    }
                }
            }
        }
    }
}

/*
 * Password entry screen that completes one of five account flows chosen by the "mode" extra:
 * password login, registration, password reset, setting a password after quick login, and setting
 * a password after third-party login. onInit reads the extras, sets the texts, wires the input and
 * buttons, then observes three LiveData results on AccountViewModel. The next button sends the
 * typed password plus intent extras to the method for the current mode. Login, registration and
 * reset answer through those LiveData, while the two set-password modes collect a flow returned by
 * their call. Each success that parses a token saves it, calls finishAllActivity and routes to
 * MainActivity.
 */
package com.belderix.mxapp.page.account.ui

import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import coil.load
import com.belderix.lib.api.account.bean.AutoLoginBean
import com.belderix.lib.api.account.bean.TokenBean
import com.belderix.lib.api.account.vm.AccountViewModel
import com.belderix.lib_http.response.NetState
import com.belderix.lib_router_api.Messenger
import com.belderix.lib_router_api.MxRouter
import com.belderix.mxapp.base.MXBusinessApplication
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.KeyboardUtil
import com.belderix.mxapp.base.utils.LoginManager
import com.belderix.mxapp.base.utils.RegexUtil
import com.belderix.mxapp.page.account.R
import com.belderix.mxapp.page.account.databinding.ActivityPasswordBinding
import com.belderix.mxapp.page.account.utils.AccountManager
import kotlinx.coroutines.launch

class PasswordActivity : MXBusinessActivity<ActivityPasswordBinding>() {

    // mode 0:登录 1:注册 2:重置密码 3:快捷登录 4:三方登录
    private var currentMode = 0
    /**
     * False means the field is masked; flipped by each tap on pwdHide.
     */
    private var pwdVisibility = false
    private val viewModel: AccountViewModel by viewModels()
    /**
     * Filled by initData from the required "account" extra, so every mode needs it.
     */
    private var account = ""
    private val watcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // 文本改变之前执行
        }

        // Reads the field itself rather than s. For example, typing the first character enables
        // next at full alpha, and deleting the last one disables it at 0.4.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            binding.next.isEnabled = binding.loginPwd.text.isNotEmpty()
            if (binding.next.isEnabled) {
                binding.next.alpha = 1f
            } else {
                binding.next.alpha = 0.4f
            }
        }

        override fun afterTextChanged(s: Editable?) {
            // 文本改变之后执行
        }
    }

    override fun getLayoutBinding(): ActivityPasswordBinding {
        return ActivityPasswordBinding.inflate(layoutInflater)
    }

    /**
     * initData must run first, because initState and the click dispatch depend on currentMode and
     * account.
     */
    override fun onInit() {
        initData()
        initState()
        initEvent()
        inject()
    }

    private fun initData() {
        // A missing extra falls back to 0, the login flow.
        currentMode = intent.getIntExtra("mode", 0)
        // Throws during onInit when the extra is absent, so the screen cannot open without an
        // account.
        account = intent.getStringExtra("account") ?: throw NullPointerException("account is null")
    }

    private fun initState() {
        // Only login mode shows the forget-password action; every other mode blanks the right text
        // and asks the user to set a password.
        if (currentMode == 0) {
            binding.toolbar.rightText(getString(R.string.mx_forget_password))
            binding.desc.text = getString(R.string.mx_password_login)
        } else {
            binding.toolbar.rightText("")
            binding.desc.text = getString(R.string.mx_set_password)
        }
    }

    private fun initEvent() {
        binding.next.setBtnBackgroundColor(
            ContextCompat.getColor(
                applicationContext, AppConfigManager.appColorRes
            )
        )
        binding.loginPwd.addTextChangedListener(watcher)
        // Assigning filters replaces any existing ones, so the 16-character limit is set here
        // along with the space filter. Returning "" drops the whole inserted chunk when it holds a
        // space (pasting "ab c" inserts nothing), while null keeps the input as typed.
        binding.loginPwd.filters = arrayOf(InputFilter.LengthFilter(16), object : InputFilter {
            override fun filter(
                source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int
            ): CharSequence? {
                // 过滤空格
                return if (source?.contains(" ") == true) "" else null
            }
        })
        // The keyboard is hidden first. A mode outside 0 to 4 matches no branch, so the click does
        // nothing.
        binding.next.setOnClickListener {
            currentFocus?.let {
                KeyboardUtil.hideKeyboard(it)
            }
            when (currentMode) {
                0 -> login()
                1 -> register()
                2 -> resetAndLogin()
                3 -> fastLoginSetPwd()
                4 -> thirdLoginSetPwd()
            }
        }
        binding.pwdHide.setOnClickListener {
            pwdVisibility = !pwdVisibility
            if (pwdVisibility) {
                binding.pwdHide.load(R.drawable.icon_password_show)
                binding.loginPwd.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
            } else {
                binding.pwdHide.load(R.drawable.icon_password_hide)
                binding.loginPwd.transformationMethod =
                    PasswordTransformationMethod.getInstance()
            }
            // Swapping the transformation method moves the cursor, so it is put back at the end of
            // the text.
            binding.loginPwd.setSelection(binding.loginPwd.text.length)
        }
        // The right action opens LoginActivity in mode 2 with the same account; its text is blank
        // outside mode 0.
        binding.toolbar.left { finish() }.right {
            Messenger.navigation(
                MxRouter.build("/page_account/LoginActivity").withString("account", account)
                    .withInt("mode", 2),
                this@PasswordActivity
            )
        }
    }

    /**
     * The observers are tied to this activity's lifecycle and serve login, register and
     * resetAndLogin, which only trigger the requests. LOADING shows the indicator and every other
     * handled status hides it.
     */
    private fun inject() {
        viewModel.registerState.observe(this) {
            when (it.state.status) {
                NetState.Status.SUCCESS -> {
                    loading(false)
                    val bean = JsonUtil.fromJson(it.data, TokenBean::class.java)
                    // If the payload does not parse, the observer returns with no message.
                    bean?.let { loginSuccess(it.token) } ?: return@observe
                }

                NetState.Status.FILTER -> {
                    loading(false)
                    JsonUtil.fromJson(it.data, TokenBean::class.java)
                }

                NetState.Status.ERROR -> {
                    loading(false)
                    // A true result from onException means the code was handled there, so the
                    // toast appears only for other errors.
                    if (onException(it.state.code)) return@observe
                    showToast(it.state.message.toString())
                }

                NetState.Status.LOADING -> loading(true)
                else -> {}
            }
        }
        viewModel.loginState.observe(this) {
            when (it.state.status) {
                NetState.Status.SUCCESS -> {
                    loading(false)
                    val bean = JsonUtil.fromJson(it.data, TokenBean::class.java)
                    bean?.let { loginSuccess(it.token) } ?: return@observe
                }

                NetState.Status.FILTER -> {
                    loading(false)
                    JsonUtil.fromJson(it.data, TokenBean::class.java)
                }

                NetState.Status.ERROR -> {
                    loading(false)
                    if (onException(it.state.code)) return@observe
                    showToast(it.state.message.toString())
                }

                NetState.Status.LOADING -> loading(true)
                else -> {}
            }
        }
        // Reset success takes the same steps as loginSuccess, but navigates without the isLogin
        // flag.
        viewModel.resetPwdLoginState.observe(this) {
            when (it.state.status) {
                NetState.Status.SUCCESS -> {
                    loading(false)
                    val bean = JsonUtil.fromJson(it.data, TokenBean::class.java)
                    if (bean == null) return@observe
                    LoginManager.saveToken(bean.token)
                    MXBusinessApplication.mxBusinessApp.finishAllActivity()
                    Messenger.navigation(
                        MxRouter.build("/page_start/MainActivity"), this@PasswordActivity
                    )
                }

                NetState.Status.FILTER -> {
                    loading(false)
                    JsonUtil.fromJson(it.data, TokenBean::class.java)
                }

                NetState.Status.ERROR -> {
                    loading(false)
                    if (onException(it.state.code)) return@observe
                    showToast(it.state.message.toString())
                }

                NetState.Status.LOADING -> loading(true)
                else -> {}
            }
        }
    }

    /**
     * The "code" extra is required and throws when missing. Area and the ISO code default to
     * empty, and isEmail tells the request whether the account is an email. The outcome arrives in
     * resetPwdLoginState.
     */
    private fun resetAndLogin() {
        val password = binding.loginPwd.text.toString()
        val code = intent.getStringExtra("code") ?: throw NullPointerException("code is null")
        val area = intent.getStringExtra("area") ?: ""
        val iso = intent.getStringExtra("country_ios3") ?: ""
        val isEmail = RegexUtil.isEmail(account)
        viewModel.resetPwdLogin(
            account, password, code, AccountManager.getClientId(), area, isEmail, iso
        )
    }


    /**
     * Takes the same inputs as resetAndLogin; the outcome arrives in registerState.
     */
    private fun register() {
        val password = binding.loginPwd.text.toString()
        val code = intent.getStringExtra("code") ?: throw NullPointerException("code is null")
        val area = intent.getStringExtra("area") ?: ""
        val iso = intent.getStringExtra("country_ios3") ?: ""
        val isEmail = RegexUtil.isEmail(account)
        viewModel.register(account, password, code, AccountManager.getClientId(), area, isEmail, iso)
    }

    /**
     * Sends the account as "phone" together with the SMS code, the client id and the password. A
     * missing token is sent as an empty register_token. This flow never calls loading, so no
     * indicator is shown.
     */
    private fun thirdLoginSetPwd() {
        val password = binding.loginPwd.text.toString()
        val code = intent.getStringExtra("code") ?: throw NullPointerException("code is null")
        val area = intent.getStringExtra("area") ?: ""
        val token = intent.getStringExtra("token")
        val params = mutableMapOf<String, String>().apply {
            put("register_token", token ?: "")
            put("area", area)
            put("phone", account)
            put("smscode", code)
            put("clientid", AccountManager.getClientId())
            put("password", password)
        }
        val collectIn = viewModel.addPhone(params)
        lifecycleScope.launch {
            // Collection runs while the activity is at least CREATED and stops when it is
            // destroyed. Each click starts one more coroutine on a new flow.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                collectIn.collect {
                    when (it.state.status) {
                        NetState.Status.SUCCESS -> {
                            // Null or empty data yields a null bean, and then nothing happens.
                            val bean = if (it.data.isNullOrEmpty()) null else it.data?.let { it1 ->
                                JsonUtil.fromJson(it1, AutoLoginBean::class.java)
                            }
                            // A parsed bean whose access_token is null throws here.
                            bean?.let { it1 -> loginSuccess(it1.access_token!!) }
                        }

                        NetState.Status.FILTER -> {
                            if (!it.data.isNullOrEmpty()) it.data?.let { it1 ->
                                JsonUtil.fromJson(it1, AutoLoginBean::class.java)
                            }
                        }

                        NetState.Status.ERROR -> {
                            if (onException(it.state.code)) return@collect
                            showToast(it.state.message.toString())
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * The only mode that needs no code extra; the outcome arrives in loginState.
     */
    private fun login() {
        val area = intent.getStringExtra("area") ?: ""
        val password = binding.loginPwd.text.toString()
        val iso = intent.getStringExtra("country_ios3") ?: ""
        val isEmail = RegexUtil.isEmail(account)
        viewModel.login(account, password, AccountManager.getClientId(), area, isEmail, iso)
    }

    private fun fastLoginSetPwd() {
        val password = binding.loginPwd.text.toString()
        // Re-reads the same extra as the field, and throws again if it is absent.
        val account = intent.getStringExtra("account") ?: throw NullPointerException("account is null")
        // A missing token is sent as an empty string.
        val registerToken = intent.getStringExtra("token") ?: ""
        val collectIn = viewModel.fastLoginSetPwd(
            password, account, registerToken, AccountManager.getClientId()
        )
        lifecycleScope.launch {
            // Like the third-party flow, this collects a new flow on each click, but it also
            // drives the loading indicator.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                collectIn.collect {
                    when (it.state.status) {
                        NetState.Status.SUCCESS -> {
                            loading(false)
                            val bean = if (it.data.isNullOrEmpty()) null else it.data?.let { it1 ->
                                JsonUtil.fromJson(it1, TokenBean::class.java)
                            }
                            bean?.let { it1 -> loginSuccess(it1.token) } ?: return@collect
                        }

                        NetState.Status.FILTER -> {
                            loading(false)
                            if (!it.data.isNullOrEmpty()) it.data?.let { it1 ->
                                JsonUtil.fromJson(it1, TokenBean::class.java)
                            }
                        }

                        NetState.Status.ERROR -> {
                            loading(false)
                            if (onException(it.state.code)) return@collect
                            showToast(it.state.message.toString())
                        }

                        NetState.Status.LOADING -> loading(true)
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * The token is saved before the activity stack is finished and MainActivity opens with isLogin
     * set to true.
     */
    private fun loginSuccess(token: String) {
        LoginManager.saveToken(token)
        MXBusinessApplication.mxBusinessApp.finishAllActivity()
        Messenger.navigation(
            MxRouter.build("/page_start/MainActivity").withBoolean(
                "isLogin", true
            ), this@PasswordActivity
        )
    }
}

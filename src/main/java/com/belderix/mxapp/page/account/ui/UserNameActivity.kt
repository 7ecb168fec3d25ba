/*
 * Drives an account-entry screen where the user types a phone number or email, picks a region
 * code, ticks the agreement and presses next. The press depends on loginMode: it checks whether
 * the account exists through AccountViewModel and then opens the password page, or it asks the
 * view model to send a verification code. The LiveData result of that request opens the
 * verification page. The fields loginMode, regionCode, countryIOS3 and accountExist are shared
 * state that is read only when route extras are built, so they must be set before the request
 * result arrives. onInit sets up the region, the policy text, the disabled button, the observers,
 * the mode and the listeners, and only then fills in the account, so that filling it fires the
 * watcher.
 */
package com.belderix.mxapp.page.account.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import coil.Coil
import coil.request.ImageRequest

import com.belderix.lib.api.account.vm.AccountViewModel
import com.belderix.lib_http.response.NetState
import com.belderix.lib_log.MXLog
import com.belderix.lib_router_api.MxRouter
import com.belderix.mxapp.base.base.MXCountryLocationActivity
import com.belderix.mxapp.base.bean.CheckAccountExistBean
import com.belderix.mxapp.base.dialog.MXDialog
import com.belderix.mxapp.base.utils.AgreementManager
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.KeyboardUtil
import com.belderix.mxapp.base.utils.LoginManager
import com.belderix.mxapp.base.utils.RegexUtil
import com.belderix.mxapp.base.utils.ToastUtil
import com.belderix.mxapp.page.account.R
import com.belderix.mxapp.page.account.databinding.ActivityLoginBinding

import kotlin.math.abs

import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * Overrides setRegionCode from MXCountryLocationActivity, so both the region picker result and
 * onInit store the dial code through the same path.
 */
class UserNameActivity : MXCountryLocationActivity<ActivityLoginBinding>() {

    /**
     * 0 takes the password path, 1 sends a verification code, and 2 sends a code with the username
     * field locked; the value comes from the "mode" extra, with 1 as the default.
     */
    private var loginMode = 1
    /**
     * Set from the existence check in pwdMode or from the scene in requestVerCode; it is sent as
     * "account.exist" and also picks the "scene" extra (false gives 1, true gives 0).
     */
    private var accountExist = false
    /**
     * Kept as a string because it is only ever sent as the "area" extra or passed to the view
     * model for phone accounts.
     */
    private var regionCode = "86"
    private var countryIOS3 = "CHN"
    private val viewModel by viewModels<AccountViewModel>()

    /**
     * Keyframes swing the policy row 30 px each way three times and end at 0, so the row settles
     * back where it started.
     */
    private val policyAnimation =
        ValueAnimator.ofFloat(0f, 30f, -30f, 30f, -30f, 30f, 0f).apply {
            addUpdateListener {
                // animatedValue is a Float because the animator was built with ofFloat.
                binding.llPolicy.translationX = it.animatedValue as Float
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}

            })
        }


    override fun getLayoutBinding(): ActivityLoginBinding = ActivityLoginBinding.inflate(layoutInflater)

    override fun onInit() {
        loginMode = intent.getIntExtra("mode", 1)

        val from = intent.getStringExtra("from") ?: ""
        val primaryColor = ContextCompat.getColor(applicationContext, AppConfigManager.appColorRes)
        with(binding) {
            next.setBtnBackgroundColor(primaryColor)
        }
        // The region extras are read only when the screen was opened from the region picker route;
        // any other origin falls back to 86 and CHN.
        if (from == "/page_count/SelectRegionCodeActivity") {
            setRegionCode(intent.getIntExtra("country.code", 86), intent.getStringExtra("country_ios3") ?: "CHN")
        } else {
            setRegionCode(86, "CHN")
        }

        // LinkMovementMethod is what lets the ClickableSpans receive taps; the transparent
        // highlight hides the tap background.
        binding.tvHasReadPolicy.let {
            it.movementMethod = LinkMovementMethod.getInstance()
            it.highlightColor = Color.TRANSPARENT
            it.text = textSpan()
        }
        // The button starts disabled, and the watcher enables it once the field holds non-blank
        // text.
        nextButtonEnable(false)
        inject()
        switchLoginMode(loginMode)
        initEvent()

        // The account passed in the intent wins; an empty or missing one falls back to the account
        // stored by LoginManager. initEvent has already attached the watcher, so this setText also
        // sets the button and the clear icon.
        val account = intent.getStringExtra("account")
        if (account.isNullOrEmpty()) {
            binding.loginUsername.setText(LoginManager.getAccount())
        } else {
            binding.loginUsername.setText(account)
        }
    }

    /**
     * Joins the read-agree prefix, the agreement title, the "and" text and the policy title, then
     * makes both titles clickable and gives them the app color. indexOf returns the first match,
     * so each span covers the first place its title appears in the joined text.
     */
    private fun textSpan(): SpannableString {
        val agreement = getString(R.string.mx_account_agreement)
        val policy = getString(R.string.mx_account_privacy_policy)
        val totalText = getString(R.string.mx_read_agree) + agreement + getString(R.string.mx_and) + policy
        return SpannableString(totalText).also {
            val agreementIndex = totalText.indexOf(agreement)
            val policyIndex = totalText.indexOf(policy)
            val agreementSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // 2 requests the agreement document and 1 the privacy policy; the result comes
                    // back through the docInfoState observer in inject, which opens
                    // ProtocolActivity.
                    viewModel.docInfo(2)
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Only the underline is removed here; the color comes from the
                    // ForegroundColorSpan added below.
                    ds.isUnderlineText = false
                }

            }
            val privacySpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    viewModel.docInfo(1)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }
            // The end index is exclusive: a title found at index 5 with length 4 spans characters
            // 5 to 8.
            it.setSpan(agreementSpan, agreementIndex, agreementIndex + agreement.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            it.setSpan(privacySpan, policyIndex, policyIndex + policy.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            it.setSpan(ForegroundColorSpan(getColor(AppConfigManager.appColorRes)), agreementIndex, agreementIndex + agreement.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            it.setSpan(ForegroundColorSpan(getColor(AppConfigManager.appColorRes)), policyIndex, policyIndex + policy.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }


    private fun initEvent() {
        binding.loginUsername.addTextChangedListener(watcher)
        binding.next.setOnClickListener {
            // The account is validated before the mode switch, so every mode rejects input that is
            // neither a phone number nor an email.
            val account = binding.loginUsername.text.toString()
            currentFocus?.let {
                KeyboardUtil.hideKeyboard(it)
            }
            if (!RegexUtil.isPhoneNumber(account) && !RegexUtil.isEmail(account)) {
                ToastUtil.showToast(this, getString(R.string.mx_account_invalid))
                return@setOnClickListener
            }
            when (loginMode) {
                0 -> {
                    // Modes 0 and 1 need the policy box ticked; mode 2 hides the policy row and
                    // skips this check.
                    if (!binding.ivPolicy.isSelected) {
                        policyNotSelected()
                    } else {
                        pwdMode()
                    }
                }
                1 -> {
                    if (!binding.ivPolicy.isSelected) {
                        policyNotSelected()
                    } else {
                        verificationCodeMode()
                    }
                }
                2 -> {
                    modifyMode()
                }
            }
        }
        binding.selectRegionCode.setOnClickListener {
            // The picker's answer returns through the launch launcher, which calls setRegionCode.
            MxRouter.build("/page_count/SelectRegionCodeActivity").navigation(this, launch)
        }

        binding.toolbar.left {
            finish()
        }.right {
            // abs(loginMode - 1) flips 0 to 1 and 1 to 0, which toggles between the password path
            // and the code path.
            switchLoginMode(abs(loginMode - 1))
        }
        binding.clearText.setOnClickListener {
            binding.loginUsername.setText("")
        }
        binding.thirdLogin.qqLogin {

        }.wechatLogin {

        }
        binding.ivPolicy.setOnClickListener {
            // ivPolicy.isSelected is the flag that the next button checks; changeIvSelectedState
            // only swaps the icon and its tint.
            it.isSelected = !it.isSelected
            changeIvSelectedState(binding.ivPolicy, it.isSelected)
        }
    }

    private fun inject() {
        // The result of requestVerCode: LOADING shows progress, and SUCCESS opens
        // VerificationActivity using the current accountExist, loginMode and region values.
        viewModel.sendVerState.observe(this) {
            when (it.state.status) {
                NetState.Status.LOADING -> {
                    loading(true)
                }
                NetState.Status.SUCCESS -> {
                    loading(false)
                    val jsonData = it.data
                    val emailInfo = JsonUtil.fromJson(jsonData, Any::class.java)
                    // The account is read from the field when the result arrives, not when the
                    // request was sent.
                    MxRouter.build("/page_account/VerificationActivity")
                        .withString("account", binding.loginUsername.text.toString())
                        .withString("area", regionCode)
                        .withInt("scene", if (!accountExist) 1 else 0)
                        .withInt("mode", loginMode)
                        .withBoolean("account.exist", accountExist)
                        .withString("country_ios3", countryIOS3)
                        .navigation(this@UserNameActivity)
                }
                NetState.Status.FILTER -> {
                    loading(false)
                    val jsonData = it.data
                    val emailInfo = JsonUtil.fromJson(jsonData, Any::class.java)
                    val code = it.state.code
                    val message = it.state.message
                }
                NetState.Status.ERROR -> {
                    loading(false)
                    val code = it.state.code
                    val message = it.state.message
                    val data = it.data
                    MXLog.i("cxk", "error   ---> $code, $message, $data")
                    // Falls back to the numeric code as text when the message is null.
                    ToastUtil.showToast(this@UserNameActivity, message ?: code.toString())
                }
            }
        }
        // A SUCCESS payload is a JSON object whose "title" and "url" become the protocol page's
        // title bar and the address it loads; JSONObject.getString throws if either key is
        // missing.
        viewModel.docInfoState.observe(this) {
            when (it.state) {
                NetState.LOADING -> {

                }
                NetState.SUCCESS -> {
                    it.data?.also {
                        val json = JSONObject(it)
                        MxRouter.build("/page_start/ProtocolActivity")
                            .withString("top.bar.title", json.getString("title"))
                            .withString("load.url", json.getString("url"))
                            .navigation(this)
                    }
                }
                else -> {
                    // Covers every state other than LOADING and SUCCESS; a toast appears only when
                    // there is a message.
                    it.state.message?.also { msg ->
                        showToast(msg)
                    }
                }
            }
        }
    }

    private fun policyNotSelected() {
        ToastUtil.showToast(this@UserNameActivity, getString(R.string.mx_read_policy_first))
        // The shake points the user at the unticked box as well as showing the toast.
        disagreePolicyAnimation()
    }

    private val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // Reads the field itself rather than s, giving the same text after the edit.
            val account = binding.loginUsername.text.toString()
            nextButtonEnable(account.isNotBlank())
            // In mode 2 the field is disabled, so the clear icon stays hidden as switchLoginMode
            // set it.
            if (binding.loginUsername.isEnabled) {
                binding.clearText.visibility = if (account.isNotEmpty()) View.VISIBLE else View.GONE
            }
        }

    }

    private fun nextButtonEnable(isEnable: Boolean) {
        binding.next.isEnabled = isEnable
        // Half alpha gives a visual cue for the disabled state.
        binding.next.alpha = if (isEnable) 1f else 0.5f
    }

    /**
     * Sets loginMode first so the next click and later navigation extras use the new mode; mode 2
     * also hides the third-party login, the policy row and the toolbar action text.
     */
    private fun switchLoginMode(mode: Int) {
        loginMode = mode
        when (mode) {
            0 -> {
                binding.desc.text = getString(R.string.mx_password_login)
                binding.next.text = getString(R.string.mx_next)
                binding.toolbar.rightText(getString(R.string.mx_code_login))
            }
            1 -> {
                binding.desc.text = getString(R.string.mx_account_login)
                binding.next.text = getString(R.string.mx_send_code)
                binding.toolbar.rightText(getString(R.string.mx_password_login))
            }
            2 -> {
                binding.loginUsername.isEnabled = false
                binding.clearText.visibility = View.GONE
                binding.desc.text = getString(R.string.mx_change_password)
                binding.next.text = getString(R.string.mx_send_code)
                binding.toolbar.rightText("")
                binding.thirdLogin.visibility = View.GONE
                binding.llPolicy.visibility = View.GONE
            }
        }
    }

    /**
     * For example, 852 is stored as "852" and shown as "(+852)".
     */
    override fun setRegionCode(regionCode: Int, iso3: String) {
        this.regionCode = regionCode.toString()
        binding.tvSelectedRegion.text = "(+${this.regionCode})"
        countryIOS3 = iso3
    }

    private fun pwdMode() {
        // Records agreement before the existence check; the code path in verificationCodeMode does
        // not make this call.
        AgreementManager.agree()
        val account = binding.loginUsername.text.toString()
        val type = getTypeByAccount(account)
        // The region is passed only for phone accounts (type 0); email accounts get null.
        val checkInfo = viewModel.checkAccountExist(type, account, if (type == 0) regionCode else null)
        lifecycleScope.launch {
            // Each click starts a new coroutine that collects its own flow, and
            // repeatOnLifecycle(CREATED) restarts that collection whenever the lifecycle re-enters
            // CREATED.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                checkInfo.collect {
                    when (it.state.status) {
                        NetState.Status.SUCCESS -> {
                            val jsonData = it.data
                            // Null or empty data leaves the bean null, so nothing happens for that
                            // emission.
                            val checkAccountExistBean = if (jsonData.isNullOrEmpty()) null else JsonUtil.fromJson(jsonData, CheckAccountExistBean::class.java)
                            checkAccountExistBean?.let { exist ->
                                accountExist = exist.exist
                                if (exist.exist) {
                                    MxRouter.build("/page_account/PasswordActivity")
                                        .withString("account", account)
                                        .withString("area", regionCode)
                                        .withInt("mode", 0)
                                        .withString("country_ios3", countryIOS3)
                                        .navigation(this@UserNameActivity)
                                } else {
                                    // For an unregistered account, confirming switches to the code
                                    // path and requests a scene-1 code; cancelling leaves the
                                    // screen as it is.
                                    val dialog = MXDialog.Builder(this@UserNameActivity)
                                        .title(getString(R.string.mx_tips))
                                        .content(getString(R.string.mx_account_unregistered))
                                        .leftButton(getString(R.string.mx_cancel)) { dialog, _ ->
                                            dialog.cancel()
                                        }
                                        .rightButton(getString(R.string.mx_confirm)) { dialog, _ ->
                                            dialog.cancel()
                                            // Set before the request so the sendVerState observer
                                            // sends "mode" 1 to the verification page.
                                            loginMode = 1
                                            requestVerCode(scene = 1)
                                        }
                                        .create()
                                    dialog.show()
                                }
                            }
                        }
                        NetState.Status.FILTER -> {
                            val jsonData = it.data
                            val checkAccountExistBean = if (jsonData.isNullOrEmpty()) null else JsonUtil.fromJson(jsonData, CheckAccountExistBean::class.java)
                            val code = it.state.code
                            val message = it.state.message
                        }
                        NetState.Status.ERROR -> {
                            val code = it.state.code
                            val message = it.state.message
                            val jsonData = it.data
                            showToast(message.toString())
                        }
                        else -> {

                        }
                    }
                }
            }
        }
    }

    private fun verificationCodeMode() {
        val account = binding.loginUsername.text.toString()
        val type = getTypeByAccount(account)
        val checkInfo = viewModel.checkAccountExist(type, account, if (type == 0) regionCode else null)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                checkInfo.collect {
                    when (it.state.status) {
                        NetState.Status.SUCCESS -> {
                            val jsonData = it.data
                            val checkAccountExistBean = if (jsonData.isNullOrEmpty()) null else JsonUtil.fromJson(jsonData, CheckAccountExistBean::class.java)
                            checkAccountExistBean?.let { exist ->
                                requestVerCode(scene = if (!exist.exist) 1 else 0)
                            }
                        }
                        NetState.Status.FILTER -> {
                            val jsonData = it.data
                            val checkAccountExistBean = if (jsonData.isNullOrEmpty()) null else JsonUtil.fromJson(jsonData, CheckAccountExistBean::class.java)
                            val code = it.state.code
                            val message = it.state.message
                        }
                        NetState.Status.ERROR -> {
                            val code = it.state.code
                            val message = it.state.message
                            val jsonData = it.data
                            showToast(message.toString())
                        }
                        else -> {

                        }
                    }
                }
            }
        }
    }


    private fun modifyMode() {
        // Always uses scene 0, so accountExist becomes true for the verification page.
        requestVerCode(0)
    }


    /**
     * Registered in a property initializer because the Activity Result API requires registration
     * before the activity reaches STARTED.
     */
    private val launch: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            val data1 = data?.getStringExtra("country.name")
            // 86 is used when the picker returns no code.
            val data2 = data?.getIntExtra("country.code", 86)
            val name = data?.getStringExtra("country.name.en")
            val country = data?.getStringExtra("country_ios3") ?: "CHN"
            MXLog.d("cxk", "$data1, $data2, $name")
            setRegionCode(data2!!, country)
        }
    }



    fun requestVerCode(scene: Int) {
        // Scene 0 means an existing account; this value feeds the "account.exist" and "scene"
        // extras built in the sendVerState observer.
        accountExist = (scene == 0)
        val account = binding.loginUsername.text.toString()
        val type = getTypeByAccount(account)
        viewModel.sendVerifyCode(type, scene, account, if (type == 0) regionCode else null)
    }

    /**
     * Email returns 1, and anything else, including a phone number, returns 0. This matches the
     * type expected by checkAccountExist and sendVerifyCode.
     */
    private fun getTypeByAccount(account: String): Int {
        return if (RegexUtil.isEmail(account)) {
            1
        } else {
            0
        }
    }


    /**
     * Coil loads the drawable asynchronously into the view; the selected state adds the app-color
     * tint, and the unselected state clears it.
     */
    private fun changeIvSelectedState(view: ImageView, isSelected: Boolean) {
        if (isSelected) {
            val request = ImageRequest.Builder(view.context)
                .data(R.drawable.ic_round_selected)
                .target(view).build()
            Coil.imageLoader(view.context).enqueue(request)
            view.setColorFilter(ContextCompat.getColor(view.context, AppConfigManager.appColorRes))
        } else {
            val request = ImageRequest.Builder(view.context)
                .data(R.drawable.ic_round_unselected)
                .target(view).build()
            Coil.imageLoader(view.context).enqueue(request)
            view.clearColorFilter()
        }
    }

    /**
     * 协议未勾选时的动画
     */
    private fun disagreePolicyAnimation(duration: Long = 1200L) {
        // The duration is changed only while the animator is idle, so a repeated tap does not
        // alter the timing of a running shake.
        if (policyAnimation.isStarted.not()) {
            policyAnimation.duration = duration
        }
        policyAnimation.start()
    }
}

/*
 * Lets a user enter a phone number, agree to the policy documents, confirm whether the account
 * exists, request a verification code and then move on to the verification screen carrying a token
 * received from the launching screen. A tap on next checks the policy flag, then
 * verificationCodeMode validates the number and collects the existence-check flow. On success it
 * stores accountExist and calls requestVerCode, whose result arrives through the sendVerState
 * observer registered in inject, which then routes onward. Tapping a document title in the policy
 * sentence calls docInfo, and the docInfoState observer opens the protocol page. The fields
 * isAgreePolicy, regionCode, accountExist and register_token hold the state these steps share.
 */
package com.belderix.mxapp.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Color
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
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
import com.belderix.mxapp.R
import com.belderix.mxapp.base.base.MXCountryLocationActivity
import com.belderix.mxapp.base.bean.CheckAccountExistBean
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.KeyboardUtil
import com.belderix.mxapp.base.utils.RegexUtil
import com.belderix.mxapp.base.utils.ToastUtil
import com.belderix.mxapp.databinding.ActivityWechatBindPhoneBinding
import kotlinx.coroutines.launch
import org.json.JSONObject

class WechatBindPhoneActivity : MXCountryLocationActivity<ActivityWechatBindPhoneBinding>() {

    /**
     * Flipped by each tap on ivPolicy and checked by the next button; it starts false, so the user
     * must tap the checkbox once before any request is made.
     */
    private var isAgreePolicy = false
    /**
     * Dial code without the plus sign, sent as the area only for phone-type accounts;
     * setRegionCode overwrites it.
     */
    private var regionCode = "86"
    private val viewModel: AccountViewModel by viewModels()
    /**
     * Set from the existence check just before the code request and forwarded as the account.exist
     * extra when navigating.
     */
    private var accountExist = false

    override fun getLayoutBinding(): ActivityWechatBindPhoneBinding {
        return ActivityWechatBindPhoneBinding.inflate(layoutInflater)
    }

    /**
     * Filled from the token intent extra in onInit and passed on unchanged as the token extra.
     */
    private lateinit var register_token: String

    /**
     * inject runs before initEvent so the observers exist before any click can fire a request; the
     * button starts disabled because the input is empty, and the token read throws
     * NullPointerException if the launching intent has no token extra.
     */
    override fun onInit() {
        nextButtonEnable(false)
        inject()
        initEvent()
        setRegionCode(86, "CHN")
        register_token = intent.getStringExtra("token") ?: throw NullPointerException("register_token is null")
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod; the
        // transparent highlight stops a coloured block from showing on press.
        binding.tvHasReadPolicy.movementMethod = LinkMovementMethod.getInstance()
        binding.tvHasReadPolicy.highlightColor = Color.TRANSPARENT
        binding.tvHasReadPolicy.text = textSpan()
        // The region label and its arrow are tinted with the colour resource supplied by
        // AppConfigManager.
        val colorRes = AppConfigManager.getAppColorRes()
        val colorId = ContextCompat.getColor(applicationContext, colorRes)
        binding.tvSelectedRegion.setTextColor(colorId)
        binding.ivArrow.setColorFilter(colorId)
    }

    /**
     * Builds the sentence prefix + agreement title + conjunction + privacy title and finds each
     * title with indexOf; e.g. with a 6-character prefix and a 4-character agreement title, the
     * agreement spans cover 6 to 10. indexOf returns the first match, so a title that also appears
     * earlier in the sentence would be marked at that earlier spot.
     */
    private fun textSpan(): SpannableString {

        val mx_account_agreement = getString(R.string.mx_account_agreement)
        val mx_account_privacy_policy = getString(R.string.mx_account_privacy_policy)
        val mx_read_agree = getString(R.string.mx_read_agree) + mx_account_agreement + getString(R.string.mx_and) + mx_account_privacy_policy
        val spannableString = SpannableString(mx_read_agree)
        val mx_account_agreement_start = spannableString.indexOf(mx_account_agreement)
        val mx_account_privacy_policy_start = spannableString.indexOf(mx_account_privacy_policy)

        // 设置用户协议文字颜色
        val userProtocolClickableSpan = ForegroundColorSpan(getColor(R.color.global_primary_text_color))

        // 设置隐私协议文字颜色
        val privacyPolicyClickableSpan = ForegroundColorSpan(getColor(R.color.global_primary_text_color))

        // 用户协议可点击事件
        val userProtocolSpan = object : ClickableSpan() {
            // Document id 2 is requested for the user agreement; the reply is handled by the
            // docInfoState observer.
            override fun onClick(widget: View) {
                viewModel.docInfo(2)
            }
        }


        // 隐私协议可点击事件
        val privacyPolicySpan = object : ClickableSpan() {
            // Document id 1 is requested for the privacy policy.
            override fun onClick(widget: View) {
                viewModel.docInfo(1)
            }
        }
        // Each title range gets both a ClickableSpan and a ForegroundColorSpan over identical
        // bounds; INCLUSIVE_EXCLUSIVE means text inserted at the start would join the span but
        // text at the end would not.
        spannableString.apply {
            setSpan(
                userProtocolSpan,
                mx_account_agreement_start,
                mx_account_agreement_start + mx_account_agreement.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            setSpan(
                privacyPolicySpan,
                mx_account_privacy_policy_start,
                mx_account_privacy_policy_start + mx_account_privacy_policy.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            setSpan(
                userProtocolClickableSpan,
                mx_account_agreement_start,
                mx_account_agreement_start + mx_account_agreement.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            setSpan(
                privacyPolicyClickableSpan,
                mx_account_privacy_policy_start,
                mx_account_privacy_policy_start + mx_account_privacy_policy.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        return spannableString
    }

    private fun initEvent() {
        // 用户名输入变化
        binding.loginUsername.addTextChangedListener(watcher)

        // 下一步按钮
        binding.next.setOnClickListener {
            // Closing the keyboard first keeps the toast and loading state from being hidden
            // behind it.
            currentFocus?.let { view ->
                KeyboardUtil.hideKeyboard(view)
            }
            if (!isAgreePolicy) {
                // 未勾选
                policyNotSelected()
            } else {
                // 检查账号是否存在
                verificationCodeMode()
            }
        }


        binding.selectRegionCode.setOnClickListener { }

        // 返回
        binding.desc.setOnClickListener { onBackPressed() }

        // 删除用户名
        binding.clearText.setOnClickListener { binding.loginUsername.setText("") }
        // Each tap flips the flag and swaps the checkbox drawable; Coil's enqueue loads it
        // asynchronously into ivPolicy.
        binding.ivPolicy.setOnClickListener {
            isAgreePolicy = !isAgreePolicy
            val id = if (isAgreePolicy) R.drawable.ic_round_selected else R.drawable.ic_round_unselected
            val request = ImageRequest.Builder(binding.ivPolicy.context)  // 加载图片
                .data(id)  // 设置加载图片的数据
                .target(binding.ivPolicy)  // 设置加载图片的控件
                .build()
            val imageLoader = Coil.imageLoader(binding.ivPolicy.context) // 获取图片加载器
            imageLoader.enqueue(request)  // 加载图片到控件中
        }
    }

    /**
     * Both observers are bound to this activity's lifecycle, so responses are only delivered while
     * it is active.
     */
    private fun inject() {
        // 请求验证码结果
        viewModel.sendVerState.observe(this) { stateResponse ->
            when (stateResponse.state.status) {
                NetState.Status.LOADING -> loading(true)
                // The account extra is read from the input at response time, so any edit made
                // while the request was pending is what gets sent.
                NetState.Status.SUCCESS -> {
                    loading(false)
                    val bean = JsonUtil.fromJson(stateResponse.data, Any::class.java)
                    MxRouter.build("/page_start/WechatVerificationActivity")
                        .withString("account", binding.loginUsername.text.toString())
                        .withString("area", regionCode)
                        .withString("token", register_token)
                        .withBoolean("account.exist", accountExist)
                        .navigation(this)
                }

                NetState.Status.FILTER -> {
                    loading(false)
                    val bean = JsonUtil.fromJson(stateResponse.data, Any::class.java)
                    val code = stateResponse.state.code
                    val message = stateResponse.state.message
                }

                // Shows the server message, or the numeric code when the message is null.
                NetState.Status.ERROR -> {
                    loading(false)
                    val code = stateResponse.state.code
                    val message = stateResponse.state.message
                    val data = stateResponse.data
                    MXLog.i("cxk", "error   ---> $code, $message, $data")
                    ToastUtil.showToast(
                        this, message ?: code.toString()
                    )
                }

                else -> {

                }
            }
        }

        // This observer switches on state itself, while sendVerState switches on state.status.
        viewModel.docInfoState.observe(this) {
            when (it.state) {
                NetState.LOADING -> {
                }

                // Null data does nothing; otherwise the body must be a JSON object with title and
                // url keys, as getString throws JSONException when a key is missing.
                NetState.SUCCESS -> {
                    it.data?.let { data ->
                        val jsonObject = JSONObject(data)
                        MxRouter.build("/page_start/ProtocolActivity")
                            .withString(
                                "top.bar.title",
                                jsonObject.getString("title")
                            )
                            .withString("load.url", jsonObject.getString("url"))
                            .navigation(this)
                    }
                }

                else -> {
                    it.state.message?.let { message ->
                        showToast(message)
                    }
                }
            }

        }
    }

    /**
     * 短信、邮箱验证码
     */
    private fun verificationCodeMode() {
        // Only input that passes the phone regex goes on; anything else shows the invalid-account
        // toast and stops.
        val account = binding.loginUsername.text.toString()
        // 账号格式不正确
        if (!RegexUtil.isPhoneNumber(account)) {
            val invalid = getString(R.string.mx_account_invalid)
            ToastUtil.showToast(this, invalid)
            return
        }
        val type = getTypeByAccount(account)
        // The region code is included only when getTypeByAccount gives 0 (phone); the call returns
        // a flow that is collected below.
        val result = viewModel.checkAccountExist(type, account, if (type == 0) regionCode else null)

        // Collection is tied to the CREATED state and is cancelled when the activity is destroyed;
        // every tap on next launches another collector.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                result.collect { stateResponse ->
                    when (stateResponse.state.status) {
                        NetState.Status.LOADING -> {
                        }

                        // A null or empty body yields no bean, so no code is requested; otherwise
                        // the exist flag is kept and a code for scene 2 is requested.
                        NetState.Status.SUCCESS -> {
                            val bean = if (stateResponse.data.isNullOrEmpty()) {
                                null
                            } else {
                                JsonUtil.fromJson(stateResponse.data!!, CheckAccountExistBean::class.java)
                            }
                            bean?.let {
                                accountExist = it.exist
                                requestVerCode(2)
                            }
                        }

                        NetState.Status.FILTER -> {
                            val bean = if (stateResponse.data.isNullOrEmpty()) {
                                null
                            } else {
                                JsonUtil.fromJson(stateResponse.data!!, CheckAccountExistBean::class.java)
                            }
                            val code = stateResponse.state.code
                            val message = stateResponse.state.message
                        }

                        // The message is turned into text for the toast; this path never touches
                        // the loading indicator.
                        NetState.Status.ERROR -> {
                            val code = stateResponse.state.code
                            val message = stateResponse.state.message
                            val data = stateResponse.data
                            showToast(message.toString())
                        }

                        else -> {

                        }
                    }
                }
            }
        }
    }

    /**
     * 请求验证码
     */
    private fun requestVerCode(scene: Int) {
        // Rebuilds account and type from the current input; nothing is returned, and the result is
        // delivered through sendVerState.
        val account = binding.loginUsername.text.toString()
        val type = getTypeByAccount(account)
        viewModel.sendVerifyCode(type, scene, account, if (type == 0) regionCode else null)
    }

    /**
     * 获取账号类型（手机号/邮箱）
     */
    private fun getTypeByAccount(account: String) = when (true) {
        RegexUtil.isEmail(account) -> 1
        else -> 0
    }

    /**
     * 未勾选协议
     */
    private fun policyNotSelected() {
        // Shows the read-policy-first toast and then shakes the policy row to point at it.
        val unimplemented = getString(R.string.mx_read_policy_first)
        ToastUtil.showToast(this, unimplemented)
        disagreePolicyAnimation()
    }

    /**
     * Only afterTextChanged does any work; the other two callbacks are empty.
     */
    private val watcher = object : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            val account = binding.loginUsername.text.toString()
            // Blank and empty are checked separately: input of only spaces keeps next disabled but
            // still shows the clear icon.
            nextButtonEnable(account.isNotBlank())
            binding.clearText.visibility = if (account.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * 按钮可点击状态
     */
    private fun nextButtonEnable(isEnable: Boolean) {
        binding.next.isEnabled = isEnable
        // A disabled button is drawn at half opacity.
        binding.next.alpha = if (isEnable) 1f else 0.5f
    }

    /**
     * E.g. 86 sets regionCode to "86" and the label to "(+86)".
     */
    override fun setRegionCode(regionCode: Int, iso3: String) {
        this.regionCode = regionCode.toString()
        binding.tvSelectedRegion.text = "(+$regionCode)"
    }

    /**
     * Created on first use; the keyframes 0, 30, -30, 30, -30, 30, 0 shift the row sideways in
     * pixels, and at 1200 ms each of the six steps takes 200 ms.
     */
    private val policyAnimation: ValueAnimator by lazy {
        ValueAnimator.ofFloat(0f, 30f, -30f, 30f, -30f, 30f, 0f).apply {
            addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                binding.llPolicy.translationX = value
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }
    }

    /**
     * The duration is set only when the animator has not already started, and start() is then
     * called in either case.
     */
    private fun disagreePolicyAnimation(duration: Long = 1200) {
        val policyAnimation = policyAnimation
        if (!policyAnimation.isStarted) {
            policyAnimation.duration = duration
        }
        policyAnimation.start()
    }
}

/*
 * Lets the user enter a phone number or email and share a list of devices with that account,
 * sending the selected country code along. onInit reads the device ids from the launching intent,
 * styles the input and theme-colored views, sets +86 as the default region, attaches the text
 * watcher and then wires the click handlers. The code field is written only by setRegionCode,
 * which both onInit and the country picker result call; the confirm button reads it when it sends
 * the share request. States emitted by that request drive the loading indicator, toasts and
 * closing of the page.
 */
package com.belderix.mxapp.page.share.ui

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle

import com.belderix.lib.api.share.viewmodel.ShareViewModel
import com.belderix.lib_http.response.NetState
import com.belderix.lib_http.response.NetStateResponse
import com.belderix.mxapp.base.base.MXCountryLocationActivity
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.KeyboardUtil
import com.belderix.mxapp.base.utils.RegexUtil
import com.belderix.mxapp.base.utils.ToastUtil
import com.belderix.mxapp.base.utils.generateStoke
import com.belderix.mxapp.base.utils.launchAndCollectIn
import com.belderix.mxapp.page.share.R
import com.belderix.mxapp.page.share.databinding.ActivityDeviceShareAccountBinding

/**
 * 设备分享账号输入页面
 */
class DeviceShareAccountActivity : MXCountryLocationActivity<ActivityDeviceShareAccountBinding>() {
    /**
     * 设备IDs
     */
    private lateinit var iotIds: ArrayList<String>

    /**
     * 国家代码启动器
     */
    private val launch = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Only a RESULT_OK result changes the region; a cancelled picker leaves the previous code
        // in place.
        if (it.resultCode == Activity.RESULT_OK) {
            // A missing intent or a missing "country.code" extra falls back to 86.
            val code = it.data?.getIntExtra("country.code", 86)
            // The empty iso3 has no effect, because setRegionCode here uses only the numeric code.
            setRegionCode(code ?: 86, "")
        }
    }

    /**
     * 分享视图模型
     */
    private val viewModel by viewModels<ShareViewModel>()

    /**
     * 国家代码
     */
    private var code = "86"

    override fun getLayoutBinding(): ActivityDeviceShareAccountBinding {
        return ActivityDeviceShareAccountBinding.inflate(layoutInflater)
    }

    override fun onInit() {
        // The !! throws if the page is started without an "iotids" string list extra, so callers
        // must always supply it.
        iotIds = intent.getStringArrayListExtra("iotids")!!
        binding.loginUsername.background = generateStoke(
            width = 2,
            color = ContextCompat.getColor(applicationContext, AppConfigManager.getAppColorRes()),
            radius = 25
        )

        // Shows "(+86)" and stores "86" before the user picks a region, so a share sent right away
        // uses that code.
        setRegionCode(86, "CHN")
        binding.loginUsername.addTextChangedListener(watcher)

        // Setting empty text fires afterTextChanged, which then hides this clear button.
        binding.clearText.setOnClickListener {
            binding.loginUsername.setText("")
        }
        
        ContextCompat.getColor(applicationContext, AppConfigManager.getAppColorRes()).let {
            binding.tvRight.setTextColor(it)
            binding.tvSelectedRegion.setTextColor(it)
            binding.ivSelectedRegion.setColorFilter(it)
        }
        initEvent()
    }

    /**
     * 初始化事件
     */
    private fun initEvent() {
        binding.selectRegionCode.setOnClickListener {
        }

        binding.ivBack.setOnClickListener {
            finish()
        }

        binding.tvRight.setOnClickListener {
            // Trimming keeps an input of only spaces from passing the empty check.
            val name = binding.loginUsername.text.toString().trim()
            if (name.isEmpty()) {
                showToast(getString(R.string.mx_no_input))
                return@setOnClickListener
            }
            // The input passes if it matches either pattern; for example, an email address passes
            // even though it is not a phone number.
            if (!RegexUtil.isPhoneNumber(name) && !RegexUtil.isEmail(name)) {
                ToastUtil.showToast(this, getString(R.string.mx_account_invalid))
                return@setOnClickListener
            }

            // The keyboard is hidden only when some view currently has focus.
            currentFocus?.let { KeyboardUtil.hideKeyboard(it) }

            // Collection is tied to this activity's lifecycle at the CREATED state, and every tap
            // starts a new request.
            viewModel.shareDevices(
                iotids = iotIds,
                account = name,
                area = code
            ).launchAndCollectIn(this@DeviceShareAccountActivity, Lifecycle.State.CREATED) {
                when (it.state.status) {
                    NetState.Status.LOADING -> {
                        loading(true)
                    }

                    // The page shows the success toast and closes whatever the response body
                    // holds.
                    NetState.Status.SUCCESS -> {
                        loading(false)
                        val data = it?.data
                        if (data?.isNotEmpty() == true) {
                            val shareSuccessBean =
                                JsonUtil.fromJson(data, Any::class.java)
                        }
                        showToast(getString(R.string.mx_share_success))
                        finish()
                    }

                    // This state only ends loading, so the page stays open and the user can try
                    // again.
                    NetState.Status.FILTER -> {
                        loading(false)
                        val data = it?.data
                        val isShareSuccessBean = if (data?.isNotEmpty() == true) {
                            JsonUtil.fromJson(data, Any::class.java)
                        } else {
                            null
                        }
                        val filterCode = it.state.code
                        val filterMsg = it.state.message

                    }

                    NetState.Status.ERROR -> {
                        loading(false)
                        val code = it.state.code
                        val errorMsg = it.state.message
                        val data = it?.data
                        // The server message is shown as it is, with no localized text in its
                        // place.
                        showToast("$errorMsg")
                    }
                }
            }
        }
    }

    /**
     * 输入变化监听
     */
    private val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // 输入为空时隐藏清除按钮
            val name = binding.loginUsername.text.toString()
            // Reads the text from the binding instead of s and shows the clear button only while
            // there is text.
            binding.clearText.visibility = if (name.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    /**
     * Stores the code as a string, so 44 becomes "44" and the label shows "(+44)"; iso3 is not
     * used.
     */
    override fun setRegionCode(code: Int, iso3: String) {
        this.code = code.toString()
        binding.tvSelectedRegion.text = "(+${code})"
    }
}

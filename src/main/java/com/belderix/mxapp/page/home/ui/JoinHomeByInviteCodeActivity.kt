/*
 * Joins a shared family using a six-character invite code the user types in. Each text change
 * stores the code and enables the join button only at exactly six characters. A click sends the
 * code through the view model's flow and collects its states while the activity is at least
 * created. On success the parsed home id is returned with RESULT_OK and the screen closes; other
 * non-loading states toast their message.
 */
package com.belderix.mxapp.page.home.ui

import android.app.Activity
import android.content.Intent
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.belderix.lib.api.share.viewmodel.ShareViewModel
import com.belderix.lib_http.response.NetState
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.KeyboardUtil
import com.belderix.mxapp.page.home.databinding.ActivityJoinHomeByInviteCodeBinding
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * @Description 使用邀请码加入家庭
 */
class JoinHomeByInviteCodeActivity : MXBusinessActivity<ActivityJoinHomeByInviteCodeBinding>() {

    private val viewModel: ShareViewModel by viewModels()
    /**
     * Holds the text only while it is exactly six characters long, otherwise null, so the click
     * handler can use it as its gate.
     */
    private var code: String? = null

    override fun getLayoutBinding(): ActivityJoinHomeByInviteCodeBinding {
        return ActivityJoinHomeByInviteCodeBinding.inflate(layoutInflater)
    }

    override fun onInit() {
        val colorPrimary = ContextCompat.getColor(applicationContext, AppConfigManager.getAppColorRes())
        binding.apply {
            join.setBtnBackgroundColor(colorPrimary)
            ivMember.setColorFilter(colorPrimary)
        }
        initEvent()
    }

    private fun initEvent() {
        binding.apply {
            toolbar.left {
                finish()
            }
            join.setOnClickListener {
                KeyboardUtil.hideKeyboard(binding.etVerificationCode)
                // Since code is null at any other length, only six-character input passes; "12345"
                // leaves code null and the click does nothing.
                if (!code.isNullOrBlank() && (code?.length ?: 0) >= 6) {
                    showLoading()
                    val flow = viewModel.bindShareFamilyByCode(1, code!!)
                    lifecycleScope.launch {
                        repeatOnLifecycle(Lifecycle.State.CREATED) {
                            flow.collect { response ->
                                if (response.state != NetState.LOADING) dismissLoading()
                                when (response.state) {
                                    NetState.LOADING -> { }
                                    NetState.SUCCESS -> {
                                        // data is parsed as a JSON string; when data is null,
                                        // homeId is null and the activity stays open.
                                        val homeId = response.data?.let { JSONObject(it).getInt("home_id") }
                                        if (homeId != null) {
                                            setResult(Activity.RESULT_OK, Intent().apply {
                                                // The caller reads the joined home id under the key
                                                // "homeId".
                                                putExtra("homeId",  homeId)
                                            })
                                            finish()
                                        }
                                    }
                                    else -> {
                                        response.state.message?.let { showToast(it) }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            etVerificationCode.setOnTextChangedListener {
                if (it.length == 6) {
                    code = it
                    join.isEnabled = true
                    join.alpha = 1f
                } else {
                    code = null
                    join.isEnabled = false
                    join.alpha = 0.4f
                }
            }
        }
    }

}

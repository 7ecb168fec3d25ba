package com.belderix.mxapp.page.mine.ui

import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Lifecycle
import com.belderix.lib.api.mine.vm.UserViewModel
import com.belderix.lib_http.response.NetState
import com.belderix.lib_router_api.MxRouter
import com.belderix.mxapp.base.MXBusinessApplication
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.dialog.MXDialog
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.LoginManager
import com.belderix.mxapp.base.utils.NightModeManager
import com.belderix.mxapp.base.utils.launchAndCollectIn
import com.belderix.mxapp.page.mine.R
import com.belderix.mxapp.page.mine.databinding.ActivitySystemSettingBinding
import com.belderix.mxapp.page.mine.utils.MineManager

/**
 * Settings screen whose rows open other routed screens, and whose logout row asks for confirmation
 * before calling the view model and sending the user to the login guide.
 */
class SystemSettingActivity: MXBusinessActivity<ActivitySystemSettingBinding>() {

    /**
     * viewModels() ties the view model to this activity, so the logout flow it returns is
     * collected within this screen's lifecycle.
     */
    private val viewModel: UserViewModel by viewModels()

    override fun getLayoutBinding(): ActivitySystemSettingBinding {
        return ActivitySystemSettingBinding.inflate(layoutInflater)
    }

    /**
     * Night-mode visibility is decided before the other rows get their listeners, while the row's
     * label is filled later in onResume.
     */
    override fun onInit() {
        checkViewState()
        initEvent()
    }

    /**
     * When night mode is unsupported, the row is hidden and gets no click listener, so it can
     * never open the night-mode screen.
     */
    private fun checkViewState() {
        if (MineManager.isSupportNightMode()) {
            binding.nightMode.setOnClickListener {
                MxRouter.build("/page/mine/NightModeActivity").navigation(this)
            }
        } else {
            binding.nightMode.visibility = View.GONE
        }
    }

    private fun initEvent() {
        binding.modifyPwd.setOnClickListener {
            // The mode extra of 2 is read by the routed login screen, which decides what that
            // value means.
            MxRouter.build("/page_account/LoginActivity")
                .withInt("mode", 2)
                .navigation(this)
        }

        binding.toolbar.left { onBackPressed() }

        binding.logout.setOnClickListener {
            MXDialog.Builder(this).title(getString(R.string.mx_tips))
                .content(getString(R.string.mx_logout_alert_des))
                .leftButton(getString(R.string.mx_cancel)) { alertDialog, _ ->
                    alertDialog.cancel()
                }
                .rightButton(getString(R.string.mx_confirm)) { alertDialog, _ ->
                    alertDialog.cancel()
                    // Collection runs while the activity is at least CREATED, so a result that
                    // arrives while the screen is stopped but not destroyed is still handled.
                    viewModel.logout().launchAndCollectIn(this@SystemSettingActivity, Lifecycle.State.CREATED) { response ->
                        when (response.state.status) {
                            NetState.Status.LOADING -> {
                                loading(true)
                            }
                            NetState.Status.SUCCESS -> {
                                loading(false)
                                val data = response.data
                                if (!data.isNullOrEmpty()) {
                                    // The parsed value is discarded, and only a non-empty body
                                    // reaches the parser, so a null or empty body skips this step.
                                    JsonUtil.fromJson(data, Any::class.java)
                                }
                                // The token is removed before all activities are finished, and the
                                // login guide starts with FLAG_ACTIVITY_NEW_TASK because the
                                // existing activities are being closed.
                                LoginManager.removeToken()
                                MXBusinessApplication.mxBusinessApp.finishAllActivity()
                                MxRouter.build("/page_start/LoginGuideActivity").addFlag(Intent.FLAG_ACTIVITY_NEW_TASK).navigation(this@SystemSettingActivity)
                            }
                            // A filtered response only hides the loading state, so the user stays
                            // logged in on this screen.
                            NetState.Status.FILTER -> {
                                loading(false)
                                val data = response.data
                                if (!data.isNullOrEmpty()) {
                                    JsonUtil.fromJson(data, Any::class.java)
                                }
                            }
                            // An error ends the same way as success: the local token is cleared
                            // and the user is sent to the login guide even though the server call
                            // failed.
                            NetState.Status.ERROR -> {
                                loading(false)
                                LoginManager.removeToken()
                                MXBusinessApplication.mxBusinessApp.finishAllActivity()
                                MxRouter.build("/page_start/LoginGuideActivity").addFlag(Intent.FLAG_ACTIVITY_NEW_TASK).navigation(this@SystemSettingActivity)
                            }
                            else -> {}
                        }
                    }
                }.create().show()
        }

        binding.deleteAccount.setOnClickListener {
            MxRouter.build("/page/mine/DeleteAccountConfirmActivity").navigation(this)
        }
    }

    /**
     * The label is refreshed on every resume, so a mode picked on the night-mode screen shows once
     * the user comes back.
     */
    override fun onResume() {
        super.onResume()
        if (MineManager.isSupportNightMode()) {
            initNightMode()
        }
    }

    private fun initNightMode() {
        // Any mode other than YES or NO, such as following the system, falls to the system label.
        when(NightModeManager.getCurrentMode()) {
            AppCompatDelegate.MODE_NIGHT_YES -> {
                binding.nightMode.setContent(getString(R.string.mx_dark_mode))
            }
            AppCompatDelegate.MODE_NIGHT_NO -> {
                binding.nightMode.setContent(getString(R.string.mx_normal_mode))
            }
            else -> {
                binding.nightMode.setContent(getString(R.string.mx_system))
            }
        }
    }
}

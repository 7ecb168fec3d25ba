/*
 * Account-deletion confirmation screen: tapping the next button opens a bottom dialog whose
 * confirm item closes the dialog and asks UserViewModel to delete the account. The request's flow
 * is consumed through loadFlow, whose State callbacks toggle the loading indicator. On success,
 * login data is cleared, every activity is finished and the login guide opens in a new task. The
 * error path shows a toast only when the base activity's onException does not handle the code.
 */
package com.belderix.mxapp.page.mine.ui

import android.content.Intent
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.belderix.lib.api.mine.vm.UserViewModel
import com.belderix.lib_router_api.Messenger
import com.belderix.lib_router_api.MxRouter
import com.belderix.mxapp.base.MXBusinessApplication
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.dialog.BottomDialog
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.LoginManager
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.base.utils.loadFlow
import com.belderix.mxapp.page.mine.R
import com.belderix.mxapp.page.mine.databinding.ActivityDeleteAccountConfirmBinding

/**
 *@name DeleteAccountConfirmActivity
 *@remark 注销页面
 */
class DeleteAccountConfirmActivity : MXBusinessActivity<ActivityDeleteAccountConfirmBinding>() {

    private val viewModel: UserViewModel by viewModels()

    /**
     * Built lazily on the first tap and then reused, so cancelDialog cancels the same instance
     * that was shown.
     */
    private val bottomDialog: AlertDialog by lazy {
        BottomDialog(this)
            .title(getString(R.string.mx_account_del_title))
            .addItem(getString(R.string.mx_account_del_confirm)) { _, _ ->
                cancelDialog()
                // The dialog is cancelled first, and only then does the deletion request start.
                deleteAccount()
            }
            .create()
    }

    override fun getLayoutBinding(): ActivityDeleteAccountConfirmBinding {
        return ActivityDeleteAccountConfirmBinding.inflate(layoutInflater)
    }

    override fun onInit() {
        initView()
        initEvent()
    }

    private fun initView() {
        // The button background is built from the app's configured theme color, so it follows
        // AppConfigManager rather than a fixed resource.
        binding.next.background =
            generateShape(ContextCompat.getColor(applicationContext, AppConfigManager.appColorRes), 44)
    }

    private fun initEvent() {
        binding.toolbar.left {
            onBackPressed()
        }

        binding.next.setOnClickListener {
            bottomDialog.show()
        }
    }

    /**
     * 取消对话框
     */
    private fun cancelDialog() {
        bottomDialog.cancel()
    }

    private fun deleteAccount(){
        // loadFlow ties collection to this activity; each emitted state is routed to the matching
        // callback below.
        viewModel.deleteAccount().loadFlow(this){

            // Success order matters: login data is cleared before all activities finish, and
            // navigation adds FLAG_ACTIVITY_NEW_TASK because the existing activities are being
            // torn down.
            State(
                loading = { loading(true) },
                success = { res ->
                    loading(false)
                    if (!res.isNullOrEmpty()) {
                        JsonUtil.fromJson(res, Any::class.java)
                    }
                    showToast(getString(R.string.mx_del_success))
                    LoginManager.clearAll()
                    MXBusinessApplication.mxBusinessApp.finishAllActivity()
                    Messenger.navigation(
                        MxRouter.build("/page_start/LoginGuideActivity").addFlag(Intent.FLAG_ACTIVITY_NEW_TASK),
                        this@DeleteAccountConfirmActivity,
                    )
                },
                filter = { code, message, data ->
                    loading(false)
                    if (!data.isNullOrEmpty()) {
                        JsonUtil.fromJson(data, Any::class.java)
                    }
                },
                error = { code, msg, data ->
                    loading(false)
                    if (!onException(code)) {
                        // The message is shown only when onException returns false for this code.
                        showToast(msg.toString())
                    }
                }
            )

        }
    }
}

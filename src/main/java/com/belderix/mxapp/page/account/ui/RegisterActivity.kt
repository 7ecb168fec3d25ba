package com.belderix.mxapp.page.account.ui

import com.belderix.lib_router_api.MxRouter
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.page.account.consts.KEY_MODE
import com.belderix.mxapp.page.account.consts.MODE_REGISTER
import com.belderix.mxapp.page.account.databinding.ActivityRegisterBinding

class RegisterActivity : MXBusinessActivity<ActivityRegisterBinding>() {

    /**
     * Uses the activity's own layoutInflater and attaches the result to no parent.
     */
    override fun getLayoutBinding(): ActivityRegisterBinding {
        return ActivityRegisterBinding.inflate(layoutInflater)
    }

    /**
     * Registering is the verification-code flow of the sign-in screen: it checks the account,
     * sends the code and ends in PasswordActivity.
     */
    override fun onInit() {
        MxRouter.build("/page_account/LoginActivity").withInt(KEY_MODE, MODE_REGISTER).navigation(this)
        finish()
    }
}

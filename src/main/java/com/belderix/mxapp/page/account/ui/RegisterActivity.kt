package com.belderix.mxapp.page.account.ui

import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.page.account.databinding.ActivityRegisterBinding

class RegisterActivity : MXBusinessActivity<ActivityRegisterBinding>() {

    /**
     * Uses the activity's own layoutInflater and attaches the result to no parent.
     */
    override fun getLayoutBinding(): ActivityRegisterBinding {
        return ActivityRegisterBinding.inflate(layoutInflater)
    }

    override fun onInit() {
        TODO("Not yet implemented")
    }
}

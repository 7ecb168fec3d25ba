/*
 * Screen that inflates its layout through view binding and, when onInit runs, wires the toolbar's
 * left action to close the activity.
 */
package com.belderix.mxapp.ui

import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.databinding.ActivityAppStateBinding

class AppStateActivity : MXBusinessActivity<ActivityAppStateBinding>() {

    override fun getLayoutBinding(): ActivityAppStateBinding {
        return ActivityAppStateBinding.inflate(layoutInflater)
    }

    override fun onInit() {
        inject()
    }

    private fun inject() {
        binding.toolbar.left {
            finish()
        }
    }
}

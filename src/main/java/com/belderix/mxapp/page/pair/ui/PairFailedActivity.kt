/*
 * Shows why a pairing attempt failed. It takes the device icon URL and name from the intent and
 * maps the "state" PairState extra to a step title and a detail message. The toolbar back action
 * and the confirm button both just go back.
 */
package com.belderix.mxapp.page.pair.ui

import coil.load
import com.belderix.lib.api.pair.consts.PairState
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.page.pair.R
import com.belderix.mxapp.page.pair.databinding.ActivityPairFailedBinding
import androidx.core.content.ContextCompat

class PairFailedActivity : MXBusinessActivity<ActivityPairFailedBinding>() {
    override fun getLayoutBinding(): ActivityPairFailedBinding =
        ActivityPairFailedBinding.inflate(layoutInflater)

    override fun onInit() {
        binding.toolbar.left {
            onBackPressed()
        }
        val color = ContextCompat.getColor(applicationContext, AppConfigManager.getAppColorRes())
        // Tints the confirm button with the app's configured theme color so it matches other
        // branded screens.
        binding.tvConfirm.setBtnBackgroundColor(color)
        binding.tvConfirm.setOnClickListener {
            onBackPressed()
        }
        initView()
    }

    private fun initView() {
        val icon = intent.getStringExtra("icon")
        binding.icon.load(icon)
        val name = intent.getStringExtra("name")
        binding.name.text = name
        // Callers must put a PairState under "state"; a missing or different value makes this cast
        // throw.
        val state = intent.getSerializableExtra("state") as PairState
        // Each state names the step that failed. START and any state not listed share the
        // connection texts, and GET_QUADRUPLES and SYNCING share the same config detail text.
        when (state) {
            PairState.PAIR_STATE_START -> {
                binding.tvFailedStep.text = getString(R.string.mx_ble_connect_failed)
                binding.tvFailedDetail.text = getString(R.string.mx_provision_connect_fail)
            }
            PairState.PAIR_STEP_GET_QUADRUPLES -> {
                binding.tvFailedStep.text = getString(R.string.mx_mesh_config_failed)
                binding.tvFailedDetail.text = getString(R.string.mx_provision_config_fail)
            }
            PairState.PAIR_STEP_SET_WIFI -> {
                binding.tvFailedStep.text = getString(R.string.mx_setting_wifi_failed)
                binding.tvFailedDetail.text = getString(R.string.mx_provision_wifi_fail)
            }
            PairState.SYNCING -> {
                binding.tvFailedStep.text = getString(R.string.mx_sync_fail)
                binding.tvFailedDetail.text = getString(R.string.mx_provision_config_fail)
            }
            PairState.BINDING -> {
                binding.tvFailedStep.text = getString(R.string.mx_account_bind_fail)
                binding.tvFailedDetail.text = getString(R.string.mx_provision_bind_fail)
            }
            else -> {
                binding.tvFailedStep.text = getString(R.string.mx_ble_connect_failed)
                binding.tvFailedDetail.text = getString(R.string.mx_provision_connect_fail)
            }
        }
    }
}

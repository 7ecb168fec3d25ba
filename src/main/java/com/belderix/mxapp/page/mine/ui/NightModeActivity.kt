/*
 * Lets the user choose light, night or follow-system display mode and apply it through a save
 * action. The activity keeps two values: oldNightMode, the mode last read or saved, and
 * newNightMode, the pending choice set by the switch and the two mode rows. switchNightMode only
 * redraws the check marks, and the switch on first load; nothing is applied until saveNightMode
 * hands the pending mode to NightModeManager. Leaving with unsaved changes opens a three-option
 * popup instead of closing.
 */
package com.belderix.mxapp.page.mine.ui

import android.os.Build
import androidx.core.view.isVisible
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.utils.NightModeManager
import com.belderix.mxapp.base.widget.CommonPopWindow
import com.belderix.mxapp.page.mine.R
import com.belderix.mxapp.page.mine.databinding.ActivityNightModeBinding

class NightModeActivity : MXBusinessActivity<ActivityNightModeBinding>() {
    /**
     * Mode codes: -1 follows the system, 1 is light, 2 is night; comparing the two fields detects
     * unsaved changes.
     */
    private var oldNightMode = -1
    private var newNightMode = -1


    override fun getLayoutBinding() = ActivityNightModeBinding.inflate(layoutInflater)

    override fun onInit() {
        initEvent()
        oldNightMode = NightModeManager.getCurrentMode()
        newNightMode = oldNightMode
        // Passing true makes the switch match the loaded mode, which user actions never need
        // because they set the switch themselves.
        switchNightMode(oldNightMode, true)
    }

    private fun initEvent() {
        binding.apply {
            // Turning the switch off restores the saved manual mode, or light (1) if the saved
            // mode was -1; turning it on sets -1. For example, saved 2 with the switch off gives
            // 2.
            modeChangeWithSystem.setOnCheckChangeListener { isChecked, _ ->
                manualSelect.isVisible = !isChecked
                nightMode.isVisible = !isChecked
                lightMode.isVisible = !isChecked
                // -1 means following the system setting
                newNightMode =
                    if (!isChecked) if (oldNightMode == -1) 1 else oldNightMode else -1
                switchNightMode(newNightMode, false)
            }

            nightMode.setOnClickListener {
                newNightMode = 2
                switchNightMode(2, false)
            }

            lightMode.setOnClickListener {
                newNightMode = 1
                switchNightMode(1, false)
            }

            toolbar.left { onBackPressed() }
            toolbar.right { saveNightMode() }

        }
    }

    private fun switchNightMode(mode: Int, isNeedRefreshSwitchUI: Boolean = false) {
        when (mode) {
            1 -> {
                if (isNeedRefreshSwitchUI) {
                    binding.modeChangeWithSystem.isChecked = false
                }
                binding.lightMode.setImageIcon(R.drawable.ic_successful)
                binding.nightMode.setImageIcon("")
            }
            2 -> {
                if (isNeedRefreshSwitchUI) {
                    binding.modeChangeWithSystem.isChecked = false
                }
                binding.nightMode.setImageIcon(R.drawable.ic_successful)
                binding.lightMode.setImageIcon("")
            }
            else -> {
                if (isNeedRefreshSwitchUI) {
                    binding.modeChangeWithSystem.isChecked = true
                }
            }
        }
    }

    private fun saveNightMode() {
        // Only API 29 (Q) and later can save; older devices get a toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Copying new into old after applying makes a later back press close without the
            // popup.
            if (oldNightMode != newNightMode) {
                NightModeManager.changeMode(newNightMode)
                NightModeManager.init(newNightMode)
                oldNightMode = newNightMode
            }
        } else {
            showToast(getString(R.string.mx_low_version_not_support))
        }
    }

    override fun onBackPressed() {
        if (oldNightMode == newNightMode) {
            finish()
        } else {
            showPopWindow()
        }
    }

    private fun showPopWindow() {
        // The first option saves then closes, the second discards and closes, and cancel stays on
        // the screen.
        CommonPopWindow(this).title(getString(R.string.mx_exit_not_saved))
            .textOne(getString(R.string.mx_saved_exit)) {
                saveNightMode()
                it.dismiss()
                finish()
            }
            .textTwo(getString(R.string.mx_exit)) {
                it.dismiss()
                finish()
            }
            .textCancel(getString(R.string.mx_cancel)) {
                it.dismiss()
            }.show(binding.root)
    }
}

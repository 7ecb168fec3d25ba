/*
 * Full-screen, undimmed loading overlay that plays a Lottie animation; callers build it once, then
 * pair show() with dismiss().
 */
package com.belderix.mxapp.base.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.WindowManager

import androidx.appcompat.app.AlertDialog

import com.belderix.mxapp.base.R
import com.belderix.mxapp.base.databinding.DialogLottieLoadingBinding

class LottieLoadingDialog(context: Context) {

    private lateinit var binding: DialogLottieLoadingBinding

    /**
     * binding is assigned here, before init calls initView.
     */
    private val dialog: AlertDialog = AlertDialog.Builder(context).create().apply {
        binding = DialogLottieLoadingBinding.inflate(LayoutInflater.from(context))
        setView(binding.root)
    }

    init {
        initView()
    }

    private fun initView() {
        dialog.window?.decorView?.background = ColorDrawable(Color.TRANSPARENT)
        dialog.window?.setDimAmount(0f)
        // The window attributes are resized to fill the screen, then written back through
        // setAttributes so the window applies the new size.
        dialog.window?.attributes
            ?.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
            }
            ?.let {
                dialog.window?.attributes = it
            }
        binding.lottie.setAnimation(R.raw.anima_loading)
        // Neither back presses nor outside taps close it; only dismiss() does.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
    }

    fun show() {
        // The animation starts just before the dialog appears, on every call to show().
        binding.lottie.playAnimation()
        dialog.show()
    }

    fun dismiss() {
        this.dialog.cancel()
    }
}

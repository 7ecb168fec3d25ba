/*
 * Shows a small, centered, non-cancelable dialog that reports a submit in progress with a spinning
 * icon, then switches to a success state. The constructor builds the window and one rotation
 * animator. setType toggles between the two views, starts or cancels that animator, and returns
 * the dialog so calls can chain. dismiss cancels a running animation before closing.
 */
package com.belderix.mxapp.page.feedback.dialog

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.animation.Animation
import com.belderix.mxapp.base.utils.dp2px
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.page.feedback.R
import com.belderix.mxapp.page.feedback.databinding.DialogSubmitLoadingBinding

class SubmitLoadingDialog(context: Context) : Dialog(context, 0) {

    private val binging: DialogSubmitLoadingBinding
    private val anim: ObjectAnimator

    init {
        val window = window
        // Window features must be requested before setContentView, or Android throws.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        binging = DialogSubmitLoadingBinding.inflate(LayoutInflater.from(context))
        setContentView(binging.root)
        window?.setBackgroundDrawable(
            generateShape(
                context.getColor(R.color.global_background_forth),
                10
            )
        )
        // The dialog is a fixed 120dp square, and dimAmount 0 leaves the screen behind it
        // undarkened.
        window!!.attributes = window.attributes.apply {
            width = 120.dp2px()
            height = 120.dp2px()
            gravity = Gravity.CENTER
            dimAmount = 0f
        }
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        // The icon rotates from 0 to 359 degrees once per second and repeats forever; stopping at
        // 359 rather than 360 avoids drawing the same angle twice where the loops join.
        anim = ObjectAnimator.ofFloat(binging.loading, "rotation", 0f, 359f).apply {
            duration = 1000
            repeatCount = Animation.INFINITE
        }
    }

    fun setType(type: SubmitLoadingType): SubmitLoadingDialog {
        when (type) {
            SubmitLoadingType.LOADING -> {
                binging.apply {
                    loading.visibility = View.VISIBLE
                    success.visibility = View.GONE
                    tvDesc.text = context.getString(R.string.mx_submit)
                }
                // The isStarted guard keeps a repeated LOADING call from restarting the spin from
                // 0.
                if (!anim.isStarted)anim.start()
            }
            SubmitLoadingType.SUCCESS -> {
                binging.apply {
                    loading.visibility = View.GONE
                    success.visibility = View.VISIBLE
                    tvDesc.text = context.getString(R.string.mx_submit_success)
                }
                if (anim.isRunning)anim.cancel()
            }
        }
        return this
    }

    enum class SubmitLoadingType {
        LOADING, SUCCESS
    }

    /**
     * The animator repeats infinitely, so it is cancelled here or it would keep running after the
     * dialog closes.
     */
    override fun dismiss() {
        if (anim.isRunning) anim.cancel()
        super.dismiss()
    }
}

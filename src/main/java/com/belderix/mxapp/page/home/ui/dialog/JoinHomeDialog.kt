/*
 * Builds a bottom-anchored dialog offering two ways to join a home, by invite code or by QR code,
 * plus a cancel button. The layout is attached and styled at construction. setListener stores a
 * callback and returns the same instance for chaining, and create returns the dialog for the
 * caller to show.
 */
package com.belderix.mxapp.page.home.ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.belderix.mxapp.base.utils.ShapeRadius
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.page.home.R
import com.belderix.mxapp.page.home.databinding.DialogJoinHomeBinding

class JoinHomeDialog(context: Context) {
    private val binding: DialogJoinHomeBinding = DialogJoinHomeBinding.inflate(
        LayoutInflater.from(context)
    )
    private val dialog: AlertDialog = AlertDialog.Builder(context).create().also {
        it.setView(binding.root)
    }
    /**
     * Called with the dialog and 0 for invite code or 1 for QR code. These buttons do not close
     * the dialog themselves, so the listener decides whether to.
     */
    private var joinListener: ((AlertDialog, Int) -> Unit)? = null

    init {
        initView()
        initEvent()
    }

    private fun initView() {
        dialog.window?.decorView?.background = ColorDrawable(Color.TRANSPARENT)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val window = dialog.window?.attributes?.apply {
            // A width of -1 fills the parent width, and the height is left at the window's
            // default.
            width = -1
            gravity = Gravity.BOTTOM
        }
        dialog.window?.attributes = window
        binding.rootView.background = generateShape(
            dialog.context.getColor(R.color.global_background_forth),
            ShapeRadius(leftTop = 20, rightTop = 20, leftBottom = 0, rightBottom = 0)
        )
    }

    private fun initEvent() {
        binding.inviteCode.setOnClickListener {
            joinListener?.invoke(dialog, 0)
        }
        binding.qrcode.setOnClickListener {
            joinListener?.invoke(dialog, 1)
        }
        binding.cancel.setOnClickListener {
            dialog.cancel()
        }
    }

    fun setListener(listener: ((AlertDialog, Int) -> Unit)): JoinHomeDialog {
        joinListener = listener
        return this
    }

    fun create(): AlertDialog {
        return dialog
    }
}

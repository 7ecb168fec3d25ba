/*
 * Shows a bottom-anchored picker for switching a member between the admin and user roles, with a
 * selection icon that reflects the current role. Tapping a row only reports the chosen role, 1 for
 * admin and 2 for user, to the listener along with this dialog. The icons change only when refresh
 * is called with the new role. show and cancel just forward to the wrapped dialog.
 */
package com.belderix.mxapp.page.home.ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import coil.load
import com.belderix.mxapp.base.R
import com.belderix.mxapp.base.utils.ShapeRadius
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.page.home.databinding.DialogMemberRoleSwitchBinding

class MemberRoleSwitchDialog(private val context: Context, private var currentRole: Int) {

    private val dialog: AlertDialog = AlertDialog.Builder(context).create()

    private val binding: DialogMemberRoleSwitchBinding =
        DialogMemberRoleSwitchBinding.inflate(LayoutInflater.from(dialog.context))

    private var switchListener: ((MemberRoleSwitchDialog, Int) -> Unit)? = null

    init {
        dialog.setView(binding.root)
        initView()
        initEvent()
    }

    private fun initView() {
        dialog.window?.decorView?.background = ColorDrawable(Color.TRANSPARENT)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val window = dialog.window?.attributes?.apply {
            width = -1
            gravity = Gravity.BOTTOM
        }
        dialog.window?.attributes = window
        binding.rootView.background = generateShape(
            context.getColor(R.color.global_background_forth),
            ShapeRadius(leftTop = 20, rightTop = 20, leftBottom = 0, rightBottom = 0)
        )
        // Role 2 marks the user row as selected, and any other value, not only 1, marks the admin
        // row.
        binding.ivAdminSelect.load(if (currentRole == 2) R.drawable.ic_round_unselected else R.drawable.ic_round_selected)
        binding.ivUserSelect.load(if (currentRole == 2) R.drawable.ic_round_selected else R.drawable.ic_round_unselected)
    }

    private fun initEvent() {
        binding.admin.setOnClickListener {
            // currentRole is not updated here, so a caller that wants the icons to move must call
            // refresh.
            switchListener?.invoke(this, 1)
        }
        binding.user.setOnClickListener {
            switchListener?.invoke(this, 2)
        }
    }

    /**
     * Stores the role and redraws both icons with the same rule as initView, so refresh(2) selects
     * the user row.
     */
    fun refresh(role: Int) {
        this.currentRole = role
        binding.ivAdminSelect.load(if (currentRole == 2) R.drawable.ic_round_unselected else R.drawable.ic_round_selected)
        binding.ivUserSelect.load(if (currentRole == 2) R.drawable.ic_round_selected else R.drawable.ic_round_unselected)
    }

    fun setSwitchListener(listener: ((MemberRoleSwitchDialog, Int) -> Unit)): MemberRoleSwitchDialog {
        switchListener = listener
        return this
    }

    fun show() {
        dialog.show()
    }

    fun cancel() {
        dialog.cancel()
    }
}

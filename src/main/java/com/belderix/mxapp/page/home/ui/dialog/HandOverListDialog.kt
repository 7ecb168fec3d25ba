/*
 * Builds a bottom-anchored dialog listing members whose role is not 0, sized to the list and
 * styled with rounded top corners. Construction inflates the layout, attaches it to the dialog,
 * then sizes the window and fills the list. create only hands back the dialog, so the caller must
 * show it. Tapping a member cancels the dialog and then passes that member to the optional
 * callback.
 */
package com.belderix.mxapp.page.home.ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.belderix.lib.api.device.bean.MemberBean
import com.belderix.mxapp.base.R
import com.belderix.mxapp.base.utils.ShapeRadius
import com.belderix.mxapp.base.utils.dp2px
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.page.home.adapter.HandOverMemberListAdapter
import com.belderix.mxapp.page.home.databinding.DialogHandOverListBinding

class HandOverListDialog(
    private val context: Context,
    private val list: List<MemberBean>,
    private var sendVerification: ((MemberBean) -> Unit)? = null
) {

    /**
     * Members with role 0 are left out, and both the sizing and the list use this filtered list
     * rather than the original.
     */
    private var filter: List<MemberBean> = list.filter { it.role != 0 }

    private val dialog: AlertDialog = AlertDialog.Builder(context).create()

    private val binding: DialogHandOverListBinding = DialogHandOverListBinding.inflate(
        LayoutInflater.from(dialog.context)
    )

    private val adapter by lazy {
        HandOverMemberListAdapter().also { adapter ->
            adapter.setItemClickListener {
                dialog.cancel()
                sendVerification?.invoke(it)
            }
        }
    }

    init {
        dialog.setView(binding.root)
        initView()
        initEvent()
    }

    private fun initView() {
        // Height grows by 80 dp per row plus 67 dp, so 3 members give 307 dp; from 5 members on it
        // stays at 467 dp, the value 5 rows would reach.
        val height = if (filter.size < 5) {
            (filter.size * 80 + 67).dp2px()
        } else {
            467.dp2px()
        }
        dialog.window?.decorView?.background = ColorDrawable(Color.TRANSPARENT)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val window = dialog.window?.attributes?.apply {
            // A width of -1 makes the window as wide as its parent.
            width = -1
            this.height = height
            gravity = Gravity.BOTTOM
        }
        dialog.window?.attributes = window
        binding.rootView.background = generateShape(
            context.getColor(R.color.global_background_forth),
            ShapeRadius(leftTop = 20, rightTop = 20, leftBottom = 0, rightBottom = 0)
        )
        binding.rvMembers.layoutManager = LinearLayoutManager(context)
        binding.rvMembers.adapter = adapter
        adapter.setMembers(filter)
    }

    private fun initEvent() {
        binding.close.setOnClickListener {
            dialog.cancel()
        }
    }

    fun create(): AlertDialog {
        return dialog
    }
}

/*
 * Shows a dialog anchored to the bottom of the screen that lists a group's switch properties in a
 * vertical list. It reuses the device dialog's layout binding and styling. Switch taps go straight
 * to the adapter's listener with the position and the property. The edit icon closes the dialog
 * and then runs the detail callback, while the exit icon only closes it.
 */
package com.belderix.mxapp.base.device.ui

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.belderix.mxapp.base.bean.PropertyBean
import com.belderix.mxapp.base.device.R
import com.belderix.mxapp.base.device.adapter.GroupSwitchAdapter
import com.belderix.mxapp.base.device.databinding.DialogDeviceSwitchBinding
import com.belderix.mxapp.base.utils.VerticalMaxLineLinearLayoutManager
import com.belderix.mxapp.base.utils.dp2px
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.base.widget.RVLinearItemDecorationSpace

class GroupSwitchDialog(val context: Context, val name: String, val propList: List<PropertyBean>) {
    private val dialog = AlertDialog.Builder(context).create()
    /**
     * Inflated with the dialog's own context rather than the one passed in, so the views take the
     * dialog's theme.
     */
    private val binding = DialogDeviceSwitchBinding.inflate(LayoutInflater.from(dialog.context))
    /**
     * Created when init assigns it to the list, so setSwitchListener always reaches an adapter
     * that already exists.
     */
    private val adapter: GroupSwitchAdapter by lazy {
        GroupSwitchAdapter(propList)
    }
    private var detailClickListener: (() -> Unit)? = null

    init {
        dialog.setView(binding.root)
        // Makes the window background transparent so that the shape set on rootView below is the
        // visible background.
        dialog.window?.setBackgroundDrawable(ColorDrawable(0))
        dialog.window?.attributes = dialog.window?.attributes?.apply { gravity = Gravity.BOTTOM }
        binding.rootView.background = generateShape(context.getColor(R.color.global_background_forth), 20)
        binding.switchList.layoutManager = VerticalMaxLineLinearLayoutManager(context, 2)
        binding.switchList.addItemDecoration(RVLinearItemDecorationSpace(dp2px(24)))
        binding.switchList.adapter = adapter
        binding.deviceName.text = name

        binding.ivEdit.setOnClickListener {
            dialog.dismiss()
            detailClickListener?.invoke()
        }

        binding.ivExit.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Passes the listener straight to the adapter instead of storing it in a field, and returns
     * this for chaining.
     */
    fun setSwitchListener(listener: (pos: Int, propBean: PropertyBean) -> Unit): GroupSwitchDialog {
        adapter.setItemSwitchListener(listener)
        return this
    }

    fun setClickDetailListener(listener: () -> Unit): GroupSwitchDialog {
        detailClickListener = listener
        return this
    }

    fun show() {
        dialog.show()
    }

    val isShowing: Boolean get() = dialog.isShowing
}

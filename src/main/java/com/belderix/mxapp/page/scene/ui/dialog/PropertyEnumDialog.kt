/*
 * Shows a dialog listing the enum options of one property and hands the chosen option back through
 * `block`. The constructor builds the `AlertDialog`, copies the property's spec map into
 * `dataTypes`, sizes the window from that count, and wires the buttons. The adapter's callback
 * stores each pick in `value`; `value` stays null until that callback fires. Confirm passes
 * `value` to `block` and closes the dialog, while cancel only closes it. Callers obtain the built
 * dialog from `create()` and show it themselves.
 */
package com.belderix.mxapp.page.scene.ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.belderix.mxapp.base.R
import com.belderix.mxapp.base.bean.PropertyBean
import com.belderix.mxapp.base.utils.dp2px
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.base.utils.getScreenWidth
import com.belderix.mxapp.page.scene.adapter.ActionEnumAdapterV2
import com.belderix.mxapp.page.scene.databinding.DialogPropertyEnumBinding
import com.belderix.mxapp.scene.util.formatInt

class PropertyEnumDialog(
    private val context: Context,
    private val propertyBean: PropertyBean,
    private val block: (Any?) -> Unit
) {
    private var binding: DialogPropertyEnumBinding
    private val dialog: AlertDialog
    private val dataTypes = arrayListOf<Spec>()

    private var value: Any? = null

    private val adapter by lazy {
        ActionEnumAdapterV2 {
            this.value = it
        }
    }

    init {
        dialog = AlertDialog.Builder(context).create()
        binding = DialogPropertyEnumBinding.inflate(LayoutInflater.from(dialog.context))
        dialog.setView(binding.root, 0, 0, 0, 10.dp2px())
        initView()
        initEvent()
        // Runs after `initView()`, so `dataTypes` is already filled by `adapt()`. The adapter then
        // gets the list and the property's current value.
        adapter.setData(dataTypes)
        adapter.value = formatInt(propertyBean.value)
    }

    private fun initView() {
        // Must run before the height is worked out, because the height depends on
        // `dataTypes.size`. For example, 3 options give 60*3+127 = 307dp, and 4 or more give a
        // fixed 367dp.
        adapt()
        // Grow with the number of options, capped at the height of four rows
        val height = if (dataTypes.size <= 4) (60 * dataTypes.size + 127).dp2px() else 367.dp2px()
        dialog.window?.decorView?.background = ColorDrawable(Color.TRANSPARENT)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.attributes?.run {
            width = getScreenWidth() - 20.dp2px()
            this.height = height
            gravity = Gravity.NO_GRAVITY
            // `verticalMargin` is a fraction of the window, so 10dp is divided by the screen
            // height in pixels.
            verticalMargin = 10.dp2px().toFloat() / context.resources.displayMetrics.heightPixels
            dialog.window?.attributes = this
        }
        binding.rootView.background =
            generateShape(context.getColor(R.color.global_background_forth), 16)
        binding.title.text = propertyBean.name
        binding.rvActions.run {
            this.layoutManager = LinearLayoutManager(this@PropertyEnumDialog.context)
            this.adapter = this@PropertyEnumDialog.adapter
        }
    }

    private fun adapt() {
        (propertyBean.dataType?.specs as Map<*, *>?)?.run {
            dataTypes.clear()
            for ((k, v) in this) {
                dataTypes.add(Spec(k.toString(), v.toString()))
            }
        }
    }

    private fun initEvent() {
        binding.cancel.setOnClickListener {
            dialog.cancel()
        }
        binding.confirm.setOnClickListener {
            // Passes whatever the adapter last reported, before the dialog is cancelled.
            block.invoke(value)
            dialog.cancel()
        }
    }

    fun create(): AlertDialog {
        return this.dialog
    }

    data class Spec(val key: String, val value: String)
}

/*
 * Builds a bottom-anchored action sheet: callers add text items with click handlers, set a title,
 * then take the AlertDialog from create() and show it. Items are appended to the list adapter, and
 * their handlers are kept in a map keyed by item text; a tapped item runs its handler and cancels
 * the dialog. The cancel view also cancels it.
 */
package com.belderix.mxapp.base.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager

import com.belderix.mxapp.base.R
import com.belderix.mxapp.base.adapter.BottomDialogAdapter
import com.belderix.mxapp.base.databinding.DialogBottomBinding
import com.belderix.mxapp.base.utils.ShapeRadius
import com.belderix.mxapp.base.utils.generateShape

class BottomDialog(private val context: Context) {
    /**
     * Lazy because the click listener refers to eventMap and dialog, which are declared below; it
     * is first touched in initView, after both exist.
     */
    private val adapter: BottomDialogAdapter by lazy {
        BottomDialogAdapter(context).apply {
            setItemClickListener { item, i ->
                val action = eventMap[item]
                if (action != null) {
                    action.invoke(item, i)
                    dialog.cancel()
                }
            }
        }
    }

    private val eventMap = HashMap<String, ((String, Int) -> Unit)?>()
    private lateinit var binding: DialogBottomBinding
    /**
     * binding is assigned inside this initializer, so it is ready when the init block runs.
     */
    private val dialog: AlertDialog = AlertDialog.Builder(context).create().apply {
        binding = DialogBottomBinding.inflate(LayoutInflater.from(context))
        setView(binding.root)
    }

    init {
        initView()
        initEvent()
    }

    private fun initView() {
        dialog.window?.decorView?.background = ColorDrawable(Color.TRANSPARENT)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val attributes = dialog.window?.attributes
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes?.gravity = Gravity.BOTTOM
        dialog.window?.attributes = attributes
        binding.rootView.background = generateShape(
            context.getColor(R.color.global_background_forth),
            ShapeRadius(
                20,
                20,
                0,
                0
            )
        )
        binding.rvActions.layoutManager = LinearLayoutManager(context)
        binding.rvActions.adapter = adapter
    }

    private fun initEvent() {
        binding.cancel.setOnClickListener {
            dialog.cancel()
        }
    }

    fun addItem(content: String, clickListener: ((String, Int) -> Unit)?): BottomDialog {
        eventMap[content] = clickListener
        adapter.appendData(content)
        return this
    }

    fun title(title: String?): BottomDialog {
        binding.title.text = title
        return this
    }

    fun create(): AlertDialog {
        return dialog
    }
}

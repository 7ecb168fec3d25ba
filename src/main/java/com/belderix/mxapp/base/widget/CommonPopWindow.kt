/*
 * A bottom sheet style popup that fills the screen and shows a title, two option texts and a
 * cancel text, set up through chainable setters that each store a text and an optional click
 * callback. Click listeners are attached once in init and read the stored callbacks only at click
 * time, so setters work before or after show. Each callback receives the popup itself, and the
 * listeners never dismiss it, so the caller decides when to close it.
 */
package com.belderix.mxapp.base.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.belderix.mxapp.base.R
import com.belderix.mxapp.base.databinding.PopWindowCommonBinding
import com.belderix.mxapp.base.utils.ShapeRadius
import com.belderix.mxapp.base.utils.generateShape

class CommonPopWindow(context: Context) : PopupWindow() {

    /**
     * Inflated without a parent so the root can become the popup content view.
     */
    private val binding = PopWindowCommonBinding.inflate(LayoutInflater.from(context),null,false)

    private var textOneClick: ((CommonPopWindow) -> Unit)? = null
    private var textTwoClick: ((CommonPopWindow) -> Unit)? = null
    private var textCancelClick: ((CommonPopWindow) -> Unit)? = null

    init {
        contentView = binding.root

        // Both dimensions match parent so the dim background covers the whole window, not just the
        // content.
        width = LinearLayout.LayoutParams.MATCH_PARENT
        height = LinearLayout.LayoutParams.MATCH_PARENT
        // Without clipping the popup may extend past the screen edges, so the dim can also cover
        // system bar areas.
        isClippingEnabled = false
        // Focusable lets the popup take key input, so the back key closes it.
        isFocusable = true

        // Semi-transparent dim behind the popup content
        setBackgroundDrawable(ColorDrawable(0x66000000))
        // Touches that land outside the popup's bounds close it.
        isOutsideTouchable = true

        binding.llRoot.background =
            generateShape(context.getColor(R.color.global_background_forth), ShapeRadius(20, 20, 0, 0))

        initEvent()
    }

    private fun initEvent() {

        binding.tvOne.setOnClickListener {
            textOneClick?.invoke(this)
        }

        binding.tvTwo.setOnClickListener {
            textTwoClick?.invoke(this)
        }

        binding.cancel.setOnClickListener {
            textCancelClick?.invoke(this)
        }
    }

    fun title(title: String): CommonPopWindow {
        binding.title.text = title
        return this@CommonPopWindow
    }

    /**
     * Passing null clears any earlier callback, so that text then ignores clicks; textTwo and
     * textCancel behave the same way.
     */
    fun textOne(text: String, onClick: ((CommonPopWindow) -> Unit)?): CommonPopWindow {
        binding.tvOne.text = text
        textOneClick = onClick
        return this
    }

    fun textTwo(text: String, onClick: ((CommonPopWindow) -> Unit)?): CommonPopWindow {
        binding.tvTwo.text = text
        textTwoClick = onClick
        return this
    }

    fun textCancel(text: String, onClick: ((CommonPopWindow) -> Unit)?): CommonPopWindow {
        binding.cancel.text = text
        textCancelClick = onClick
        return this
    }

    fun show(view: View) {
        showAtLocation(view, Gravity.BOTTOM, 0, 0)
    }
}

/*
 * A placeholder view with an icon and a message, set from XML attributes at construction or from
 * chainable setters afterwards. init must run before initAttrs because initAttrs writes into the
 * binding.
 */
package com.belderix.mxapp.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import coil.load
import com.belderix.mxapp.base.R
import com.belderix.mxapp.base.databinding.EmptyViewBinding

class EmptyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Set in init before anything reads it.
     */
    private lateinit var binding: EmptyViewBinding

    init {
        init()
        initAttrs(attrs)
    }

    private fun init() {
        binding = EmptyViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun initAttrs(attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.EmptyView)
        val contentText = array.getString(R.styleable.EmptyView_ev_content)
        binding.content.text = contentText
        // A drawable from XML is loaded through Coil, the same loader the icon setter uses.
        val iconRes = array.getDrawable(R.styleable.EmptyView_ev_icon)

        iconRes?.let {
            binding.icon.load(it)
        }

        // The -1 default is never applied, since -1 is also a real colour (white) and the hasValue
        // check below is what decides.
        val iconColor = array.getColor(R.styleable.EmptyView_ev_icon_color, -1)

        // No tint unless the attribute is set.
        if (array.hasValue(R.styleable.EmptyView_ev_icon_color)) {
            binding.iconLayer.setColorFilter(iconColor)
        }
        // Releases the typed array; no attribute may be read after this.
        array.recycle()
    }

    fun content(content: String): EmptyView {
        binding.content.text = content
        return this
    }

    fun icon(icon: Int): EmptyView {
        binding.icon.load(icon)
        return this@EmptyView
    }

    /**
     * The tint goes on the separate icon layer, not on the image loaded by icon.
     */
    fun setIconColor(color: Int): EmptyView {
        binding.iconLayer.setColorFilter(color)
        return this@EmptyView
    }

}

/*
 * A single-line text view that scrolls its text as a marquee by default, or cuts it with an end
 * ellipsis when isMarquee is false. TextView runs its marquee only while focused, so isFocused is
 * overridden to report focus whenever the marquee is on.
 */
package com.belderix.mxapp.base.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.belderix.mxapp.base.R

class MarqueeTextView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null,
                                                defStyleAttr: Int = 0) : AppCompatTextView(context, attr, defStyleAttr) {


    /**
     * Fixed once init reads the attribute; there is no setter.
     */
    private var isOpenMarquee = true

    init {
        maxLines = 1
        isSingleLine = true

        val array = context.obtainStyledAttributes(attr, R.styleable.MarqueeTextView)

        isOpenMarquee = array.getBoolean(R.styleable.MarqueeTextView_isMarquee, true)
        array.recycle()

        if (isOpenMarquee) {
            ellipsize = TextUtils.TruncateAt.MARQUEE
            // -1 makes the marquee repeat forever.
            marqueeRepeatLimit = -1
            isFocusable = true
            isFocusableInTouchMode = true
        } else {
            ellipsize = TextUtils.TruncateAt.END
        }

    }

    // Reporting focus keeps the marquee scrolling without real focus
    override fun isFocused(): Boolean {
        return isOpenMarquee
    }
}

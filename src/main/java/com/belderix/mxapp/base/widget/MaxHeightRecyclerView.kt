/*
 * A RecyclerView that limits its measured height to a maximum set in XML or by setMaxHeight; zero
 * or a negative value turns the limit off. onMeasure swaps the height spec for an AT_MOST spec
 * capped at that maximum.
 */
package com.belderix.mxapp.base.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.belderix.mxapp.base.R

class MaxHeightRecyclerView @JvmOverloads constructor(context: Context,
                                                      attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    private var maxHeight = -1

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView)
        // The dimension is in pixels and getDimension's float is truncated to Int.
        maxHeight =
            array.getDimension(R.styleable.MaxHeightRecyclerView_rv_max_height, -1f).toInt()
        array.recycle()
    }

    fun setMaxHeight(height: Int) {
        this.maxHeight = height
        // Remeasure so the new limit takes effect right away.
        requestLayout()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        var heightSpec = heightSpec
        if (maxHeight > 0) {
            // For a 300 px maximum, a parent offering EXACTLY 500 becomes AT_MOST 300, and an
            // UNSPECIFIED parent such as a scroll view also becomes AT_MOST 300, so short content
            // still wraps.
            val limit = if (MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED) maxHeight
                else minOf(maxHeight, MeasureSpec.getSize(heightSpec))
            heightSpec = MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST)
        }
        super.onMeasure(widthSpec, heightSpec)
    }
}

package com.belderix.mxapp.base.utils

import android.content.Context
import android.graphics.Rect
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical LinearLayoutManager whose wrap_content height stops at maxLine rows; the rest scroll.
 * Each row counts with its decorations and margins. An exact height from the parent wins.
 */
class VerticalMaxLineLinearLayoutManager(
    context: Context,
    private val maxLine: Int
) : LinearLayoutManager(context, VERTICAL, false) {

    override fun setMeasuredDimension(childrenBounds: Rect, wSpec: Int, hSpec: Int) {
        // Only the rows laid out for measuring count: with 6 rows of 50px and maxLine 4 the
        // bounds shrink to 200px, while 3 rows keep their 150px.
        if (maxLine in 1 until childCount) {
            var rowsHeight = 0
            for (i in 0 until maxLine) {
                val child = getChildAt(i) ?: break
                val params = child.layoutParams as RecyclerView.LayoutParams
                rowsHeight += getDecoratedMeasuredHeight(child) + params.topMargin + params.bottomMargin
            }
            childrenBounds.bottom = childrenBounds.top + rowsHeight
        }
        super.setMeasuredDimension(childrenBounds, wSpec, hSpec)
    }
}

package com.belderix.mxapp.base.widget

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Puts space pixels between neighbouring items of a LinearLayoutManager list, none before the
 * first or after the last. orientation is the list's, RecyclerView.VERTICAL or HORIZONTAL.
 */
class RVLinearItemDecorationSpace(
    private val space: Int,
    private val orientation: Int = RecyclerView.VERTICAL
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The gap goes before every item but the first.
        if (parent.getChildLayoutPosition(view) <= 0) return
        when {
            orientation == RecyclerView.VERTICAL -> outRect.top = space
            parent.layoutDirection == View.LAYOUT_DIRECTION_RTL -> outRect.right = space
            else -> outRect.left = space
        }
    }
}

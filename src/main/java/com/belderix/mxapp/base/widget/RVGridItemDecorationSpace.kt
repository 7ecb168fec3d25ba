package com.belderix.mxapp.base.widget

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Spacing for a vertical GridLayoutManager or StaggeredGridLayoutManager list: horizontalSpace
 * pixels between columns and verticalSpace pixels between rows, none along the outer edges. The
 * column gaps are split so that every column keeps the same width.
 */
class RVGridItemDecorationSpace(
    private val horizontalSpace: Int,
    private val verticalSpace: Int = horizontalSpace
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildLayoutPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val spanCount: Int
        val spanIndex: Int
        val spanSize: Int
        val firstRow: Boolean
        when (val manager = parent.layoutManager) {
            is GridLayoutManager -> {
                val params = view.layoutParams as GridLayoutManager.LayoutParams
                spanCount = manager.spanCount
                spanIndex = params.spanIndex
                spanSize = params.spanSize
                firstRow = manager.spanSizeLookup.getSpanGroupIndex(position, spanCount) == 0
            }
            is StaggeredGridLayoutManager -> {
                val params = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
                spanCount = manager.spanCount
                spanIndex = if (params.isFullSpan) 0 else params.spanIndex
                spanSize = if (params.isFullSpan) spanCount else 1
                // Staggered rows are not aligned; the first spanCount items start the columns.
                firstRow = position < spanCount
            }
            else -> {
                spanCount = 1
                spanIndex = 0
                spanSize = 1
                firstRow = position == 0
            }
        }
        // Each cell gives up the same total width: with 3 columns and 12px, the columns take
        // 0+8, 4+4 and 8+0.
        outRect.left = spanIndex * horizontalSpace / spanCount
        outRect.right = horizontalSpace - (spanIndex + spanSize) * horizontalSpace / spanCount
        if (!firstRow) outRect.top = verticalSpace
    }
}

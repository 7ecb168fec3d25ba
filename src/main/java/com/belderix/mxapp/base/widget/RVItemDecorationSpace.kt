package com.belderix.mxapp.base.widget

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Adds the same spacing on the given sides to every item; a null side leaves that edge of outRect
 * unchanged.
 */
class RVItemDecorationSpace(
    val left: Int? = null,
    val right: Int? = null,
    val top: Int? = null,
    val bottom: Int? = null
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        top?.let { outRect.top = it }
        bottom?.let { outRect.bottom = it }
        left?.let { outRect.left = it }
        right?.let { outRect.right = it }
    }
}

package com.belderix.mxapp.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import kotlin.math.max

/**
 * Lays its children out left to right, starting a new row when the next child no longer fits,
 * up to setMaxLines rows; children past the last row are not shown. Child margins are honoured.
 * The children can come from XML or from an adapter.
 */
class FlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Creates and binds one view per item.
     */
    abstract class Adapter<VH : ViewHolder> {
        abstract fun onCreateViewHolder(parent: ViewGroup?): VH

        abstract fun onBindViewHolder(holder: VH, position: Int)

        abstract fun getItemCount(): Int
    }

    abstract class ViewHolder(val itemView: View)

    /**
     * Setting it replaces all children with a freshly created and bound view for each item, so
     * set it again after the items change.
     */
    var adapter: Adapter<*>? = null
        set(value) {
            field = value
            removeAllViews()
            value?.let { addItems(it) }
        }

    private var maxLines = Int.MAX_VALUE

    /**
     * The children of each shown row, from the last measure.
     */
    private val rows = ArrayList<List<View>>()

    fun setMaxLines(maxLines: Int) {
        this.maxLines = maxLines
        requestLayout()
    }

    private fun <VH : ViewHolder> addItems(adapter: Adapter<VH>) {
        for (position in 0 until adapter.getItemCount()) {
            val holder = adapter.onCreateViewHolder(this)
            adapter.onBindViewHolder(holder, position)
            addView(holder.itemView)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxRowWidth = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            Int.MAX_VALUE
        } else {
            MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        }
        rows.clear()
        var row = ArrayList<View>()
        var rowWidth = 0
        var rowHeight = 0
        var contentWidth = 0
        var contentHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val params = child.layoutParams as MarginLayoutParams
            val width = child.measuredWidth + params.leftMargin + params.rightMargin
            val height = child.measuredHeight + params.topMargin + params.bottomMargin
            // A child wider than the row still gets a row of its own.
            if (row.isNotEmpty() && rowWidth + width > maxRowWidth) {
                rows.add(row)
                contentWidth = max(contentWidth, rowWidth)
                contentHeight += rowHeight
                row = ArrayList()
                rowWidth = 0
                rowHeight = 0
                if (rows.size >= maxLines) break
            }
            row.add(child)
            rowWidth += width
            rowHeight = max(rowHeight, height)
        }
        if (row.isNotEmpty()) {
            rows.add(row)
            contentWidth = max(contentWidth, rowWidth)
            contentHeight += rowHeight
        }
        setMeasuredDimension(
            resolveSize(contentWidth + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(contentHeight + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val shown = HashSet<View>()
        var top = paddingTop
        for (row in rows) {
            var left = paddingLeft
            var rowHeight = 0
            for (child in row) {
                val params = child.layoutParams as MarginLayoutParams
                val childLeft = left + params.leftMargin
                val childTop = top + params.topMargin
                child.layout(
                    childLeft,
                    childTop,
                    childLeft + child.measuredWidth,
                    childTop + child.measuredHeight
                )
                left = childLeft + child.measuredWidth + params.rightMargin
                rowHeight = max(rowHeight, child.measuredHeight + params.topMargin + params.bottomMargin)
                shown.add(child)
            }
            top += rowHeight
        }
        // Children past maxLines get an empty frame, so they draw nothing.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child !in shown) child.layout(0, 0, 0, 0)
        }
    }

    override fun checkLayoutParams(p: LayoutParams?): Boolean = p is MarginLayoutParams

    override fun generateDefaultLayoutParams(): LayoutParams =
        MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams =
        MarginLayoutParams(context, attrs)

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams = MarginLayoutParams(p)
}

/*
 * A LinearLayout that fills a rounded rectangle with a solid color and draws its children clipped
 * to that shape. The color and corner radius come from the Shapeable attributes once at
 * construction. onSizeChanged rebuilds the clip path for the new bounds, and dispatchDraw paints
 * the fill, clips, and then draws the children.
 */
package com.belderix.lib_widget.shapeable

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.LinearLayout
import com.belderix.lib_widget.R

class ShapeableLinearLayout(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : LinearLayout(context, attrs, defStyleAttr) {

    private var mRadius = 0
    /**
     * -0x1 is the ARGB int 0xFFFFFFFF, opaque white, used when no solid attribute is set.
     */
    private var mSolid = -0x1
    private val path = Path()
    private lateinit var paint: Paint

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.Shapeable)
        mSolid = typedArray.getColor(R.styleable.Shapeable_solid, -0x1)
        // The radius is stored in dp as an integer and converted to pixels here, e.g. 10 at
        // density 2 gives 20px.
        mRadius = dp2px(typedArray.getInt(R.styleable.Shapeable_radius, 0))
        typedArray.recycle()
    }

    /**
     * 初始化画笔
     */
    private fun initPaint() {
        // Clears the ViewGroup default flag that marks the view as drawing nothing of its own.
        setWillNotDraw(false)
        paint = Paint()
        paint.color = mSolid
        paint.isAntiAlias = true
        paint.isDither = true
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Resetting first keeps the shape from the previous size out of the new path.
        path.reset()
        path.addRoundRect(RectF(0F, 0F, measuredWidth.toFloat(), measuredHeight.toFloat()), mRadius.toFloat(), mRadius.toFloat(), Path.Direction.CW)
    }

    /**
     * The fill is drawn unclipped, then the clip is applied so the children cannot paint outside
     * the rounded corners.
     */
    override fun dispatchDraw(canvas: Canvas) {
        canvas.drawRoundRect(RectF(0F, 0F, measuredWidth.toFloat(), measuredHeight.toFloat()), mRadius.toFloat(), mRadius.toFloat(), paint)
        canvas.clipPath(path)
        super.dispatchDraw(canvas)
    }

    private fun dp2px(dp: Int): Int {
        val scale = context.resources.displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }

    /**
     * Kept below the property initializers so they run first and do not overwrite the attribute
     * values.
     */
    init {
        initAttrs(context, attrs)
        initPaint()
    }
}

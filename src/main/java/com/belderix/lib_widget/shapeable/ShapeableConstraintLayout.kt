/*
 * A ConstraintLayout that fills a rounded rectangle with a solid color and clips its children to
 * the same shape. The fill color and corner radius are read once from the Shapeable attributes at
 * construction. onSizeChanged rebuilds the clip path to match the new bounds. dispatchDraw then
 * paints the fill, applies the clip and draws the children inside it.
 */
package com.belderix.lib_widget.shapeable

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.belderix.lib_widget.R

class ShapeableConstraintLayout(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var mRadius = 0
    /**
     * -0x1 is the ARGB int 0xFFFFFFFF, opaque white, used when no solid attribute is given.
     */
    private var mSolid = -0x1
    private val path = Path()
    private lateinit var paint: Paint

    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.Shapeable)
        mSolid = typedArray.getColor(R.styleable.Shapeable_solid, -0x1)
        // The radius is read as a plain integer in dp; for example, 8 at density 3 gives 24px
        // (24.5 truncated).
        val mRadiusDp = typedArray.getInt(R.styleable.Shapeable_radius, 0)
        mRadius = dp2px(mRadiusDp)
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
        // The path is reset so that the shape from the previous size does not accumulate.
        path.reset()
        path.addRoundRect(RectF(0F, 0F, measuredWidth.toFloat(), measuredHeight.toFloat()), mRadius.toFloat(), mRadius.toFloat(), Path.Direction.CW)
    }


    /**
     * The background is drawn before the clip is applied, then the children are drawn inside the
     * clipped area.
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
     * Placed after the property initializers so they cannot overwrite the values read here.
     */
    init {
        initAttrs(context, attrs)
        initPaint()
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
}

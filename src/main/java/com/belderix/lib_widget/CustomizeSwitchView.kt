/*
 * A two-state toggle drawn entirely on the canvas: a rounded track with a circular knob that sits
 * at the left end when unchecked and at the right end when checked. The constructor reads the four
 * colors from XML attributes and installs a click handler. onMeasure then fixes the size and
 * derives the radii and knob centers that onDraw uses together with the checked flag. Both a click
 * and an assignment to isChecked update the flag, request a redraw and then notify the
 * check-change listener. The chained color setters can replace the colors at any time.
 */
package com.belderix.lib_widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes

class CustomizeSwitchView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, def: Int = 0) : View(context, attributeSet, def) {

    /**
     * Both draw methods read this flag; it is changed only by the click handler and the isChecked
     * setter.
     */
    private var checked = false

    private lateinit var outerPaint: Paint
    private lateinit var innerPaint: Paint

    /**
     * Receives the new state and the view; while null, state changes are not reported to anyone.
     */
    private var checkChangeListener: ((Boolean, View) -> Unit)? = null

    //外半径
    private var outRadius = 0

    //内半径
    private var innerRadius = 0
    /**
     * Knob center x when unchecked; the next field is the center x when checked and innerDy is the
     * center y. All three stay 0 until onMeasure runs.
     */
    private var innerDx = 0
    private var innerCheckedDx = 0
    private var innerDy = 0

    private var normalOutBgColor = NORMAL_OUTER_BG_COLOR
    private var normalInnerBgColor = NORMAL_INNER_BG_COLOR
    private var checkedOutBgColor = CHECKED_OUTER_BG_COLOR
    private var checkedInnerBgColor = CHECKED_INNER_BG_COLOR

    init {
        outerPaint = Paint().apply {
            isDither = true
            isAntiAlias = true
            style = Paint.Style.FILL
        }
        innerPaint = Paint().apply {
            isDither = true
            isAntiAlias = true
            style = Paint.Style.FILL
        }
        // The def constructor argument is not passed on here, so any attribute absent from
        // attributeSet falls back to the companion defaults.
        initAttr(context, attributeSet)
        inject()
    }

    private fun initAttr(context: Context, attributeSet: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.CustomizeSwitchView)
        normalOutBgColor = typedArray.getColor(R.styleable.CustomizeSwitchView_cs_normal_outer_bg, NORMAL_OUTER_BG_COLOR)
        normalInnerBgColor = typedArray.getColor(R.styleable.CustomizeSwitchView_cs_normal_inner_bg, NORMAL_INNER_BG_COLOR)
        checkedOutBgColor = typedArray.getColor(R.styleable.CustomizeSwitchView_cs_checked_outer_bg, CHECKED_OUTER_BG_COLOR)
        checkedInnerBgColor = typedArray.getColor(R.styleable.CustomizeSwitchView_cs_checked_inner_bg, CHECKED_INNER_BG_COLOR)
        // The TypedArray must be recycled once the colors are copied out.
        typedArray.recycle()
    }

    private fun inject() {
        // The flag is flipped and the redraw is requested before the listener runs, so the
        // listener always receives the new value.
        setOnClickListener {
            checked = !checked
            invalidate()
            checkChangeListener?.invoke(checked, it)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        val widWidthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)
        // An exact size is used as given; wrap_content and unbounded specs get the 44dp default,
        // e.g. 88px at density 2 (44*2+0.5=88.5, truncated).
        val width = when (widWidthMode) {
            MeasureSpec.EXACTLY -> {
                widthSpecSize
            }
            MeasureSpec.AT_MOST,
            MeasureSpec.UNSPECIFIED -> {
                DEFAULT_WIDTH.dp2px()
            }
            else -> {
                0
            }
        }

        val heightWidthMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSpecSize = MeasureSpec.getSize(heightMeasureSpec)
        val height = when (heightWidthMode) {
            MeasureSpec.EXACTLY -> {
                heightSpecSize
            }
            MeasureSpec.AT_MOST,
            MeasureSpec.UNSPECIFIED -> {
                DEFAULT_HEIGHT.dp2px()
            }
            else -> {
                0
            }
        }

        // At 52x88px (density 2): outRadius=26, innerRadius=(52-16)/2=18, innerDx=8+18=26,
        // innerCheckedDx=88-8-18=62, innerDy=26, leaving a 4dp gap around the knob.
        outRadius = height / 2
        innerRadius = (height - 8.dp2px()) / 2
        innerDx = 4.dp2px() + innerRadius
        innerCheckedDx = width - 4.dp2px() - innerRadius
        innerDy = outRadius

        setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawOuter(canvas)
        drawInner(canvas)
    }

    /**
     * Passing a listener here replaces the toggle handler installed by inject, so clicks would
     * stop changing the state.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
    }

    private fun drawOuter(canvas: Canvas) {
        if (checked) {
            outerPaint.color = checkedOutBgColor
        } else {
            outerPaint.color = normalOutBgColor
        }
        // With the corner radius at half the height, both ends become semicircles whenever the
        // width is at least the height.
        canvas.drawRoundRect(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat(), outRadius.toFloat(), outRadius.toFloat(), outerPaint)
    }

    private fun drawInner(canvas: Canvas) {
        if (checked) {
            innerPaint.color = checkedInnerBgColor
        } else {
            innerPaint.color = normalInnerBgColor
        }
        canvas.drawCircle((if (checked) innerCheckedDx else innerDx).toFloat(), innerDy.toFloat(), innerRadius.toFloat(), innerPaint)
    }

    private fun Int.dp2px(): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5f rounds to the nearest pixel before toInt truncates.
        return (this * scale + 0.5f).toInt()
    }

    companion object {
        /**
         * Sizes in dp, converted with dp2px when onMeasure uses them.
         */
        private const val DEFAULT_WIDTH = 44
        private const val DEFAULT_HEIGHT = 26

        private val NORMAL_OUTER_BG_COLOR: Int = Color.parseColor("#DEDEDE")
        private const val NORMAL_INNER_BG_COLOR: Int = Color.WHITE
        private val CHECKED_OUTER_BG_COLOR: Int = Color.parseColor("#13B7F9")
        private const val CHECKED_INNER_BG_COLOR: Int = Color.WHITE
    }


    fun setOnCheckChangeListener(listener: (Boolean, View) -> Unit) {
        this.checkChangeListener = listener
    }

    /**
     * Setting it notifies the listener even when the value is unchanged.
     */
    var isChecked: Boolean
        get() = checked
        set(value) {
            checked = value
            this.invalidate()
            this.checkChangeListener?.invoke(checked, this)
        }

    /**
     * Each setter resolves a color resource and returns this for chaining; the new color appears
     * on the next draw, because these setters do not call invalidate.
     */
    fun normalOuterBgColorId(@ColorRes res: Int): CustomizeSwitchView {
        normalOutBgColor = context.getColor(res)
        return this
    }

    fun normalInnerBgColorId(@ColorRes res: Int): CustomizeSwitchView {
        normalInnerBgColor = context.getColor(res)
        return this
    }

    fun checkedOuterBgColorId(@ColorRes res: Int): CustomizeSwitchView {
        checkedOutBgColor = context.getColor(res)
        return this
    }

    fun checkedInnerBgColorId(@ColorRes res: Int): CustomizeSwitchView {
        checkedInnerBgColor = context.getColor(res)
        return this
    }
}

/*
 * A custom View that draws a rounded background, a rounded progress bar over it and centered text
 * on top. Attributes are read first and then copied into the paints, so the constructor must call
 * initAttr before initPaint. onMeasure stores the padded bounds in rectF for the background and
 * text. The progress bar derives its own bounds from width and height each time it is drawn. The
 * setters only update stored state and return this for chaining.
 */
package com.belderix.mxapp.base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt

import com.belderix.mxapp.base.R
import com.belderix.mxapp.base.utils.dp2px

class ProgressButton : View {
    private lateinit var bgPaint: Paint
    private lateinit var textPaint: TextPaint
    private lateinit var progressPaint: Paint
    private var radius: Float = 0f
    private var bgColor: Int = -1
    private var progressColor: Int = -1
    private var text: String = ""
    private var textColor: Int = -1
    private var rectF = RectF()

    /**
     * Stays in 0..100 through setProgress and starts half full until it is set.
     */
    private var progress = 50;

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Order matters: initPaint reads bgColor, progressColor and textColor, which initAttr
        // fills in.
        initAttr(attrs)
        initPaint()
    }

    private fun initPaint() {
        bgPaint = Paint().apply {
            isDither = true
            isAntiAlias = true
            style = Paint.Style.FILL
            color = bgColor
        }

        // Copies the background paint's dither, antialias and fill settings, then changes only the
        // color.
        progressPaint = Paint(bgPaint).apply {
            color = progressColor
        }

        textPaint = TextPaint().apply {
            color = textColor
            textSize = dp2px(17).toFloat()
            textAlign = Paint.Align.CENTER
        }

    }


    private fun initAttr(attrs: AttributeSet?) {

        context.obtainStyledAttributes(attrs, R.styleable.ProgressButton).apply {
            radius = getDimension(R.styleable.ProgressButton_pb_radius, 0f)
            bgColor = getColor(R.styleable.ProgressButton_pb_bg_color, DEFAULT_BG_COLOR)
            progressColor = getColor(R.styleable.ProgressButton_pb_progress_color, DEFAULT_PROGRESS_COLOR)
            text = getString(R.styleable.ProgressButton_pb_text) ?: ""
            textColor = getColor(R.styleable.ProgressButton_pb_text_color,context.getColor(R.color.global_background_fifth))

            recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val defaultWidthSize = suggestedMinimumWidth
        val defaultHeightSize = suggestedMinimumHeight
        var finalWidthSize = 0
        var finalHeightSize = 0

        when (MeasureSpec.getMode(widthMeasureSpec)) {
            MeasureSpec.EXACTLY -> {
                finalWidthSize = MeasureSpec.getSize(widthMeasureSpec)
            }
            // AT_MOST takes the whole offered size and does not wrap the content, so wrap_content
            // fills the available space.
            MeasureSpec.AT_MOST -> {
                finalWidthSize = MeasureSpec.getSize(widthMeasureSpec)
            }
            MeasureSpec.UNSPECIFIED -> {
                // With no constraint, the size is raised to at least the suggested minimum from
                // the background or minWidth.
                finalWidthSize = maxOf(MeasureSpec.getSize(widthMeasureSpec), defaultWidthSize)
            }
        }

        when (MeasureSpec.getMode(heightMeasureSpec)) {
            MeasureSpec.EXACTLY -> {
                finalHeightSize = MeasureSpec.getSize(heightMeasureSpec)
            }
            MeasureSpec.AT_MOST -> {
                finalHeightSize = MeasureSpec.getSize(heightMeasureSpec)
            }
            MeasureSpec.UNSPECIFIED -> {
                val size = MeasureSpec.getSize(heightMeasureSpec)
                finalHeightSize = maxOf(size, defaultHeightSize)
            }
        }

        setMeasuredDimension(finalWidthSize, finalHeightSize)
        // Inset by padding on every side, and rebuilt on each measure pass for use by the
        // background and the text.
        rectF = RectF(
            paddingStart.toFloat(),
            paddingTop.toFloat(),
            (finalWidthSize - paddingEnd).toFloat(),
            (finalHeightSize - paddingBottom).toFloat()
        )
    }

    override fun onDraw(canvas: Canvas) {
        // Draw order sets the layering: the background first, the progress bar over it, and the
        // text over both.
        super.onDraw(canvas)
        drawBackground(canvas)
        drawProgress(canvas)
        drawText(canvas)
    }


    private fun drawBackground(canvas: Canvas) {
        canvas.drawRoundRect(rectF, radius, radius, bgPaint)
    }

    private fun drawText(canvas: Canvas) {
        val fontMetrics = textPaint.fontMetrics
        // Centers the text box vertically. For example, with top -20 and bottom 5, the offset is
        // 25/2 - 5 = 7.5, so the baseline is centerY + 7.5.
        val baseLine = rectF.centerY() + ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom)
        canvas.drawText(text, rectF.centerX(), baseLine, textPaint)
    }

    private fun drawProgress(canvas: Canvas) {
        val myWidth = width - paddingStart.toFloat() - paddingEnd
        var progressWidth = myWidth * (progress / 100f)
        // The bar is kept at least two radii wide so its rounded ends fit. For example, with a
        // width of 300, progress 1 and radius 8, the 3px result becomes 16.
        progressWidth = if (progressWidth < radius * 2) {
            radius * 2
        } else {
            progressWidth
        }
        // Uses the current width and height instead of rectF, so its bounds follow the view size
        // at draw time.
        val progressRectF = RectF(
            paddingStart.toFloat(),
            paddingTop.toFloat(), paddingStart + progressWidth,
            (height - paddingBottom).toFloat()
        )
        canvas.drawRoundRect(progressRectF, radius, radius, progressPaint)
    }


    fun setProgress(progress: Int): ProgressButton {
        // Clamps the input to 0..100, so -5 is stored as 0 and 150 is stored as 100. The value is
        // only stored here and takes effect at the next onDraw.
        this.progress =  when {
            progress<0->{
                0
            }
            progress>100->{
                100
            }
            else->progress
        }
        return this
    }

    fun setText(text: String?): ProgressButton {
        this.text = text ?: ""
        return this
    }

    fun setProgressColor(@ColorInt color: Int): ProgressButton {
        // Writes straight to the paint, so the progressColor field keeps its attribute value.
        this.progressPaint.color = color
        return this
    }


    companion object {
        private val DEFAULT_BG_COLOR = Color.parseColor("#1a13B7F9")
        private val DEFAULT_PROGRESS_COLOR = Color.parseColor("#ff13b7f9")
    }
}

/*
 * Draws a square view with a round image inside a ring, and a colored arc over the ring that shows
 * progress from 0 to a maximum. XML attributes are read once in init into fields and Paint
 * objects, and the setters change those fields or paints. onMeasure squares the view and works out
 * the center, the image size and the ring rectangles. onDraw then uses these to paint the image or
 * background circle, the full ring and the progress arc, in that order. execute animates progress
 * from 0 up to the maximum and then resets it to 0.
 */
package com.belderix.lib_widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.annotation.ColorRes
import kotlin.math.min

class CircleImageProgressView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : View(context, attrs, defStyleAttr) {

    companion object {
        private val DEFAULT_PROGRESS_COLOR = Color.parseColor("#aabbcc")
        /**
         * Inset in pixels of the ring from every edge of the view; onMeasure also subtracts it
         * once from the circle size.
         */
        private const val DEFAULT_PROGRESS_GAP = 10
        private const val DEFAULT_PROGRESS_WIDTH = 3f
        /**
         * Passed as the raw default to getDimension, so it is used as pixels, not dp.
         */
        private const val DEFAULT_PROGRESS_IMAGE_GAP = 30f
        private const val DEFAULT_PROGRESS_PROGRESS_COLOR = Color.WHITE
        private const val DEFAULT_MAX_PROGRESS = 100
        private const val TAG = "CircleProgressImageView"
    }

    /**
     * 图片
     */
    private var drawable: Drawable? = null

    /**
     * 圆形/方形
     */
    private var mDrawablePaint: Paint? = null
    private var mDrawableBackgroundPaint: Paint? = null

    /**
     * 正常进度
     */
    private var mProgressNormalPaint: Paint? = null
    /**
     * Both rectangles stay null until onMeasure runs; the draw methods dereference them with !!,
     * so they rely on measurement happening before drawing.
     */
    private var progressRectF: RectF? = null
    private var normalRingRectF: RectF? = null

    /**
     * 进度
     */
    private var mProgressPaint: Paint? = null
    private var progress: Int = 0

    /**
     * 图片背景颜色
     */
    private var mBackgroundColor = DEFAULT_PROGRESS_PROGRESS_COLOR
    private var mBackgroundPaint: Paint? = null

    /**
     * 圆形view的宽高
     */
    private var imageWidth = 0
    /**
     * Half the measured square side, in whole pixels; this is both the x and y of the circle's
     * center.
     */
    private var center = 0
    /**
     * 图片到圆环的边距
     */
    private var progressImageGap = DEFAULT_PROGRESS_IMAGE_GAP
    //扇形width
    private var progressWidth = DEFAULT_PROGRESS_WIDTH
    private var normalProgressWidth = DEFAULT_PROGRESS_WIDTH

    /**
     * Diameter of the background circle, derived in onMeasure; imageWidth is either this value or
     * half of it.
     */
    private var mCircleDrawableWidth = 0
    private var maxProgress = DEFAULT_MAX_PROGRESS
    private var progressBackgroundColor = DEFAULT_PROGRESS_PROGRESS_COLOR
    private var progressColor = DEFAULT_PROGRESS_PROGRESS_COLOR
    /**
     * 是否包含背景，设置true会显示一个圆形背景
     */
    private var containsBackground = false

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {

        val a = getContext().obtainStyledAttributes(attrs, R.styleable.CircleProgressImageView)
        //图片
        drawable = a.getDrawable(R.styleable.CircleProgressImageView_android_src)
        //最大进度
        maxProgress = a.getInt(R.styleable.CircleProgressImageView_android_max, maxProgress)
        //当前进度
        progress = a.getInt(R.styleable.CircleProgressImageView_android_progress, progress)
        // 颜色设置
        progressColor = a.getColor(R.styleable.CircleProgressImageView_progressColor,
            DEFAULT_PROGRESS_COLOR
        )
        progressBackgroundColor = a.getColor(
            R.styleable.CircleProgressImageView_progressBackgroundColor,
            DEFAULT_PROGRESS_PROGRESS_COLOR
        )
        //进度宽度设置
        progressWidth =
            a.getDimension(R.styleable.CircleProgressImageView_progressWidth, dp2px(context,2).toFloat())
        // When the attributes are absent, the arc defaults to 2dp and the base ring to 1dp, so the
        // DEFAULT_PROGRESS_WIDTH initial values are replaced here.
        normalProgressWidth = a.getDimension(R.styleable.CircleProgressImageView_normalProgressWidth, dp2px(context,1).toFloat())
        progressImageGap = a.getDimension(
            R.styleable.CircleProgressImageView_progressImageGap, DEFAULT_PROGRESS_IMAGE_GAP
        )
        //是否需要背景
        containsBackground = a.getBoolean(
            R.styleable.CircleProgressImageView_containsBackground, false
        )
        a.recycle()

        //初始化画笔
        //图片
        mDrawablePaint = Paint().apply {
            isAntiAlias = true
        }
        //正常进度
        mProgressNormalPaint = Paint().apply {
            this.isAntiAlias = true
            this.isDither = true
            this.style = Paint.Style.STROKE
            this.strokeWidth = normalProgressWidth
            this.color = progressBackgroundColor
        }
        //进度
        mProgressPaint = Paint(mProgressNormalPaint).apply {
            this.color = progressColor
            this.strokeWidth = progressWidth
        }
        //圆形背景
        mDrawableBackgroundPaint = Paint().apply {
            this.isAntiAlias = true
            this.isDither = true
            this.style = Paint.Style.FILL
            this.color = progressBackgroundColor
        }
        //图片的背景
        mBackgroundPaint = Paint().apply {
            this.isAntiAlias = true
            this.isDither = true
            this.style = Paint.Style.FILL
            this.color = mBackgroundColor
        }

        drawable.getBitmapFromDrawable()
    }

    /**
     * 设置图片
     *
     * @param drawable
     */
    fun setImage(drawable: Drawable?) {
        this.drawable = drawable
        invalidate()
    }

    /**
     * 设置最大进度
     *
     * @param max
     */
    fun setMaxProgress(max: Int) {
        // Zero or negative values fall back to 100, which keeps drawProgress from dividing by
        // zero.
        maxProgress = if (max <= 0) DEFAULT_MAX_PROGRESS else max
        invalidate()
    }

    /**
     * 设置进度
     *
     * @param progres 需要大于等于0，小于等于最大值
     */
    fun setProgress(progres: Int) {
        var progres = progres
        // Clamps into 0..maxProgress: with max 100, an input of 150 stores 100 and an input of -5
        // stores 0.
        if (progres < 0) {
            progres = 0
        } else if (progres > maxProgress) {
            progres = maxProgress
        }
        this.progress = progres
        invalidate()
    }

    /**
     * Chainable variant that updates the paint without calling invalidate, so the new color
     * appears on the next redraw.
     */
    fun progressColor(color: Int): CircleImageProgressView {
        this.progressColor = color
        mProgressPaint!!.color = this.progressColor
        return this
    }

    fun progressBgColor(color: Int): CircleImageProgressView {
        this.progressBackgroundColor = color
        mDrawableBackgroundPaint!!.color = this.progressBackgroundColor
        return this
    }

    fun bgColor(color: Int): CircleImageProgressView {
        this.mBackgroundColor = color
        mBackgroundPaint!!.color = this.mBackgroundColor
        return this
    }

    /**
     * 设置扇形颜色
     *
     * @param color
     * 颜色值
     */
    // 设置画笔相关属性
    fun setProgressColor(color: Int) {
        this.progressColor = color

        mProgressPaint!!.color = this.progressColor
        invalidate()
    }

    /**
     * 设置扇形颜色
     *
     * @param color
     * 颜色值资源id
     */
    fun setProgressColorRes(@ColorRes color: Int) {
        // Resolves the resource id through Context.getColor, then delegates so that invalidate
        // runs.
        setProgressColor(context.getColor(color))
    }

    /**
     * 设置扇形背景颜色
     *
     * @param color
     * 颜色值
     */
    fun setProgressBgColor(color: Int) {
        this.progressBackgroundColor = color
        // 设置画笔相关属性
        mDrawableBackgroundPaint!!.color = this.progressBackgroundColor
        invalidate()
    }

    /**
     * 设置扇形背景颜色
     *
     * @param color
     * 颜色值资源id
     */
    fun setProgressBgColorRes(@ColorRes color: Int) {
        setProgressBgColor(context.getColor(color))
    }

    /**
     * 设置背景颜色
     *
     * @param color
     * 颜色值
     */
    fun setBgColor(color: Int) {
        this.mBackgroundColor = color
        // 设置画笔相关属性
        mBackgroundPaint!!.color = this.mBackgroundColor

        invalidate()
    }

    /**
     * 设置背景颜色
     *
     * @param color
     * 颜色值资源id
     */
    fun setBgColorRes(@ColorRes color: Int) {
        setBgColor(context.getColor(color))
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val minWidth = suggestedMinimumWidth
        val minHeight = suggestedMinimumHeight
        Log.i(
            "MXLog",
            "CircleProgressImageView: ------> onMeasure minWidth: $minWidth, minHeight: $minHeight"
        )
        var width = 0
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        when (widthMode) {
            // EXACTLY and AT_MOST both take the spec size as is; UNSPECIFIED takes the larger of
            // the spec size and the suggested minimum.
            MeasureSpec.EXACTLY, MeasureSpec.AT_MOST -> width = widthSize

            MeasureSpec.UNSPECIFIED -> width = if (widthSize > minWidth) {
                widthSize
            } else {
                minWidth
            }
        }
        var height = 0
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        when (heightMode) {
            MeasureSpec.EXACTLY, MeasureSpec.AT_MOST -> height = heightSize

            MeasureSpec.UNSPECIFIED -> height = if (heightSize > minHeight) {
                heightSize
            } else {
                minHeight
            }
        }
        // 取宽高较小值，保持正方形
        val size = min(width, height)
        // The smaller side wins, so a 300x200 spec gives a 200x200 view; with progressWidth 4px
        // and the 30px image gap, mCircleDrawableWidth = 200 - 10 - 4 - 30 = 156 and center = 100.
        setMeasuredDimension(size, size)

        //view的宽度的中心
        center = size / 2
        //圆圈宽度
        mCircleDrawableWidth = size - DEFAULT_PROGRESS_GAP - progressWidth.toInt() - progressImageGap.toInt()
        //图片宽度
        imageWidth = if (containsBackground) mCircleDrawableWidth / 2 else mCircleDrawableWidth
        //正常进度圆圈范围
        normalRingRectF = RectF(
            DEFAULT_PROGRESS_GAP.toFloat(), DEFAULT_PROGRESS_GAP.toFloat(),
            (size - DEFAULT_PROGRESS_GAP).toFloat(), (size - DEFAULT_PROGRESS_GAP).toFloat()
        )
        // Half a pixel larger on every side than the base ring, so the arc sits over the ring from
        // 9.5 to 190.5 when size is 200.
        progressRectF = RectF(
            (DEFAULT_PROGRESS_GAP - 0.5).toFloat(),
            (DEFAULT_PROGRESS_GAP - 0.5).toFloat(),
            (size - DEFAULT_PROGRESS_GAP + 0.5).toFloat(),
            (size - DEFAULT_PROGRESS_GAP + 0.5).toFloat()
        )
        // Centered square of side imageWidth; with center 100 and imageWidth 156 the bounds are
        // 22..178. Integer halving drops a pixel when imageWidth is odd.
        drawable?.setBounds(
            center - imageWidth / 2,
            center - imageWidth / 2,
            center + imageWidth / 2, center + imageWidth / 2
        )

        Log.i(
            "MXLog",
            "CircleProgressImageView: ------> onMeasure width: $width, height: $height, " +
                    "center: $center, mCircleDrawableWidth: $mCircleDrawableWidth, imageWidth: $imageWidth"
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //圆形背景
        drawCircleDrawable(canvas)

        // Drawn after the image so the ring and then the arc lie on top of it.
        drawMaxProgress(canvas)
        drawProgress(canvas)
    }

    /**
     * 绘制圆形背景
     *
     * @param canvas
     */
    private fun drawCircleDrawable(canvas: Canvas) {
        //圆背景
        if (containsBackground) {
            mBackgroundPaint?.let {
                // The background disc uses the full circle diameter, while the drawable inside it
                // gets only half of that width.
                canvas.drawCircle(center.toFloat(), center.toFloat(), (mCircleDrawableWidth / 2).toFloat(), it)
            }
            drawable?.apply {
                // Bounds are set again on every draw, so a drawable passed to setImage after
                // measurement still gets the centered square.
                setBounds(
                    center - imageWidth / 2 , center - imageWidth / 2,
                    center + imageWidth / 2, center + imageWidth / 2
                )
                draw(canvas)
            }
        } else {
            mDrawablePaint?.let {
                // The image fills the circle through a shader, its shorter side scaled to
                // imageWidth.
                it.shader = drawable.getBitmapFromDrawable()?.let { bitmap ->
                    BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply {
                        // Scales the shorter bitmap side to imageWidth: a 400x300 bitmap with
                        // imageWidth 156 gives scale 0.52, i.e. 208x156. The translate anchors its
                        // top-left at the square's corner, so the longer side runs past the right
                        // or bottom and the circle crops it. CLAMP repeats edge pixels beyond the
                        // bitmap.
                        val scale = imageWidth.toFloat() / min(bitmap.width, bitmap.height)
                        setLocalMatrix(Matrix().apply {
                            setScale(scale, scale)
                            postTranslate((center - imageWidth / 2).toFloat(), (center - imageWidth / 2).toFloat())
                        })
                    }
                }
                // If no bitmap was produced, the shader is set to null and the circle is filled
                // with the paint's plain color.
                canvas.drawCircle(center.toFloat(), center.toFloat(), (imageWidth / 2).toFloat(), it)
            }
        }
    }

    /**
     * Full 360-degree ring in the background color at the normal width; it shows wherever the arc
     * has not reached.
     */
    private fun drawMaxProgress(canvas: Canvas) {
        //绘制最大进度扇形
        canvas.drawArc(
            normalRingRectF!!,
            0f,
            360f, false, mProgressNormalPaint!!
        )
    }

    private fun drawProgress(canvas: Canvas) {
        //绘制当前进度扇形
        val sweepAngle = progress.toFloat() / maxProgress * 360
        // Starts at -90 degrees, the top of the circle, and sweeps clockwise; progress 25 of 100
        // gives 25/100*360 = 90 degrees, a quarter ring.
        canvas.drawArc(
            progressRectF!!,
            -90f, sweepAngle, false, mProgressPaint!!
        )
    }

    /**
     * 启动进度的增长
     *
     * @param executeTime
     * 执行时间，单位毫秒
     */
    fun execute(executeTime: Long = 1000L) {
        isClickable = false
        var executeTime = executeTime
        // Durations under 200 ms are raised to 200 ms.
        executeTime = if (executeTime < 200) 200 else executeTime
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.addUpdateListener { animation: ValueAnimator ->
            val animatedValue = animation.animatedValue as Float
            // Maps the animated fraction onto the range, e.g. 0.5 with max 100 gives progress 50;
            // toInt truncates, and setProgress clamps and redraws.
            this@CircleImageProgressView.setProgress((maxProgress * animatedValue).toInt())
            // The final frame reaches exactly 1f, which makes the view clickable again and resets
            // the ring to empty.
            if (animatedValue == 1f) {
                //动画执行完成，归零
                isClickable = true
                setProgress(0)
            }
        }
        animator.duration = executeTime
        animator.start()
    }
}

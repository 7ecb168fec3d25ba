/*
 * A round, clickable status button that shows an icon while idle, animates a loading arc after
 * execute(), then draws a check mark and returns to idle. Construction reads the XML attributes,
 * the paints and the paths. The first measure pass sets the Init status. From there onDraw moves
 * the state along: each frame of the filling style grows the arc until it calls successStatus. The
 * success animator fills in the check, and a delayed initStatus resets the view. The rotating
 * style keeps requesting frames while the status is Loading.
 */
package com.belderix.lib_widget

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

@Suppress("UNUSED_VARIABLE")
class CircleStateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, def: Int = 0) :
    View(context, attrs, def) {
    private lateinit var mPathCircle: Path
    private lateinit var mPathMeasure: PathMeasure
    private var mProgressBackgroundColor = 0
    private var mLoadingColor = 0
    private var mSuccessColor = 0
    private var mFailureColor = 0
    private var mNormalProgressWidth = 0f
    private var mProgressWidth = 0f

    private var initColor: Int = 0

    private var loadingStyle = 0

    private var initDrawable: Drawable? = null
    private var loadingDrawable: Drawable? = null

    /**
     * Fraction from 0 to 1 of the check-mark path to draw, written by the success animator.
     */
    private var successValue = 0f
    /**
     * Extra canvas rotation for the rotating style, raised by 4 on each frame.
     */
    private var currentAngle = 0
    /**
     * Head, anchor and length in degrees of the loading arc; in the filling style sweepAngle is
     * how far the ring has filled.
     */
    private var startAngle = -90
    private var minAngle = -90
    private var sweepAngle = 120

    private lateinit var mPaint: Paint
    private lateinit var mBgPaint: Paint
    private lateinit var mProgressPaint: Paint

    private lateinit var mPathCircleDst: Path
    private lateinit var successPath: Path
    private lateinit var failurePathLeft: Path
    private lateinit var failurePathRight: Path

    /**
     * Stays null until the first onMeasure, which is how that pass knows to set Init.
     */
    private var mStatus: Status? = null

    private var mProgressRadius = 0f
    private lateinit var progressRectF: RectF

    enum class Status {
        Init, Loading, LoadSuccess
    }

    init {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        // With null attrs, every getter below falls back to its default value.
        val mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleStateView)
        mProgressBackgroundColor = mTypedArray.getColor(
            R.styleable.CircleStateView_ctv_progressBackgroundColor,
            DEFAULT_PROGRESS_BACKGROUND_COLOR
        )
        mLoadingColor = mTypedArray.getColor(
            R.styleable.CircleStateView_ctv_loadingColor,
            DEFAULT_LOADING_COLOR
        )
        mSuccessColor = mTypedArray.getColor(
            R.styleable.CircleStateView_ctv_successColor,
            DEFAULT_SUCCESS_COLOR
        )
        mFailureColor = mTypedArray.getColor(
            R.styleable.CircleStateView_ctv_failureColor,
            DEFAULT_FAILURE_COLOR
        )
        mProgressWidth = mTypedArray.getDimension(
            R.styleable.CircleStateView_ctv_progressWidth,
            dp2px(getContext(), 2).toFloat()
        )
        mNormalProgressWidth = mTypedArray.getDimension(
            R.styleable.CircleStateView_ctv_normalProgressWidth,
            dp2px(context, 1).toFloat()
        )
        // 0 = rotating loader, 1 = filling progress loader
        loadingStyle = mTypedArray.getInt(
            R.styleable.CircleStateView_ctv_loadingStyle,
            0
        )

        initDrawable = mTypedArray.getDrawable(R.styleable.CircleStateView_ctv_initDrawable)
        loadingDrawable = mTypedArray.getDrawable(R.styleable.CircleStateView_ctv_loading_drawable)
        initColor = mTypedArray.getColor(R.styleable.CircleStateView_ctv_init_color, DEFAULT_INIT_COLOR)

        // The fallback keeps initDrawable non-null, so the !! in onMeasure and drawInit holds.
        if (initDrawable == null) {
            initDrawable = context.getDrawable(R.drawable.play)
        }
        // The filling style starts from an empty arc that grows to a full circle.
        if (loadingStyle == 1) {
            sweepAngle = 0
        }

        // Every attribute is read before recycle, since the typed array can't be used after it.
        mTypedArray.recycle()

        initPaint()
        initPath()
    }

    private fun initPaint() {
        mPaint = Paint()
        mPaint.color = initColor
        mPaint.style = Paint.Style.STROKE
        mPaint.isDither = true
        mPaint.isAntiAlias = true
        mPaint.strokeWidth = mNormalProgressWidth
        mPaint.strokeCap = Paint.Cap.ROUND

        // Starts from a fresh default Paint, so it takes none of mPaint's stroke settings.
        mBgPaint = Paint(Paint())
        mBgPaint.style = Paint.Style.FILL_AND_STROKE
        mBgPaint.color = mProgressBackgroundColor

        // Copies mPaint's round cap, stroke style and anti-aliasing, but uses the thicker progress
        // width.
        mProgressPaint = Paint(mPaint)
        mProgressPaint.strokeWidth = mProgressWidth
    }

    private fun initPath() {
        mPathCircle = Path()
        mPathMeasure = PathMeasure()
        mPathCircleDst = Path()
        successPath = Path()
        failurePathLeft = Path()
        failurePathRight = Path()
    }

    /**
     * Forces a square view whose side is the smaller of the two resolved sizes, then sizes the
     * icon and ring from that side. The first measure pass sets Init.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val min = suggestedMinimumWidth
        val min1 = suggestedMinimumHeight

        var width: Int
        var height: Int

        val measureWidthMode = MeasureSpec.getMode(widthMeasureSpec)
        val measureWidthSize = MeasureSpec.getSize(widthMeasureSpec)
        width = when (measureWidthMode) {
            MeasureSpec.UNSPECIFIED -> Math.max(measureWidthSize, min)
            MeasureSpec.AT_MOST -> measureWidthSize
            MeasureSpec.EXACTLY -> measureWidthSize
            else -> 0
        }

        val measureHeightMode = MeasureSpec.getMode(heightMeasureSpec)
        val measureHeightSize = MeasureSpec.getSize(heightMeasureSpec)
        height = when (measureHeightMode) {
            MeasureSpec.UNSPECIFIED -> Math.max(measureHeightSize, min1)
            MeasureSpec.AT_MOST -> measureHeightSize
            MeasureSpec.EXACTLY -> measureHeightSize
            else -> 0
        }

        // The smaller side wins, e.g. EXACTLY 300 wide and AT_MOST 200 tall gives a 200×200 view.
        height = width.coerceAtMost(height)
        width = height

        setMeasuredDimension(width, height)

        // Centres the icon on a square one third of the side, e.g. side 300 gives bounds 100..200.
        initDrawable!!.setBounds(
            width / 2 - width / 6,
            width / 2 - width / 6,
            width / 2 + width / 6,
            width / 2 + width / 6
        )
        if (loadingDrawable != null) {
            loadingDrawable!!.setBounds(
                width / 2 - width / 6,
                width / 2 - width / 6,
                width / 2 + width / 6,
                width / 2 + width / 6
            )
        }

        // The ring is inset 10px from each edge, and mProgressRadius below matches it: side 300
        // gives radius 140.
        progressRectF = RectF(
            10F,
            10F,
            width.toFloat() - 10,
            width.toFloat() - 10
        )

        mProgressRadius = width / 2f - 10

        // Only the first layout pass sets Init, so later passes keep a running load or success.
        if (mStatus == null) initStatus()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Order matters: the background fill, then the base ring, then the status layer drawn on
        // top.
        drawBg(canvas)

        drawProgress(canvas)

        when (mStatus) {
            Status.Init -> drawInit(canvas)
            Status.Loading -> {
                if (loadingStyle == 0) {
                    drawLoadingStyleRotate(canvas)
                } else {
                    drawLoadingStyleProgress(canvas)
                }
            }
            Status.LoadSuccess -> drawSuccess(canvas)
            null -> {}
        }
    }

    private fun drawProgress(canvas: Canvas) {
        canvas.drawArc(progressRectF, 0f, 360f, false, mPaint)
    }

    private fun drawBg(canvas: Canvas) {
        canvas.drawCircle(measuredWidth / 2f, measuredWidth / 2f, mProgressRadius, mBgPaint)
    }

    private fun drawInit(canvas: Canvas) {
        initDrawable!!.draw(canvas)
    }

    private fun drawLoadingStyleRotate(canvas: Canvas) {
        mProgressPaint.color = mLoadingColor

        // While the head sits at minAngle, the arc grows 6° a frame. Once it passes 300°, the head
        // moves 6° a frame and the arc shrinks by 6° while it is over 20°, so the tail chases the
        // head.
        if (startAngle == minAngle) sweepAngle += 6
        if (sweepAngle > 300 || startAngle > minAngle) {
            startAngle += 6
            if (sweepAngle > 20) sweepAngle -= 6
        }
        // After a full lap the head becomes the new anchor and the arc restarts at 20°, e.g. a
        // head at 276 gives minAngle 276.
        if (startAngle > minAngle + 360) {
            startAngle %= 360
            minAngle = startAngle
            sweepAngle = 20
        }

        // This spin, 4° a frame around the centre, is stacked on the arc's own motion. invalidate
        // then asks for the next frame, so the animation runs for as long as the status is
        // Loading.
        currentAngle += 4
        canvas.rotate((currentAngle).toFloat(), width / 2f, width / 2f)
        canvas.drawArc(progressRectF, startAngle.toFloat(), sweepAngle.toFloat(), false, mProgressPaint)

        invalidate()
    }

    private fun drawLoadingStyleProgress(canvas: Canvas) {
        mProgressPaint.color = mLoadingColor

        // At 6° a frame the ring fills from 0 to 360 in 60 frames. The frame that finds it full
        // draws a whole ring and switches to success.
        if (sweepAngle < 360) {
            sweepAngle += 6
            invalidate()
        } else {
            successStatus()
        }

        canvas.drawArc(progressRectF, startAngle.toFloat(), sweepAngle.toFloat(), false, mProgressPaint)
        if (loadingDrawable != null)
            loadingDrawable!!.draw(canvas)
    }

    private fun drawSuccess(canvas: Canvas) {
        mProgressPaint.color = mLoadingColor
        canvas.drawArc(progressRectF, 0f, 360f, false, mProgressPaint)

        // Clearing the target path means each frame draws only the current part of the check.
        mPathCircleDst.reset()

        mProgressPaint.setColor(mSuccessColor)

        // 成功
        successPath.moveTo((width / 8 * 3).toFloat(), (width / 2).toFloat())//成功绘制起点
        // Check points from integer division, e.g. side 240 gives a start at (90,120), a corner at
        // (120,144) and an end at (160,96).
        successPath.lineTo((width / 2).toFloat(), (width / 5 * 3).toFloat())
        successPath.lineTo((width / 3 * 2).toFloat(), (width / 5 * 2).toFloat())
        mPathMeasure.nextContour()
        // getSegment copies the first successValue share of the path's length, so 0.5 draws the
        // first half of the check.
        mPathMeasure.setPath(successPath, false)
        mPathMeasure.getSegment(0f, successValue * mPathMeasure.length, mPathCircleDst, true)
        canvas.drawPath(mPathCircleDst, mProgressPaint)

        // The animator ends on exactly 1, and that frame schedules the return to idle.
        if (successValue == 1f) {
            restoreInitStatus()
        }
    }

    private fun restoreInitStatus() {
        // Leaves the finished check on screen for one second before going back to Init.
        postDelayed(
            { initStatus() },
            1000
        )
    }

    private fun setStatus(status: Status) {
        mStatus = status
    }

    /**
     * Clears the check and the arc so the next load starts empty, and makes the view clickable
     * again.
     */
    private fun initStatus() {
        successValue = 0f
        sweepAngle = 0
        setStatus(Status.Init)
        invalidate()
        isClickable = true
    }

    /**
     * Turns off clicks while loading, so the view can't be started again mid-animation.
     */
    private fun loadingStatus() {
        setStatus(Status.Loading)
        invalidate()
        isClickable = false
    }

    private fun successStatus() {
        setStatus(Status.LoadSuccess)
        startSuccessAnim()
        isClickable = false
    }

    private fun startSuccessAnim() {
        // A 300ms animation from 0 to 1; each update stores the value in successValue and redraws.
        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        valueAnimator.addUpdateListener { animation ->
            successValue = (animation.animatedValue as Float) //拿到每一步的值。
            invalidate()
        }
        val set = AnimatorSet()
        set.play(valueAnimator) //播放动画
        set.duration = 300 //设置动画播放的时间
        set.start() //开始动画
    }


    /**
     * The setters return the view, so calls can be chained before execute().
     */
    fun initColor(color: Int): CircleStateView {
        initColor = color
        return this
    }

    /**
     * Read again on each loading and success frame, so a change shows on the next frame.
     */
    fun loadingColor(color: Int): CircleStateView {
        mLoadingColor = color
        return this
    }

    fun successColor(color: Int): CircleStateView {
        mSuccessColor = color
        return this
    }

    fun errorColor(color: Int): CircleStateView {
        mFailureColor = color
        return this
    }

    /**
     * Moves straight to Loading from whatever status the view is in.
     */
    fun execute() {
        loadingStatus()
    }

    companion object {
        private const val TAG = "CircleStateView"
        private const val DEFAULT_PROGRESS_BACKGROUND_COLOR = 0 //默认的背景色
        private val DEFAULT_INIT_COLOR = Color.parseColor("#8c8c8c")
        private val DEFAULT_LOADING_COLOR = Color.parseColor("#13B7F9")
        private val DEFAULT_SUCCESS_COLOR = Color.parseColor("#13B7F9")
        private val DEFAULT_FAILURE_COLOR = Color.parseColor("#de0e26")
        private const val DEFAULT_PROGRESS_WIDTH = 6f
        private const val DEFAULT_PROGRESS_RADIUS = 100f

    }
}

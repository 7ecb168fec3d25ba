/*
 * Draws a single EditText as a row of rounded boxes and puts each typed character centred in its
 * own box, with a stroked highlight and a blinking line on the next empty box. The init block
 * reads XML attributes into fields and then builds paints from them. The chainable setters later
 * overwrite those fields and, for colors, the matching paint. The view watches its own text, so
 * every edit stores the length as the cursor box and posts a redraw; reaching the box count fires
 * the completion callback and longer text is cut back. A java.util.Timer created on attach flips
 * the blink flag on a background thread and is cancelled on detach.
 */
package com.belderix.mxapp.base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager

import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatEditText

import com.belderix.mxapp.base.R
import com.belderix.mxapp.base.utils.dp2px

import java.util.Timer
import java.util.TimerTask

/**
 * Verification code input that draws each character in its own box
 */
class VerificationEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatEditText(context, attrs, defStyleAttr), TextWatcher {

    /**
     * Number of input boxes
     */
    private var number = DEFAULT_NUMBER

    /**
     * The interval between the input boxes
     */
    private var margin: Int = 0

    /**
     * Cursor blink duration
     */
    private var cursorDuration = DEFAULT_CURSOR_DURATION

    /**
     * Cell background color
     */
    private var bgColor = DEFAULT_BG_COLOR
        set


    /**
     * Cursor width
     */
    private var cursorWidth = 20

    /**
     * Cursor color
     */
    private var cursorColor = DEFAULT_CURSOR_COLOR

    /**
     * Cell corner radius
     */
    private var radius = DEFAULT_RADIUS

    /**
     * Focus stroke
     */
    private var strokeFocusColor = DEFAULT_STROKE_FOCUS_COLOR

    /**
     * Non-focus stroke color
     */
    private var strokeNormalColor = DEFAULT_STROKE_NORMAL_COLOR

    /**
     * Completed listener
     */
    private var onInputCompleted: ((text: String) -> Unit)? = null

    /**
     * Text changed listener
     */
    private var textChantedListener: ((text: String) -> Unit)? = null

    /**
     * Cell Paint
     */
    lateinit private var bgPaint: Paint

    /**
     * Cursor Paint
     */
    lateinit private var cursorPaint: Paint

    /**
     * Stroke Paints
     */
    lateinit private var focusPathPaint: Paint
    /**
     * Copied from focusPathPaint, so it has the same 2dp stroke and differs only in color.
     */
    lateinit private var normalPathPaint: Paint

    /**
     * Rounded rectangular path
     */
    private val path = Path()

    /**
     * Table width
     */
    private var eachRectLength = 0

    /**
     * Control cursor display timer
     */
    lateinit private var cursorTimerTask: TimerTask
    /**
     * Built anew on each attach because a cancelled Timer cannot be scheduled again.
     */
    lateinit private var cursorTimer: Timer

    /**
     * Whether the cursor is displayed
     */
    private var isShowCursor = true

    /**
     * Current cursor position
     */
    private var currentPosition = 0

    /**
     * initAttr must run before initPaint, since the paints take their colors and widths from the
     * fields it fills.
     */
    init {
        initAttr(attrs)
        // Replaces the default EditText background so only the drawn boxes show.
        setBackgroundColor(context.getColor(R.color.transparent))
        initPaint()

        isFocusableInTouchMode = true
        // The view registers itself, so the three TextWatcher overrides below see every edit,
        // including ones made in code.
        super.addTextChangedListener(this)
    }

    /*** Read parameters  */
    private fun initAttr(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.VerificationEditText)

        number = typedArray.getInt(R.styleable.VerificationEditText_number, DEFAULT_NUMBER)
        // getDimension returns pixels, so the 4F fallback is used as 4 px with no density scaling.
        margin = typedArray.getDimension(R.styleable.VerificationEditText_inputMargin, DEFAULT_MARGIN).toInt()
        cursorDuration = typedArray.getInt(R.styleable.VerificationEditText_cursorDuration, DEFAULT_CURSOR_DURATION)
        bgColor = typedArray.getColor(R.styleable.VerificationEditText_bgColor, DEFAULT_BG_COLOR)
        // The fallback is 1dp converted to pixels; an XML value arrives already in pixels.
        cursorWidth = typedArray.getDimension(R.styleable.VerificationEditText_cursorWidth, dp2px(1, context).toFloat()).toInt()
        cursorColor = typedArray.getColor(R.styleable.VerificationEditText_cursorColor, DEFAULT_CURSOR_COLOR)
        // The fallback 4 is taken as raw pixels, while the radius() setter converts its argument
        // from dp.
        radius = typedArray.getDimension(R.styleable.VerificationEditText_inputRadius, DEFAULT_RADIUS.toFloat()).toInt()
        strokeFocusColor = typedArray.getColor(R.styleable.VerificationEditText_strokeFocusColor, DEFAULT_STROKE_FOCUS_COLOR)
        strokeNormalColor = typedArray.getColor(R.styleable.VerificationEditText_strokeNormalColor, DEFAULT_STROKE_NORMAL_COLOR)

        // Recycle only after every attribute has been read; the array must not be used after this.
        typedArray.recycle()
    }


    private fun initPaint() {
        //Cell
        bgPaint = Paint().apply {
            isAntiAlias = true
            color = bgColor
        }
        //Cursor
        cursorPaint = Paint().apply {
            isAntiAlias = true
            isDither = true
            color = cursorColor
            style = Paint.Style.FILL_AND_STROKE
            strokeWidth = cursorWidth.toFloat()
        }

        // Copying cursorPaint keeps anti-alias and dither; style, color and width are then
        // replaced for box outlines.
        focusPathPaint = Paint(cursorPaint).apply {
            style = Paint.Style.STROKE
            color = strokeFocusColor
            strokeWidth = dp2px(2).toFloat()
        }

        normalPathPaint = Paint(focusPathPaint).apply {
            color = strokeNormalColor
        }
    }

    private fun initCursorTimer() {
        // run() executes on the Timer's own thread, which is why it uses postInvalidate instead of
        // invalidate.
        cursorTimerTask = object : TimerTask() {   //Control cursor display timer
            override fun run() {
                isShowCursor = isShowCursor.not() //Toggle cursor visibility
                postInvalidate()
            }
        }
        cursorTimer = Timer()
    }

    fun showKeyBoard(context: Context) {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(this, InputMethodManager.SHOW_FORCED)
    }

    fun hideKeyBoard(context: Context) {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(windowToken, 0)
    }


    fun setOnInputCompletedListener(listener: (text: String) -> Unit) {
        this.onInputCompleted = listener
    }

    fun setOnTextChangedListener(listener: (text: String) -> Unit) {
        this.textChantedListener = listener
    }

    /***
     * @param value Number
     */
    fun number(value: Int): VerificationEditText {
        // Nothing is re-laid out here; the new count is read by the next measure, draw and text
        // change.
        number = value; return this
    }

    /***
     * @param resId  Cell background color
     */
    fun bgColor(@ColorRes resId: Int): VerificationEditText {
        bgColor = context.getColor(resId)
        // The paints are built once in init, so the paint must be updated too or the new color is
        // never drawn; call refresh() to repaint.
        bgPaint.color = bgColor
        return this

    }

    /***
     * @param resId  Cursor color
     */
    fun cursorColor(@ColorRes resId: Int): VerificationEditText {
        cursorColor = context.getColor(resId)
        cursorPaint.color = cursorColor
        return this

    }

    /***
     * @param value  Margin between boxes in px
     */
    fun inputMargin(value: Int): VerificationEditText {
        // Value is in pixels and affects width only at the next measure.
        margin = value
        return this
    }

    /***
     * @param value Cursor blink duration
     */
    fun duration(value: Int): VerificationEditText {
        // Read only when the timer is scheduled in onAttachedToWindow, so a change applies from
        // the next attach.
        cursorDuration = value; return this
    }

    /***
     * @param value Cell corner radius in dp
     */
    fun radius(value: Int): VerificationEditText {
        // Converted from dp here; every draw reads it for both fill and stroke corners.
        radius = dp2px(value, context)
        return this
    }

    /***
     * @param resId Stroke color of focus
     */
    fun strokeFocusColor(@ColorRes resId: Int): VerificationEditText {
        strokeFocusColor = context.getColor(resId)
        focusPathPaint.color = strokeFocusColor
        return this
    }

    /***
     * @param resId Stroke color of non-focus
     */
    fun strokeNormalColor(@ColorRes resId: Int): VerificationEditText {
        strokeNormalColor = context.getColor(resId)
        normalPathPaint.color = strokeNormalColor
        return this
    }


    /**
     * postInvalidate can be called from any thread.
     */
    fun refresh() {
        postInvalidate()
    }

    /***
     * implements text watch interface
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Reads the text before the edit is applied; afterTextChanged then overwrites this with
        // the final length.
        currentPosition = text.toString().length
        postInvalidate()
    }

    override fun afterTextChanged(s: Editable?) {
        currentPosition = text.toString().length
        postInvalidate()
        // Example with 6 boxes: pasting 8 characters gives length 8, so the delete cuts characters
        // 6..7. That delete runs this watcher again with length 6, and the completion callback
        // fires from that nested call.
        if (text!!.length == number) {
            onInputCompleted?.invoke(text.toString())
        } else if (text!!.length > number)
            text!!.delete(number, text!!.length)
    }


    /**
     * The parameter shadows the text property and holds the new content. In the 8-character paste
     * the listener first gets all 8 characters, then the 6 left after trimming.
     */
    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        currentPosition = text.toString().length
        postInvalidate()
        textChantedListener?.invoke(text.toString())
    }


    /***
     * View lifecycle
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initCursorTimer()
        // No initial delay, so the first tick flips isShowCursor from true to false at once; after
        // that it flips every cursorDuration ms (400 by default).
        cursorTimer.scheduleAtFixedRate(cursorTimerTask, 0, cursorDuration.toLong())

    }

    override fun onDetachedFromWindow() {
        // Cancelled on detach so the thread stops posting redraws for a view that is no longer
        // shown.
        cursorTimer.cancel()
        super.onDetachedFromWindow()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Focuses the view, moves the caret to the end so input always appends, and shows the
        // keyboard. Returning false on ACTION_DOWN means the rest of the gesture is not delivered
        // here, so the base EditText touch handling never runs.
        if (event!!.action == MotionEvent.ACTION_DOWN) {
            requestFocus()
            setSelection(text!!.length)
            showKeyBoard(context)
            return false
        }
        return super.onTouchEvent(event)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        //Get measure spec mode and size
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // Each box is a fixed 40dp wide whatever width the parent offers.
        eachRectLength = dp2px(40)
        //Calculate the width and height of the table
        val tableLineLength = eachRectLength
        if (widthMode != MeasureSpec.EXACTLY) {
            // Example: 6 boxes, 40dp as 120 px at 3x density and a 4 px margin give 6*120 + 4*5 =
            // 740 px.
            widthSize = tableLineLength * number + margin * (number - 1)
        }

        if (heightMode != MeasureSpec.EXACTLY) {
            // Height falls back to 50dp and is not tied to the box width, so boxes need not be
            // square.
            heightSize = dp2px(50)
        }
        setMeasuredDimension(widthSize, heightSize)
    }

    override fun onDraw(canvas: Canvas) {

        currentPosition = text?.length ?: 0
        // Per-box width subtracts the horizontal padding from every box, yet drawing still starts
        // at canvas x = 0.
        val width = eachRectLength - paddingLeft - paddingRight
        val height = measuredHeight - paddingTop - paddingBottom
        drawInputBox(canvas, width, height)
        drawText(canvas, width, height)
        drawCursor(canvas, width, height)
    }


    private fun drawInputBox(canvas: Canvas, width: Int, height: Int) {

        // Box i starts at i*(width+margin); with width 120 and margin 4, box 2 starts at 248.
        for (i in 0 until number) {
            canvas.save()
            val left = i * width + i * margin
            val rectF = RectF(left.toFloat(), 0f, (left + width).toFloat(), height.toFloat())
            canvas.drawRoundRect(rectF, radius.toFloat(), radius.toFloat(), bgPaint)
            // The outline is drawn 2 px inside the filled rectangle on each side.
            rectF.left += 2
            rectF.top += 2
            rectF.right -= 2
            rectF.bottom -= 2
            drawStroke(canvas, rectF, normalPathPaint)
            canvas.restore()
        }
    }

    private fun drawStroke(canvas: Canvas, rectF: RectF, paint: Paint) {
        canvas.save()
        // One shared Path is reset for each call so outlines do not accumulate.
        path.reset()
        path.addRoundRect(rectF, radius.toFloat(), radius.toFloat(), Path.Direction.CCW)
        canvas.drawPath(path, paint)
        canvas.restore()
    }

    private fun drawText(canvas: Canvas, width: Int, height: Int) {
        val textNow = text.toString()
        // Only existing characters are drawn; trimming in afterTextChanged keeps the count at or
        // below the box count.
        for (i in 0 until textNow.length) {
            canvas.save()
            val left = (i * width + i * margin + width / 2).toFloat()
            // Reuses the TextView's own paint, so text color and size follow the view's settings.
            paint.textAlign = Paint.Align.CENTER
            paint.color = this.currentTextColor
            paint.textSize = textSize
            val fontMetrics = paint.fontMetrics
            // fontMetrics.top is negative and bottom positive, so this centres the glyph box.
            // Example: height 150, top -30, bottom 8 gives (150-38)/2 + 30 = 86, leaving 56 px
            // above and below.
            val baselineY = ((height - fontMetrics.bottom + fontMetrics.top) / 2 -
                    fontMetrics.top)
            canvas.drawText(textNow[i].toString(), left, baselineY, paint)
            canvas.restore()
        }
    }


    private fun drawCursor(canvas: Canvas, width: Int, height: Int) {

        // A highlight appears only while the view has focus and a box is still empty; a full entry
        // shows none.
        if (currentPosition < number && hasFocus()) {
            val left: Int = currentPosition * width + currentPosition * margin
            val rectF = RectF(2f + left, 2f, left + width.toFloat() - 2, height.toFloat() - 2)
            drawStroke(canvas, rectF, focusPathPaint)

            // The line is drawn while the flag is false, so it appears and disappears on alternate
            // timer ticks; setCursorVisible(false) hides it.
            if (!isShowCursor && isCursorVisible) {
                canvas.save()
                // Same x as the centre of the current box; the line runs from a quarter to three
                // quarters of the height, e.g. 37 to 113 when height is 150.
                val lineStartX = currentPosition * (width + margin) + (width / 2)
                val lineStartY = height / 4
                val lineEndY = height - lineStartY
                canvas.drawLine(lineStartX.toFloat(), lineStartY.toFloat(), lineStartX.toFloat(), lineEndY.toFloat(), cursorPaint)
                canvas.restore()
            }

        }
    }


    companion object {
        private const val DEFAULT_NUMBER = 6
        private val DEFAULT_CURSOR_COLOR = Color.parseColor("#13B7F9")
        private val DEFAULT_BG_COLOR = Color.parseColor("#00000000")
        private val DEFAULT_STROKE_FOCUS_COLOR = Color.parseColor("#13B7F9")
        private val DEFAULT_STROKE_NORMAL_COLOR = Color.parseColor("#EEEEEE")
        private const val DEFAULT_CURSOR_DURATION = 400
        private const val DEFAULT_RADIUS = 4
        /**
         * A Float because it is passed straight as the getDimension fallback.
         */
        private const val DEFAULT_MARGIN = 4F

    }
}

/*
 * Draws a rectangle over a view that spans the screen width, and lets the user drag the whole
 * rectangle or resize it from a corner. onMeasure sizes the view to the screen width with a height
 * of 480/640 of that width, and places the rectangle inset on every side. onDraw strokes the
 * rectangle with linePaint. onTouchEvent picks a corner or the body on ACTION_DOWN, then passes
 * the delta since the previous event to translate or scale, which clamp the rectangle to the view
 * and redraw. On ACTION_UP or ACTION_CANCEL the rectangle is multiplied by factor and handed to
 * the callback set through addWatcher.
 */
package com.belderix.mxapp.base.device.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.belderix.mxapp.base.utils.dp2px
import com.belderix.mxapp.base.utils.getScreenWidth

/**
 * The box state is lineRect together with lineWidth and lineHeight. translate rebuilds the
 * rectangle from those two sizes, so they must match the rectangle's width and height after every
 * change.
 */
class CameraBox : View {
    /**
     * Only this constructor calls initPaint, and the other two delegate here, so every instance
     * gets its paints. Property initializers run before this body, so pointerColor, pointerBgColor
     * and lineColor already hold their defaults when initPaint reads them.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initPaint()
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private fun initPaint() {
        pointerPaint = Paint().apply {
            isDither = true
            isAntiAlias = true
            style = Paint.Style.FILL
            color = pointerColor
        }

        // Paint(pointerPaint) copies the dither and anti-alias flags, and this block then
        // overrides color and style.
        pointerBgPaint = Paint(pointerPaint).apply {
            color = pointerBgColor
            style = Paint.Style.FILL
        }

        linePaint = Paint(pointerPaint).apply {
            color = lineColor
            style = Paint.Style.STROKE
            // A stroke is centred on the rectangle's edges, so half of LINE_WIDTH lies outside
            // lineRect.
            strokeWidth = LINE_WIDTH.toFloat()
        }
    }

    private lateinit var pointerPaint: Paint
    private lateinit var pointerBgPaint: Paint
    private lateinit var linePaint: Paint
    private var pointerBgColor: Int = POINTER_BG_COLOR
    private var pointerColor: Int = POINTER_COLOR
    private var lineColor: Int = LINE_COLOR
    /**
     * Current size of lineRect. onMeasure sets it, each scale call recomputes it, and translate
     * reads it to keep the size unchanged while moving.
     */
    private var lineHeight: Int = 0
    private var lineWidth: Int = 0
    private var pointerWith: Int = POINTER_WIDTH
    /**
     * Stays null until onMeasure runs. onDraw and every touch path dereference it with !!, so they
     * rely on a measure pass having happened first.
     */
    private var lineRect: Rect? = null

    /**
     * Receives the rectangle in scaled coordinates at the end of each gesture. It is set by
     * addWatcher, and while it is null nothing is reported.
     */
    private var block: ((Int, Int, Int, Int) -> Unit)? = null

    /**
     * The view's measured size, which is also the outer limit that translate and scale clamp right
     * and bottom against.
     */
    private var mWidth: Int = 0
    private var mHeight: Int = 0

    /**
     * Last touch position. Each ACTION_MOVE overwrites it, so every move handles only the delta
     * since the previous event.
     */
    var downX: Float = 0f
    var downY: Float = 0f

    /**
     * The region grabbed on ACTION_DOWN, kept for the rest of the gesture.
     */
    var type: Pointer = Pointer.CENTER

    /**
     * Multiplier from view pixels to a space 640 units wide, set in onMeasure.
     */
    private var factor: Float = 0f

    enum class Pointer {
        LEFT, TOP, RIGHT, BOTTOM, CENTER
    }

    companion object {
        private const val LINE_COLOR: Int = Color.WHITE
        private val POINTER_BG_COLOR: Int = Color.parseColor("#3f595959")
        private val POINTER_COLOR: Int = Color.parseColor("#5f000000")
        private val LINE_WIDTH: Int = 4.dp2px()
        private val POINTER_WIDTH: Int = 8.dp2px()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Inset applied on every side of the initial rectangle.
        val resetValue = 10.dp2px()
        lineWidth = getScreenWidth() - resetValue * 2
        // The box height is 480/640 of its width. For example, a 1080-wide screen with a 30-pixel
        // inset gives lineWidth 1020 and lineHeight 1020 * 480 / 640 = 765.
        lineHeight = lineWidth * 480 / 640

        // With those numbers the rectangle is (30, 30, 1050, 795). It is rebuilt on every measure
        // pass, which replaces any position or size the user has set.
        lineRect = Rect(resetValue, resetValue, lineWidth + resetValue, lineHeight + resetValue)
        mWidth = getScreenWidth()
        mHeight = getScreenWidth() * 480 / 640
        // For a 1080-wide view, factor = 640 / 1080 ≈ 0.593, so a right edge at 1050 is reported
        // as 622.
        factor = 640.0f / mWidth
        setMeasuredDimension(mWidth, mHeight)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawRect(canvas)
    }

    private fun drawRect(canvas: Canvas) {
        canvas.run {
            drawRect(
                lineRect!!,
                linePaint
            )
        }
    }

    /**
     * Returning true on every event keeps this view receiving the rest of the gesture. A null
     * event matches no branch and is still consumed.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                // Chooses the corner or body before any move, because translate or scale is picked
                // from this value on every following move.
                type = pointerType(downX, downY)
            }

            MotionEvent.ACTION_MOVE -> {
                val moveX = event.x - downX
                val moveY = event.y - downY
                // Storing the current point means the next move measures only its own step, not
                // the distance from where the gesture began.
                downX = event.x
                downY = event.y
                if (type == Pointer.CENTER) {
                    translate(moveX, moveY)
                } else {
                    scale(type, moveX, moveY)
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Both the end and the cancellation of a gesture report the box. Each edge is
                // multiplied by factor and truncated with toInt.
                block?.invoke(
                    (lineRect!!.left * factor).toInt(),
                    (lineRect!!.top * factor).toInt(),
                    (lineRect!!.right * factor).toInt(),
                    (lineRect!!.bottom * factor).toInt()
                )
            }
        }
        return true
    }

    /**
     * Moves the box without resizing it. The new right and bottom are clamped first, then left and
     * top are derived from lineWidth and lineHeight. The sign of each delta decides which limit is
     * checked: a positive delta caps right or bottom at mWidth or mHeight, while a zero or
     * negative delta keeps right at least lineWidth and bottom at least lineHeight, so left and
     * top never go below 0.
     */
    private fun translate(moveX: Float, moveY: Float) {
        when {
            moveX > 0 && moveY > 0 -> {
                var r = lineRect!!.right + moveX
                var b = lineRect!!.bottom + moveY
                if (r >= mWidth) r = mWidth.toFloat()
                if (b >= mHeight) b = mHeight.toFloat()
                // For example, with mWidth 1080, right 1050, lineWidth 1020 and moveX +50, r
                // becomes 1100, is capped to 1080, and l becomes 60.
                val t = b - lineHeight
                val l = r - lineWidth
                lineRect!!.set(l.toInt(), t.toInt(), r.toInt(), b.toInt())
                invalidate()
            }
            moveX > 0 && moveY <= 0 -> {
                var r = lineRect!!.right + moveX
                var b = lineRect!!.bottom + moveY
                if (r >= mWidth) r = mWidth.toFloat()
                if (b <= lineHeight) b = lineHeight.toFloat()
                val t = b - lineHeight
                val l = r - lineWidth
                lineRect!!.set(l.toInt(), t.toInt(), r.toInt(), b.toInt())
                invalidate()
            }
            moveX <= 0 && moveY > 0 -> {
                var r = lineRect!!.right + moveX
                var b = lineRect!!.bottom + moveY
                // Keeping r at least lineWidth holds l = r - lineWidth at 0 or more.
                if (r <= lineWidth) r = lineWidth.toFloat()
                if (b >= mHeight) b = mHeight.toFloat()
                val t = b - lineHeight
                val l = r - lineWidth
                lineRect!!.set(l.toInt(), t.toInt(), r.toInt(), b.toInt())
                invalidate()
            }
            else -> {
                var r = lineRect!!.right + moveX
                var b = lineRect!!.bottom + moveY
                if (r <= lineWidth) r = lineWidth.toFloat()
                if (b <= lineHeight) b = lineHeight.toFloat()
                val t = b - lineHeight
                val l = r - lineWidth
                lineRect!!.set(l.toInt(), t.toInt(), r.toInt(), b.toInt())
                invalidate()
            }
        }
    }

    /**
     * Resizes the box by moving the two edges that meet at the grabbed corner, while the opposite
     * edges stay fixed. Each moving edge is clamped on one side to the view bounds (0, mWidth,
     * mHeight) and on the other to stay 40.dp2px() away from its opposite edge. Deltas pass
     * through toInt, which truncates toward zero, so any movement of less than one pixel in a
     * single event is dropped.
     */
    private fun scale(type: Pointer, moveX: Float, moveY: Float) {
        when (type) {
            // LEFT moves the left and top edges, which is the corner that pointerInLeft tests.
            Pointer.LEFT -> {
                when {
                    // A positive delta can only hit the minimum-size limit, and a non-positive one
                    // can only hit the view edge, so each branch checks just one limit per edge.
                    moveX > 0 -> {
                        when {
                            moveY > 0 -> {
                                var left = lineRect!!.left + moveX.toInt()
                                // Left stops 40.dp2px() short of right, so the width never falls
                                // below that value from this corner.
                                if (left >= (lineRect!!.right - 40.dp2px())) left =
                                    lineRect!!.right - 40.dp2px()
                                var top = lineRect!!.top + moveY.toInt()
                                if (top >= lineRect!!.bottom - 40.dp2px()) top =
                                    lineRect!!.bottom - 40.dp2px()
                                lineRect!!.top = top
                                lineRect!!.left = left
                            }
                            else -> {
                                var left = lineRect!!.left + moveX.toInt()
                                if (left >= lineRect!!.right - 40.dp2px()) left =
                                    lineRect!!.right - 40.dp2px()
                                var top = lineRect!!.top + moveY.toInt()
                                if (top <= 0) top = 0
                                lineRect!!.top = top
                                lineRect!!.left = left
                            }
                        }
                    }
                    else -> {
                        when {
                            moveY > 0 -> {
                                var left = lineRect!!.left + moveX.toInt()
                                if (left <= 0) left = 0
                                var top = lineRect!!.top + moveY.toInt()
                                if (top >= lineRect!!.bottom - 40.dp2px()) top =
                                    lineRect!!.bottom - 40.dp2px()
                                lineRect!!.top = top
                                lineRect!!.left = left
                            }
                            else -> {
                                var left = lineRect!!.left + moveX.toInt()
                                if (left <= 0) left = 0
                                var top = lineRect!!.top + moveY.toInt()
                                if (top <= 0) top = 0
                                lineRect!!.top = top
                                lineRect!!.left = left
                            }
                        }
                    }
                }
                // Recomputing the sizes after resizing keeps translate moving the box at its new
                // size instead of snapping it back.
                lineWidth = lineRect!!.right - lineRect!!.left
                lineHeight = lineRect!!.bottom - lineRect!!.top
                invalidate()
            }
            // TOP moves the top and right edges, the corner that pointerInTop tests.
            Pointer.TOP -> {
                when {
                    moveX > 0 -> {
                        when {
                            moveY > 0 -> {
                                var right = lineRect!!.right + moveX.toInt()
                                if (right >= mWidth) right = mWidth
                                var top = lineRect!!.top + moveY.toInt()
                                if (top >= lineRect!!.bottom - 40.dp2px()) top =
                                    lineRect!!.bottom - 40.dp2px()
                                lineRect!!.top = top
                                lineRect!!.right = right
                            }
                            else -> {
                                var right = lineRect!!.right + moveX.toInt()
                                if (right >= mWidth) right = mWidth
                                var top = lineRect!!.top + moveY.toInt()
                                if (top <= 0) top = 0
                                lineRect!!.top = top
                                lineRect!!.right = right
                            }
                        }
                    }
                    else -> {
                        when {
                            moveY > 0 -> {
                                var right = lineRect!!.right + moveX.toInt()
                                // Right stays at least 40.dp2px() past left.
                                if (right <= lineRect!!.left + 40.dp2px()) right =
                                    lineRect!!.left + 40.dp2px()
                                var top = lineRect!!.top + moveY.toInt()
                                if (top >= lineRect!!.bottom - 40.dp2px()) top =
                                    lineRect!!.bottom - 40.dp2px()
                                lineRect!!.top = top
                                lineRect!!.right = right
                            }
                            else -> {
                                var right = lineRect!!.right + moveX.toInt()
                                if (right <= lineRect!!.left + 40.dp2px()) right =
                                    lineRect!!.left + 40.dp2px()
                                var top = lineRect!!.top + moveY.toInt()
                                if (top <= 0) top = 0
                                lineRect!!.top = top
                                lineRect!!.right = right
                            }
                        }
                    }
                }
                lineWidth = lineRect!!.right - lineRect!!.left
                lineHeight = lineRect!!.bottom - lineRect!!.top
                invalidate()
            }
            // RIGHT moves the right and bottom edges, the corner that pointerInRight tests.
            Pointer.RIGHT -> {
                when {
                    moveX > 0 -> {
                        when {
                            moveY > 0 -> {
                                var right = lineRect!!.right + moveX.toInt()
                                if (right >= mWidth) right = mWidth
                                var bottom = lineRect!!.bottom + moveY.toInt()
                                if (bottom >= mHeight) bottom = mHeight
                                lineRect!!.bottom = bottom
                                lineRect!!.right = right
                            }
                            else -> {
                                var right = lineRect!!.right + moveX.toInt()
                                if (right >= mWidth) right = mWidth
                                var bottom = lineRect!!.bottom + moveY.toInt()
                                // Bottom stays at least 40.dp2px() below top.
                                if (bottom <= lineRect!!.top + 40.dp2px()) bottom =
                                    lineRect!!.top + 40.dp2px()
                                lineRect!!.bottom = bottom
                                lineRect!!.right = right
                            }
                        }
                    }
                    else -> {
                        when {
                            moveY > 0 -> {
                                var right = lineRect!!.right + moveX.toInt()
                                if (right <= lineRect!!.left + 40.dp2px()) right =
                                    lineRect!!.left + 40.dp2px()
                                var bottom = lineRect!!.bottom + moveY.toInt()
                                if (bottom >= mHeight) bottom = mHeight
                                lineRect!!.bottom = bottom
                                lineRect!!.right = right
                            }
                            else -> {
                                var right = lineRect!!.right + moveX.toInt()
                                if (right <= lineRect!!.left + 40.dp2px()) right =
                                    lineRect!!.left + 40.dp2px()
                                var bottom = lineRect!!.bottom + moveY.toInt()
                                if (bottom <= lineRect!!.top + 40.dp2px()) bottom =
                                    lineRect!!.top + 40.dp2px()
                                lineRect!!.bottom = bottom
                                lineRect!!.right = right
                            }
                        }
                    }
                }
                lineWidth = lineRect!!.right - lineRect!!.left
                lineHeight = lineRect!!.bottom - lineRect!!.top
                invalidate()
            }
            // BOTTOM moves the left and bottom edges, the corner that pointerInBottom tests.
            Pointer.BOTTOM -> {
                when {
                    moveX > 0 -> {
                        when {
                            moveY > 0 -> {
                                var left = lineRect!!.left + moveX.toInt()
                                if (left >= lineRect!!.right - 40.dp2px()) left =
                                    lineRect!!.right - 40.dp2px()
                                var bottom = lineRect!!.bottom + moveY.toInt()
                                if (bottom >= mHeight) bottom = mHeight
                                lineRect!!.left = left
                                lineRect!!.bottom = bottom
                            }
                            else -> {
                                var left = lineRect!!.left + moveX.toInt()
                                if (left >= lineRect!!.right - 40.dp2px()) left =
                                    lineRect!!.right - 40.dp2px()
                                var bottom = lineRect!!.bottom + moveY.toInt()
                                if (bottom <= lineRect!!.top + 40.dp2px()) bottom =
                                    lineRect!!.top + 40.dp2px()
                                lineRect!!.left = left
                                lineRect!!.bottom = bottom
                            }
                        }
                    }
                    else -> {
                        when {
                            moveY > 0 -> {
                                var left = lineRect!!.left + moveX.toInt()
                                if (left <= 0) left = 0
                                var bottom = lineRect!!.bottom + moveY.toInt()
                                if (bottom >= mHeight) bottom = mHeight
                                lineRect!!.left = left
                                lineRect!!.bottom = bottom
                            }
                            else -> {
                                var left = lineRect!!.left + moveX.toInt()
                                if (left <= 0) left = 0
                                var bottom = lineRect!!.bottom + moveY.toInt()
                                if (bottom <= lineRect!!.top + 40.dp2px()) bottom =
                                    lineRect!!.top + 40.dp2px()
                                lineRect!!.left = left
                                lineRect!!.bottom = bottom
                            }
                        }
                    }
                }
                lineWidth = lineRect!!.right - lineRect!!.left
                lineHeight = lineRect!!.bottom - lineRect!!.top
                invalidate()
            }
            else -> return
        }
    }

    /**
     * The corners are tested in a fixed order, and the first match wins. This decides which corner
     * is grabbed when two touch zones overlap. At the minimum box size of 40.dp2px(), the zones of
     * neighbouring corners meet, and the earlier check takes the shared edge.
     */
    private fun pointerType(touchX: Float, touchY: Float): Pointer {
        when {
            pointerInLeft(touchX, touchY) -> return Pointer.LEFT
            pointerInTop(touchX, touchY) -> return Pointer.TOP
            pointerInRight(touchX, touchY) -> return Pointer.RIGHT
            pointerInBottom(touchX, touchY) -> return Pointer.BOTTOM
            else -> return Pointer.CENTER
        }
    }


    // 触摸点位于左上角的区域内
    private fun pointerInLeft(touchX: Float, touchY: Float): Boolean {
        // The touch zone is a square reaching 20.dp2px() on each side of the corner, so it extends
        // outside the box as well as inside it.
        val pc = 20.dp2px()
        return touchX >= lineRect!!.left - pc && touchX <= lineRect!!.left + pc && touchY >= lineRect!!.top - pc && touchY <= lineRect!!.top + pc
    }

    // 触摸点位于右上角的区域内
    private fun pointerInTop(touchX: Float, touchY: Float): Boolean {
        // Same zone size as pointerInLeft, centred on the right end of the top edge.
        val pc = 20.dp2px()
        return touchX <= lineRect!!.right + pc && touchX >= lineRect!!.right - pc && touchY >= lineRect!!.top - pc && touchY <= lineRect!!.top + pc
    }

    // 触摸点位于右下角的区域内
    private fun pointerInRight(touchX: Float, touchY: Float): Boolean {
        // Same zone size, centred on the right end of the bottom edge.
        val pc = 20.dp2px()
        return touchX <= lineRect!!.right + pc && touchX >= lineRect!!.right - pc && touchY <= lineRect!!.bottom + pc && touchY >= lineRect!!.bottom - pc
    }

    // 触摸点位于左下角的区域内
    private fun pointerInBottom(touchX: Float, touchY: Float): Boolean {
        // Same zone size, centred on the left end of the bottom edge.
        val pc = 20.dp2px()
        return touchX >= lineRect!!.left - pc && touchX <= lineRect!!.left + pc && touchY <= lineRect!!.bottom + pc && touchY >= lineRect!!.bottom - pc
    }

    /**
     * Replaces any earlier callback. Only the most recently added one is called, and only when a
     * gesture ends or is cancelled.
     */
    fun addWatcher(b: (Int, Int, Int, Int) -> Unit) {
        this.block = b
    }
}

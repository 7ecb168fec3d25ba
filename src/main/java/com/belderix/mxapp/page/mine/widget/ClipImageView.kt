/*
 * Lets the user choose a square part of an image. The picture is scaled to cover a centered square
 * frame, and dragging pans it without uncovering the frame. clip draws what lies inside the frame
 * into a new bitmap. All placement lives in imageMatrix: fit resets it when the image or view size
 * changes, and onTouchEvent and clip read it.
 */
package com.belderix.mxapp.page.mine.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.max
import kotlin.math.min

/**
 * 头像裁剪：图片铺满居中的方框，拖动图片选择区域，clip() 返回方框内的部分
 */
class ClipImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    private val framePaint = Paint().apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 2 * resources.displayMetrics.density
    }
    private var lastX = 0f
    private var lastY = 0f

    init {
        // MATRIX makes the view draw through imageMatrix; other scale types would ignore the scale
        // and pan set below.
        scaleType = ScaleType.MATRIX
    }

    private fun frame(): RectF {
        // Square of 80% of the shorter side, centered: a 1000×800 view gives side 640 and the rect
        // 180,80 to 820,720.
        val side = min(width, height) * 0.8f
        return RectF((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2)
    }

    fun setImageSrc(uri: Uri?) {
        setImageBitmap(uri?.let { context.contentResolver.openInputStream(it)?.use(BitmapFactory::decodeStream) })
        fit()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        fit()
    }

    // 缩放图片使其盖住方框并居中
    private fun fit() {
        val d = drawable ?: return
        if (width == 0) return
        val f = frame()
        // The larger ratio makes both sides cover the frame: a 2000×1000 image in a 640 frame gets
        // scale 0.64, so 1280×640, flush top and bottom.
        val scale = max(f.width() / d.intrinsicWidth, f.height() / d.intrinsicHeight)
        imageMatrix = Matrix().apply {
            setScale(scale, scale)
            postTranslate((width - d.intrinsicWidth * scale) / 2, (height - d.intrinsicHeight * scale) / 2)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val d = drawable
        if (event.actionMasked == MotionEvent.ACTION_MOVE && d != null) {
            val m = Matrix(imageMatrix).apply { postTranslate(event.x - lastX, event.y - lastY) }
            // 图片始终盖住方框
            val bounds = RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat()).also { m.mapRect(it) }
            val f = frame()
            // Shifts back by the overshoot: if a drag puts the image's left edge at 200 while the
            // frame starts at 180, it moves by −20.
            m.postTranslate(
                if (bounds.left > f.left) f.left - bounds.left else max(0f, f.right - bounds.right),
                if (bounds.top > f.top) f.top - bounds.top else max(0f, f.bottom - bounds.bottom)
            )
            imageMatrix = m
        }
        // Updated on every event, DOWN included, so the first MOVE measures from where the finger
        // landed.
        lastX = event.x
        lastY = event.y
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(frame(), framePaint)
    }

    fun clip(): Bitmap {
        val f = frame()
        return Bitmap.createBitmap(f.width().toInt(), f.height().toInt(), Bitmap.Config.ARGB_8888).also {
            Canvas(it).apply {
                translate(-f.left, -f.top)
                concat(imageMatrix)
                drawable?.draw(this)
            }
        }
    }
}

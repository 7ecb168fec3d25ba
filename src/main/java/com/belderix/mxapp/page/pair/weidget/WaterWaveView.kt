package com.belderix.mxapp.page.pair.weidget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.annotation.ColorInt

/**
 * "Searching" ripple: a few circles grow out from the centre and fade as they spread.
 */
class WaterWaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#1A9BD7")
    }

    /**
     * Runs 0..1 over one cycle; each ring is offset by 1 / WAVE_COUNT of a cycle.
     */
    private var fraction = 0f

    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = DURATION
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            fraction = it.animatedValue as Float
            invalidate()
        }
    }

    fun setColor(@ColorInt color: Int) {
        paint.color = color
        invalidate()
    }

    fun start() {
        animator.start()
    }

    /**
     * Resumes a paused animation, or starts it if it was never started or has been stopped.
     */
    fun resume() {
        if (animator.isStarted) {
            animator.resume()
        } else {
            animator.start()
        }
    }

    fun pause() {
        animator.pause()
    }

    fun stop() {
        animator.cancel()
        fraction = 0f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn until the animation has run at least once.
        if (!animator.isStarted && fraction == 0f) return
        val cx = width / 2f
        val cy = height / 2f
        val maxRadius = minOf(width, height) / 2f
        val baseAlpha = paint.alpha
        for (i in 0 until WAVE_COUNT) {
            val f = (fraction + i.toFloat() / WAVE_COUNT) % 1f
            paint.alpha = (baseAlpha * (1f - f)).toInt()
            canvas.drawCircle(cx, cy, maxRadius * f, paint)
        }
        paint.alpha = baseAlpha
    }

    companion object {
        private const val WAVE_COUNT = 3
        private const val DURATION = 3000L
    }
}

/*
 * Draws a vertical strip of letters, A to Z unless setLetters replaces them, and maps the finger's
 * position to a letter. While a touch moves, dispatchTouchEvent picks the letter under the finger
 * and reports it to the listener from setOnTouchLetterListener. It also shows that letter in the
 * optional TextView from setTextToast and redraws the strip with it bold. Lifting or cancelling
 * the touch clears the choice and hides that TextView.
 */
package com.belderix.mxapp.page.account.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.belderix.mxapp.page.account.R

/**
 * @description 侧滑字母栏控件
 */
class SideBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : View(context, attrs, defStyle) {

    private var textToast: TextView? = null
    private var letters = arrayOf("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z")
    /**
     * Index of the letter under the finger; -1 means none, so no letter is drawn bold.
     */
    private var choose = -1
    private var paint: Paint
    private var onTouchingLetterChangedListener: ((s: String) -> Unit)? = null

    init {
        paint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.black)
            typeface = Typeface.DEFAULT_BOLD
            isAntiAlias = true
            textSize = 30f
        }
    }

    fun setLetters(letters: Array<String>?) {
        letters ?: return
        this.letters = letters
    }


    fun setTextToast(view: TextView) {
        this.textToast = view
    }

    fun setOnTouchLetterListener(listener: (s: String) -> Unit) {
        onTouchingLetterChangedListener = listener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val height = height
        val width = width
        // Each letter gets an equal slot, and integer division drops the remainder; for example, a
        // height of 520 with 26 letters gives 20 px slots.
        val singleHeight = height / letters.size

        for ((i, letter) in letters.withIndex()) {
            if (i == choose) {
                paint.apply {
                    isFakeBoldText = true
                }
            }
            val xPos = width / 2 - paint.measureText(letters[i]) / 2
            // Text sits on the bottom edge of its slot: with 20 px slots, letter 0 has its
            // baseline at 20 and letter 1 at 40.
            val yPos = singleHeight * i + singleHeight
            canvas.drawText(letters[i], xPos, yPos.toFloat(), paint)
            // Resets the paint so that only the chosen letter is bold.
            paint.isFakeBoldText = false
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        val action = event?.action
        val y = event?.y ?: 0f
        val oldChoose = choose
        val listener = onTouchingLetterChangedListener
        // Scales the touch y into a letter index; for example, y 100 on a height of 520 with 26
        // letters gives 5.0, which selects "F".
        val c = (y / height * letters.size).toInt()
        when (action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                background = ColorDrawable(0x00000000)
                choose = -1
                invalidate()
                if (textToast != null) {
                    textToast?.visibility = View.INVISIBLE
                }
            }

            else -> {
                background = ColorDrawable(0x00101010)
                // Reacts only when the index changes and lies within the letters, so moving inside
                // one slot, or dragging above or below the bar, fires no callback.
                if (oldChoose != c && c >= 0) {
                    if (c < letters.size) {
                        listener?.invoke(letters[c])
                        if (textToast != null) {
                            textToast?.text = letters[c]
                            textToast?.visibility = View.VISIBLE
                        }
                        choose = c
                        invalidate()
                    }
                }
            }
        }
        // Consumes every event so the bar keeps receiving the whole gesture.
        return true
    }
}

/*
 * Draws a button whose background comes from generateShape with a fill color and a corner radius,
 * both read from XML and kept in mSolid and mRadius. Each color or radius change goes through
 * these fields, so a later call reuses whichever value it does not replace. setBackgroundColor is
 * routed the same way, and text gravity is pinned to center.
 */
package com.belderix.mxapp.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.annotation.ColorInt
import androidx.annotation.Px
import androidx.appcompat.widget.AppCompatButton
import com.belderix.mxapp.base.R
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.base.utils.generateStoke

class ShapeableButton : AppCompatButton {

    /**
     * Last fill color; defaults to R.color.white when sbBgColor is unset.
     */
    private var mSolid: Int = 0
    /**
     * Corner radius in pixels, read from sbRadius with getInt.
     */
    private var mRadius: Int = 0

    @JvmOverloads
    constructor(
            context: Context,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0,
    ) : super(context, attrs, defStyleAttr) {
        initAttrs(context, attrs)
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShapeableButton)
        mSolid = typedArray.getColor(R.styleable.ShapeableButton_sbBgColor, context.getColor(R.color.white))
        mRadius = typedArray.getInt(R.styleable.ShapeableButton_sbRadius, 0)
        typedArray.recycle()
        // Runs after recycle because it only needs the stored fields.
        setBtnBackgroundColor(mSolid, mRadius)
        super.setGravity(Gravity.CENTER)
    }

    /**
     * Keeps the current radius instead of replacing the shaped background with a flat color.
     */
    override fun setBackgroundColor(color: Int) {
        setBtnBackgroundColor(color ,mRadius)
    }

    fun setBtnBackgroundColor(@ColorInt solid:Int, @Px radius:Int){
        mRadius = radius
        mSolid = solid
        background = generateShape(mSolid, radius)

    }

    fun setBtnBackgroundColor(@ColorInt solid:Int){
        mSolid = solid
        background = generateShape(solid, mRadius)
    }

    /**
     * Replaces the background with generateStoke using mRadius and leaves mSolid unchanged, so a
     * later setRadius redraws the filled shape with the old fill color.
     */
    fun setBtnStokeColor(@ColorInt solid:Int){
        background = generateStoke(1,solid, mRadius)
    }

    /**
     * The parameter shadows the field; setBtnBackgroundColor then stores it in mRadius.
     */
    fun setRadius(@Px mRadius: Int) {
        setBtnBackgroundColor(mSolid, mRadius)
    }

    // Text is always centered, whatever gravity is requested
    override fun setGravity(gravity: Int) {
        super.setGravity(Gravity.CENTER)
    }

}

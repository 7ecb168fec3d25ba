/*
 * Lets animators interpolate Float2 values as start plus (end minus start) times fraction.
 */
package com.belderix.mxapp.page.device.widget.imageview

import android.animation.TypeEvaluator

object Float2Evaluator : TypeEvaluator<Float2> {
    override fun evaluate(fraction: Float, startValue: Float2, endValue: Float2): Float2 {
        return startValue + (endValue - startValue) * fraction
    }
}

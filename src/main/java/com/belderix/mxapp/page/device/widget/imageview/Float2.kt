/*
 * Immutable 2D float vector; plus and minus work per component, and times scales both components
 * by one factor.
 */
package com.belderix.mxapp.page.device.widget.imageview

data class Float2(val x: Float, val y: Float) {
    operator fun plus(v: Float2) = Float2(x + v.x, y + v.y)
    operator fun minus(v: Float2) = Float2(x - v.x, y - v.y)
    operator fun times(v: Float) = Float2(x * v, y * v)
}

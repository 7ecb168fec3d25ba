/*
 * Extension helpers that turn a Drawable into a square Bitmap and scale or rotate bitmaps to a
 * widget's width, each returning null for a null receiver.
 */
package com.belderix.lib_widget

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import kotlin.math.min

internal fun Drawable?.getBitmapFromDrawable(): Bitmap? {
    //创建一个透明画布
    if (this == null) return null
    // A BitmapDrawable hands back its own bitmap as it is, without cropping it to a square.
    if (this is BitmapDrawable) return this.bitmap

    return try {
        // The side is the smaller intrinsic size, so a 200x100 drawable is squeezed into 100x100;
        // an intrinsic size of -1 makes createBitmap throw, which gives null.
        val min = min(intrinsicWidth, intrinsicHeight)
        val bitmap = Bitmap.createBitmap(min, min, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        //放到画布上去
        setBounds(0, 0, min, min)
        draw(canvas)
        bitmap
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

internal fun Bitmap?.scaleBitmap(widgetWidth: Float): Bitmap? {
    return if (this != null) {
        val min = min(width, height)
        val matrix = Matrix()
        // This crops the top-left square, then scales it: a 400x300 bitmap with widgetWidth 150
        // gives ratio 0.5, so 300x300 becomes 150x150.
        val ratio = widgetWidth / min
        matrix.postScale(ratio, ratio)// 变小
        Bitmap.createBitmap(this, 0, 0, min, min, matrix, true)
    } else null
}

internal fun Bitmap?.rotateBitmap(angle: Float): Bitmap? {
    return if (this != null) {
        val matrix = Matrix()
        matrix.postRotate(angle)
        // For angles that are not multiples of 90 degrees, the output grows to the rotated
        // bounding box.
        Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
    } else null
}

internal fun Bitmap?.scaleAndRotateBitmap(widgetWidth: Float, angle: Float): Bitmap? {
    return if (this != null) {
        val min = min(width, height)
        val matrix = Matrix()
        val ratio = widgetWidth / min
        matrix.postScale(ratio, ratio)// 变小
        // The rotation is applied after the scale, on the same top-left square crop.
        matrix.postRotate(angle)
        Bitmap.createBitmap(this, 0, 0, min, min, matrix, true)
    } else null
}

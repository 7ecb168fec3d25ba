/*
 * Entry point and Activity extensions for immersive bars: each extension gets a RealImmersion for
 * the activity, sets the bar color and layout flags, then the text-color mode.
 */
package com.belderix.mxapp.base.statusbar

import android.app.Activity
import androidx.annotation.ColorRes

/**
 *
 * 沉浸式一级状态栏入口
 */

object Immersion {

    /**
     * 沉浸式一级状态栏
     */
    fun with(activity: Activity) = RealImmersion(activity = activity)
}

fun Activity.immersionBar(
        @ColorRes colorId: Int = android.R.color.transparent,
        dark: Boolean = false
) {
    // Order matters: immersion rewrites the pre-Android 11 visibility flags, so darkMode has to
    // run after it.
    Immersion
            .with(this)
            .immersion(colorId = colorId)
            .darkMode(dark = dark)
}

fun Activity.hideStatusBar(
        @ColorRes colorId: Int = android.R.color.transparent, //状态栏颜色
        dark: Boolean = false //状态栏文字颜色
) {
    Immersion
            .with(this)
            .immersion(colorId = colorId)
            .darkMode(dark = dark)
}

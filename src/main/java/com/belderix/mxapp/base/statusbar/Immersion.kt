package com.belderix.mxapp.base.statusbar

import android.app.Activity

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

/*
 * Drives one activity's system bars: immersion lets content draw behind the status and navigation
 * bars and paints both with one color, while darkMode toggles only the light-status-bar
 * appearance. Both return the same instance through apply, so the calls chain. Android 11 and
 * later go through WindowInsetsController, and older releases through the decor view's visibility
 * flags. Because the older path overwrites the whole flag set in immersion, darkMode must be
 * called after it, or its light-bar flag is lost.
 */
package com.belderix.mxapp.base.statusbar

import android.app.Activity
import android.os.Build
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import kotlin.math.ceil

/**
 *
 * 沉浸式一级状态栏
 */

class RealImmersion(private val activity: Activity) {

    private val TAG = "Immersion"

    /**
     * status bar dark mode (dark text)
     */
    fun darkMode(dark: Boolean = true) = apply {
        // Returns this instance, so it chains after immersion; dark = true asks for dark icons and
        // text, meant for a light-colored bar.
        internalSetStatusBarDarkMode(activity, dark)
    }

    /**
     * immersion main screen, containing navigation bar if exists
     */
    fun immersion(@ColorRes colorId: Int = android.R.color.transparent) = apply { applyTranslucentStatus(activity, colorId) }

    /**
     * default mode
     */
    fun default() {
        // Same order as the extension functions: bar color and layout flags first, then the
        // light-status-bar flag is cleared so the text stays light.
        immersion()
        darkMode(false)
    }

    /**
     * internal method
     */
    private fun internalSetStatusBarDarkMode(activity: Activity, dark: Boolean) {
        val decorView = activity.window.decorView
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The mask argument limits the change to APPEARANCE_LIGHT_STATUS_BARS, so the other
            // appearance bits are kept, and a value of 0 clears it; the ?. skips the call when the
            // decor view has no controller.
            decorView.windowInsetsController?.setSystemBarsAppearance(
                    if (dark) WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS else 0,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
            return
        }
        // The older path edits a single bit. E.g. after immersion, oldVis is LAYOUT_STABLE or
        // LAYOUT_FULLSCREEN (0x100 or 0x400 = 0x500); dark = true gives 0x2500, and dark = false
        // gives back 0x500.
        val oldVis = decorView.systemUiVisibility
        val newVis: Int = if (dark) {
            oldVis or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            oldVis and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
        // Writes only on a change, so a repeat call with the same mode leaves the decor view
        // untouched.
        if (decorView.systemUiVisibility != newVis) {
            decorView.systemUiVisibility = newVis
        }
    }


    /**
     * internal method, make the status bar translucent
     */
    private fun applyTranslucentStatus(
            activity: Activity, @ColorRes colorId: Int
    ): RealImmersion {
        val window = activity.window
        val decorView = window.decorView
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // False lets the content view extend under the status and navigation bars instead of
            // being inset by them.
            window.setDecorFitsSystemWindows(false)
            val windowController: WindowInsetsController? = decorView.windowInsetsController
            // Bars that are hidden can be brought back briefly by a swipe; the ?. skips this when
            // no controller is available.
            windowController?.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE)
        } else {
            // Plain assignment replaces every visibility flag, including any light-status-bar bit
            // that darkMode set earlier.
            decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        // The window must draw its own bar backgrounds for statusBarColor and navigationBarColor
        // below to take effect. Clearing translucent navigation keeps that flag from overriding
        // the navigation bar color.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        activity.run {
            // Both bars get the same color, and getColor throws Resources.NotFoundException if
            // colorId does not name a color resource. The default transparent color leaves the
            // content visible behind the bars.
            window.statusBarColor = getColor(colorId)
            window.navigationBarColor = getColor(colorId)
        }
        return this
    }

    /**
     * navigation bar high
     */
    private fun getNavigationBarHeight(): Int {
        var result = 0
        val resourcesId = activity.resources.getIdentifier(
                "navigation_bar_height", "dimen", "android"
        )
        result = if (resourcesId > 0) {
            activity.resources.getDimensionPixelSize(resourcesId)
        } else {
            (ceil(36.0) * activity.resources.displayMetrics.density).toInt()
        }
        Log.v("MXLog", "------> Navigation height:$result")
        return result
    }

    /**
     * status bar height
     */
    private fun getStatusBarHeight(): Int {
        var result = 0
        val resourceId = activity.resources.getIdentifier(
                "status_bar_height", "dimen", "android"
        )
        result = if (resourceId > 0) {
            activity.resources.getDimensionPixelSize(resourceId)
        } else {
            (ceil(24.0) * activity.resources.displayMetrics.density).toInt()
        }
        Log.d("MXLog", "------> StatusBar height:$result")
        return result
    }

    /**
     * 需要adjust微调的，比如：页面布局使用了xml的主容器为CL
     */
    private fun adjust(window: Window) {
        //拿到xml的根View（setContentView的View）
        val rootView = window.decorView.findViewById<FrameLayout>(android.R.id.content).getChildAt(0)
        val parentLayout = rootView as ViewGroup
        if (parentLayout.childCount > 0) {
            //如果是CL，获取该布局内容所有的子View进行操作
            if (parentLayout is ConstraintLayout) {
                for (i in 0 until parentLayout.childCount) {
                    //子View 布局参数
                    val childAt = parentLayout.getChildAt(i)
                    val lp = childAt.layoutParams as ConstraintLayout.LayoutParams
                    //顶部对齐父布局的View增加marginTop
                    //如果已经设置了marginTop，就不再进行处理，开发者需要自行控制
                    if (lp.topToTop == ConstraintSet.PARENT_ID) {
                        if (lp.topMargin != 0) return
                        lp.topMargin = getStatusBarHeight()
                        childAt.layoutParams = lp
                    }
                    // 未约束到父布局上下、位于其他View之间的View，改为顶部对齐父布局
                    if (lp.topToTop == ConstraintSet.UNSET && lp.bottomToBottom == ConstraintSet.UNSET && lp.topToBottom != ConstraintSet.UNSET && lp.bottomToTop != ConstraintSet.UNSET) {
                        if (lp.topMargin != 0) return
                        lp.topToTop = ConstraintSet.PARENT_ID
                        lp.topMargin = getStatusBarHeight()
                        childAt.layoutParams = lp
                    }
                }
            } else {
                //第一个子view顶部加上margin
                val first = parentLayout.getChildAt(0)
                val last = parentLayout.getChildAt(parentLayout.childCount - 1)
                val lpFirst =
                        first.layoutParams as ViewGroup.MarginLayoutParams //如果xml中带有padding，自行去掉，不然会有误差
                val lpLast =
                        last.layoutParams as ViewGroup.MarginLayoutParams //如果xml中带有padding，自行去掉，不然会有误差
                //给第一个View设置margin
                lpFirst.topMargin = this.getStatusBarHeight()
                first.layoutParams = lpFirst
            }
        }
    }

}

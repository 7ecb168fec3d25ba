/*
 * Converts dp to pixels, rounded: 10 dp at density 2.75 gives 28.
 */
package com.belderix.lib_widget

import android.content.Context

internal fun dp2px(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

/*
 * Applies a picked icon and color to the activity, flags it edited, and redraws the icon row,
 * prefixing the color with a hash for parsing.
 */
package com.belderix.mxapp.page.scene.ui.activity

import android.graphics.Color

// Invoked when user selects icon-style from picker dialog.
internal class IconStyleSelection(
    private val activity: SceneAutoInfoActivity,
) : (String, String) -> Unit {
    override fun invoke(imageUrl: String, color: String) {
        activity.run {
            edit = true
            mIconImageUrl = imageUrl
            mIconColor = color
            binding.iconStyle.endIcon(imageUrl, Color.parseColor("#$color")).implement()
        }
    }
}

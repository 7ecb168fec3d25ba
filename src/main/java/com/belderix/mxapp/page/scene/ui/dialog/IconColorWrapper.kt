package com.belderix.mxapp.page.scene.ui.dialog

/**
 * An icon and the colour it is drawn in, as hex without '#'.
 */
data class IconColorWrapper(val imageUrl: String, val color: String)

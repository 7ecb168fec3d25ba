package com.belderix.mxapp.base.utils

import android.content.ClipData
import android.content.Context

/**
 * Puts text on the system clipboard.
 */
object ClipboardManager {

    /**
     * Replaces the clipboard content with text as plain text.
     */
    fun setTextToClip(context: Context, text: String) {
        val clipboard =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
    }
}

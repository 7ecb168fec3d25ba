/*
 * Builds a new Handler bound to the main thread's looper on every call.
 */
package com.belderix.mxapp.ui.fragment

import android.os.Handler
import android.os.Looper

internal object MainHandlerProvider : () -> android.os.Handler {
    override fun invoke(): android.os.Handler = Handler(Looper.getMainLooper())
}

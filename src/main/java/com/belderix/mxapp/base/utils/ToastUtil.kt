package com.belderix.mxapp.base.utils

import android.content.Context
import android.widget.Toast

/**
 * Shows plain text toasts. Call on the main thread.
 */
object ToastUtil {

    fun showToast(context: Context, msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    fun showLongToast(context: Context, msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
    }
}

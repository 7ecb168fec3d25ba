package com.belderix.mxapp.base.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Shows and hides the soft keyboard for a view.
 */
object KeyboardUtil {

    /**
     * Focuses view and opens the keyboard for it. The request is posted, so it also works from
     * onCreate, before the view is attached to its window.
     */
    fun showKeyboard(view: View) {
        view.requestFocus()
        view.post {
            inputMethodManager(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * Closes the keyboard of the window view belongs to; any view of that window will do.
     */
    fun hideKeyboard(view: View) {
        inputMethodManager(view).hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun inputMethodManager(view: View) =
        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}

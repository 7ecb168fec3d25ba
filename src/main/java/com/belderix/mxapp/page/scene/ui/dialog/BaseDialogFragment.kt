/*
 * Gives subclasses a bottom-anchored, full-width dialog window with a transparent background,
 * applied once the fragment's view exists, so only the content's own background shows.
 */
package com.belderix.mxapp.page.scene.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.DialogFragment

open class BaseDialogFragment : DialogFragment (){

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initDialog()
    }

    private fun initDialog() {
        val window = dialog?.window
        val params = window?.attributes
        params?.gravity = Gravity.BOTTOM
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = params
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}

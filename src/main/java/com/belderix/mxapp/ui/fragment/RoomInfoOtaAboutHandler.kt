/*
 * Dialog handler that opens the About page from the fragment's context, then cancels the dialog
 * and ignores the text.
 */
package com.belderix.mxapp.ui.fragment

import androidx.appcompat.app.AlertDialog

import com.belderix.lib_router_api.MxRouter

internal class RoomInfoOtaAboutHandler(private val fragment: RoomInfoFragment) : Function2<AlertDialog, String?, Unit> {
    override fun invoke(dialog: AlertDialog, text: String?) {
        MxRouter.build("/page/mine/AboutActivity").navigation(fragment.requireContext())
        dialog.cancel()
    }
}

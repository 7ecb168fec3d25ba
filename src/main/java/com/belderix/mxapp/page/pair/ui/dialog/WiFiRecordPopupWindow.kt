/*
 * Configures a list popup menu for Wi-Fi records so it sizes to its content in both directions and
 * draws on a rounded white drawable background.
 */
package com.belderix.mxapp.page.pair.ui.dialog

import android.content.Context
import android.view.WindowManager
import android.widget.ListPopupWindow

import androidx.core.content.ContextCompat

import com.belderix.mxapp.page.pair.R

/**
 * Wi-Fi记录的PopupWindow菜单定制
 */
class WiFiRecordPopupWindow(context: Context) : ListPopupWindow(context) {
    init {
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_solid_white_radius100))
    }
}

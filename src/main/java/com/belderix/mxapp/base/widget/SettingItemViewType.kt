/*
 * Row layouts for SettingItemView; the value codes match the siv_type attribute.
 */
package com.belderix.mxapp.base.widget

enum class SettingItemViewType(val value: Int) {
    TYPE_ICON(0),
    TYPE_CLICKABLE(1),
    TYPE_UN_CLICKABLE(2)
}

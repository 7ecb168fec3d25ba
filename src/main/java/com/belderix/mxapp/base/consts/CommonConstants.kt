/*
 * Keys shared across pages for login, dark mode, return page, uuid and iotId values.
 */
package com.belderix.mxapp.base.consts

object CommonConstants {

    // 是否重复登录
    const val KEY_OTHER_LOGIN = "other.login"

    // 深色模式
    const val KEY_NIGHT_MODE = "night.mode"

    // 从哪里返回
    const val KEY_FROM_PAGE = "fromPage"

    const val KEY_UUID = "uuid"

    const val KEY_IOT_ID = "iotId"
}

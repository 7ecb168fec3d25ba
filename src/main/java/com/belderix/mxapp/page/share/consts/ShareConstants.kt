package com.belderix.mxapp.page.share.consts

/**
 * 分享页面相关常量定义
 */
object ShareConstants {
    /**
     * 类型：我的设备
     */
    const val TYPE_MINE_DEVICE = 0

    /**
     * 类型：分享设备
     */
    const val TYPE_SHARE_DEVICE = 1
}

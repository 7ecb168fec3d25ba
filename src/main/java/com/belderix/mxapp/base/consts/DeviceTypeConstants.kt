package com.belderix.mxapp.base.consts

/**
 * Item type codes 0 to 3; each value must stay distinct.
 */
object DeviceTypeConstants {

    // 设备
    const val DEVICE = 0

    // 组合设备
    const val GROUP = 1

    // 场景
    const val SCENE = 2

    // 自动化
    const val AUTO = 3
}

package com.belderix.mxapp.base.consts

/**
 * 家庭页面控制刷新
 */
enum class HomeDataRefresh {

    // 主页面
    SMART_HOME,

    // 家庭
    HOME,

    // 房间列表
    ROOM_LIST,

    // 场景
    SCENE,

    // 设备
    DEVICE,

    // 共享设备
    SHARED_DEVICE
}

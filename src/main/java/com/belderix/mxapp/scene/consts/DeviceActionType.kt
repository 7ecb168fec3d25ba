package com.belderix.mxapp.scene.consts

/** 设备动作 */
enum class DeviceActionType {
    SWITCH,//开关
    BRIGHTNESS,//亮度
    COLOR,//颜色：包含开关、亮度、饱和度 Hue-Saturation-Value
    COLOR_TEMPERATURE,//色温：包含开关、色温
    ENUM,//枚举类型
    TARGET_TEMPERATURE,//目标温度
    /**
     * Moving UNKNOWN, or inserting before it, changes the ordinal of every later entry.
     */
    UNKNOWN,//未知
    CURRENT_HUMIDITY,//当前湿度
    CURRENT_TEMPERATURE,//当前温度
    COLOR_STRUCT,//颜色：支持开关、RGB 结构体
    BREATH,//呼吸灯：支持开关、RGB 结构体、周期、频率、步进
    OTHER_STRUCT
}

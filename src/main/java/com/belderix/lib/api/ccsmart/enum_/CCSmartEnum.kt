package com.belderix.lib.api.ccsmart.enum_

/**
 * @类说明: CCSmart模块枚举类
 */
enum class CCSmartEnum(val value: String) {
    /**
     * update() picks the ids key from the constant itself, not from value.
     */
    DEVICE("device"),   // 更新智能设备列表
    SCENE("scene"),     // 更新智能场景列表
    GROUP("group")      // 更新智能分组列表
}

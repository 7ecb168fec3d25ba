package com.belderix.mxapp.base.upgrade

/**
 *
 * 应用升级状态
 */
enum class AppUpgradeState {

    /**
     * 强制升级
     */
    FORCE_UPGRADE,

    /**
     * 普通升级
     */
    NORMAL_UPGRADE,

    /**
     * 不需要升级
     */
    NO_UPGRADE

}

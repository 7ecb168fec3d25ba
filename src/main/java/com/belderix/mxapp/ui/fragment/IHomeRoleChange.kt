package com.belderix.mxapp.ui.fragment

/**
 * Notifies implementers of the currently selected home's role whenever the selection changes.
 */
interface IHomeRoleChange {
    /**
     * 切换家庭权限
     * @param role 当前选中家庭权限
     */
    fun updateHomeRoleState(role: Int)
}

/*
 * A no-argument callback that hands its stored group to the fragment's H5 panel opener.
 */
package com.belderix.mxapp.ui.fragment

import com.belderix.mxapp.base.bean.GroupBean

// 分组面板信息处理器 - 打开分组 H5 面板
internal class GroupPanelInfoAction(
    private val fragment: RoomInfoFragment,
    private val data: GroupBean
) : () -> Unit {
    override fun invoke() {
        fragment.toGroupH5Panel(data)
    }
}

/*
 * A no-argument callback that forwards a group to the fragment's panel lookup.
 */
package com.belderix.mxapp.ui.fragment

import com.belderix.mxapp.base.bean.GroupBean

// 分组设备点击处理器 - 分组节点非空时获取分组面板信息
internal class GroupClickAction(
    private val bean: GroupBean,
    private val fragment: RoomInfoFragment
) : () -> Unit {
    override fun invoke() {
        // A group with no nodes ignores the click.
        if (bean.nodes.isNotEmpty()) {
            fragment.getGroupPanelInfo(bean)
        }
    }
}

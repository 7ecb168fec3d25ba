/*
 * A no-argument callback that hands its stored device to the fragment's H5 panel opener.
 */
package com.belderix.mxapp.ui.fragment

import com.belderix.lib.api.device.bean.DeviceBean

// 设备面板信息处理器 - 打开设备 H5 面板
internal class PanelInfoAction(
    private val fragment: RoomInfoFragment,
    private val data: DeviceBean
) : () -> Unit {
    override fun invoke() {
        fragment.toH5Panel(data)
    }
}

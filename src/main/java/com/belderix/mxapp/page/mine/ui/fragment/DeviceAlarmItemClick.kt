package com.belderix.mxapp.page.mine.ui.fragment

import com.belderix.lib.api.mine.bean.DeviceAlarmMessageBean

// Device alarm items have no click action.
internal object DeviceAlarmItemClick : (DeviceAlarmMessageBean) -> Unit {
    /**
     * The body stays empty, so tapping an alarm item does nothing.
     */
    override fun invoke(alarm: DeviceAlarmMessageBean) {
    }
}

/*
 * Singleton supplier giving each caller its own new, empty, mutable device list.
 */
package com.belderix.mxapp.page.room.ui

import com.belderix.lib.api.device.bean.DeviceBean

private object EmptyDeviceListProvider : () -> List<DeviceBean> {
    override fun invoke(): List<DeviceBean> {
        return arrayListOf()
    }
}

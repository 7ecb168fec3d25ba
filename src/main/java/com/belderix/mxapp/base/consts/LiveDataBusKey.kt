/*
 * Channel names for the LiveData event bus, so senders and observers of home, share and device
 * events use the same string.
 */
package com.belderix.mxapp.base.consts

object LiveDataBusKey {
    const val KEY_HOME_REFRESH = "home.refresh"
    const val KEY_SHARE_PROGRESS_REFRESH = "share.progress"

    // LivData分发设备key
    const val KEY_DEVICE_CLOUD_DATA = "device.cloud.data"

    const val KEY_DEVICE_WARN_INFO = "device.warn.info"

    const val KEY_HOME_DATA_REFRESH = "home.data.refresh"

}

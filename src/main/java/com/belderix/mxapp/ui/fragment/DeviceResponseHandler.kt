/*
 * Handles the device-detail network response and decides how the H5 panel is opened. On success
 * the JSON is parsed into a DeviceBean. With no panel info the panel opens at once. Otherwise it
 * checks the stored panel version and the cached index.html. If both are good the cached panel
 * opens; if not, it downloads first and opens the panel in the completion callback. Errors dismiss
 * the loading state and fall back to a toast.
 */
package com.belderix.mxapp.ui.fragment

import com.belderix.lib.api.device.bean.DeviceBean
import com.belderix.lib.api.device.bean.DevicePanelInfo
import com.belderix.lib_http.response.NetState
import com.belderix.lib_http.response.NetStateResponse
import com.belderix.mxapp.base.device.utils.DeviceManage
import com.belderix.mxapp.base.utils.JsonUtil
import java.io.File

internal class DeviceResponseHandler(
    private val devicePanelInfo: DevicePanelInfo?,
    private val fragment: RoomFragment,
    private val productKey: String,
    fragment1: RoomFragment
) : (NetStateResponse) -> Unit {

    override fun invoke(result: NetStateResponse) {
        when (result.state.status) {
            NetState.Status.SUCCESS -> {
                var deviceBean: DeviceBean? = null
                // The data is parsed only when it is non-empty, so an empty success body leaves
                // deviceBean null and nothing happens.
                if (!result.data.isNullOrEmpty())
                    deviceBean = JsonUtil.fromJson(result.data!!, DeviceBean::class.java)
                if (deviceBean != null) {
                    if (devicePanelInfo == null) {
                        fragment.toH5Panel(deviceBean)
                    } else {
                        // The cached panel entry point is
                        // <h5CacheDir>/<productKey>/dist/index.html, which is the layout
                        // DownloadH5Success unzips into.
                        val tempPath =
                            fragment.h5CacheDir + File.separator + productKey + "/dist/index.html"
                        val version = DeviceManage.getPanelVersion(deviceBean.productKey)
                        // The stored version and the panel version are compared ignoring case. The
                        // cache is reused only if the versions match and index.html is still on
                        // disk.
                        if (version.equals(devicePanelInfo.version, true) && File(tempPath).exists()
                        ) {
                            fragment.toH5Panel(deviceBean)
                        } else {
                            // toH5Panel runs as the download's completion callback, so it only
                            // happens after the unzip has been tried.
                            fragment.downloadH5(
                                devicePanelInfo,
                                deviceBean.productKey
                            ) {
                                fragment.toH5Panel(deviceBean)
                            }
                        }
                    }
                }
            }
            NetState.Status.FILTER -> {
                var deviceBean: DeviceBean? = null
                if (!result.data.isNullOrEmpty())
                    deviceBean = JsonUtil.fromJson(result.data!!, DeviceBean::class.java)
            }
            NetState.Status.ERROR -> {
                val code = result.state.code
                val message = result.state.message
                val data = result.data
                fragment.dismissLoading()
                // onException gets the first chance to handle the code; the raw message is shown
                // as a toast only when it returns false.
                if (!fragment.onException(code)) {
                    fragment.showToast(message.toString())
                }
            }
            else -> {}
        }
    }
}

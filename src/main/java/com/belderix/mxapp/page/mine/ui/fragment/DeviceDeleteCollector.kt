/*
 * Handles the state stream returned by a device message delete request: loading states are
 * ignored, success refreshes the fragment's adapter, and any other state shows its message as a
 * toast.
 */
package com.belderix.mxapp.page.mine.ui.fragment

import com.belderix.lib_http.response.NetState
import com.belderix.lib_http.response.NetStateResponse
import com.belderix.mxapp.base.utils.ToastUtil
import kotlinx.coroutines.flow.FlowCollector

internal class DeviceDeleteCollector(
    private val fragment: DeviceMessageFragment,
) : FlowCollector<NetStateResponse> {
    override suspend fun emit(value: NetStateResponse) {
        if (NetState.LOADING != value.state) {
            if (NetState.SUCCESS == value.state) {
                fragment.adapter.refresh()
            } else {
                ToastUtil.showToast(fragment.requireActivity(), value.state.message.toString())
            }
        }
    }
}

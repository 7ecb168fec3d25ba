/*
 * Returns the fragment view model's shared-device flow, requested with argument 1.
 */
package com.belderix.mxapp.ui.fragment

import com.belderix.lib_http.response.NetStateResponse
import kotlinx.coroutines.flow.Flow

/*
* 共享设备列表
*/
internal suspend fun RoomFragment.sharedDeviceWait(): Flow<NetStateResponse> {
    return vm.findSharedDevices(1)
}

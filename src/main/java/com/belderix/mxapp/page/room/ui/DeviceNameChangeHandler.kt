/*
 * Renames a device: invoking it with a new name asks the activity's device view model for a rename
 * request and collects the state flow that comes back. Each state drives the activity's loading
 * indicator. On success the local device and its list row are updated, and errors are reported.
 * Each call starts its own collection in the activity's lifecycle scope.
 */
package com.belderix.mxapp.page.room.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.belderix.lib.api.device.bean.DeviceBean
import com.belderix.lib_http.response.NetState
import com.belderix.mxapp.base.utils.JsonUtil
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * Device name change callback handling class
 */
class DeviceNameChangeHandler(
    private val activity: RoomDeviceManagerActivity,
    private val device: DeviceBean,
    private val selectedIndex: Ref.IntRef
) : (String) -> Unit {

    override fun invoke(newName: String) {
        val flow = activity.deviceVM.setDeviceName(device.iotId, newName)
        // Collect the request states while the activity is at least created
        activity.lifecycleScope.launch {
            // Falling below CREATED only happens on destruction, after which the scope is
            // cancelled, so in practice the flow is collected until the activity is destroyed.
            activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect { response ->
                    when (response.state.status) {
                        NetState.Status.LOADING -> {
                            activity.loading(true)
                        }
                        NetState.Status.SUCCESS -> {
                            activity.loading(false)
                            val data = response.data
                            if (!data.isNullOrEmpty()) {
                                JsonUtil.fromJson(data, Any::class.java)
                            }
                            // The nickname is set before notifyItemChanged so that the rebound row
                            // shows the new name.
                            activity.isRefreshHomeData = true
                            device.nickName = newName
                            // The index is read from the shared reference when the success
                            // arrives, not when invoke was called, so a later change to it
                            // redirects the update.
                            activity.adapter.notifyItemChanged(selectedIndex.element)
                        }
                        NetState.Status.FILTER -> {
                            activity.loading(false)
                            val data = response.data
                            if (!data.isNullOrEmpty()) {
                                JsonUtil.fromJson(data, Any::class.java)
                            }
                        }
                        NetState.Status.ERROR -> {
                            activity.loading(false)
                            val errorCode = response.state.code
                            val msg = response.state.message
                            // A toast appears only when onException returns false for the code. A
                            // null message is shown as the text null.
                            if (!activity.onException(errorCode)) {
                                activity.showToast(msg.toString())
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }
}

/*
 * Maps the status of each network response to UI feedback on MainActivity. The loading indicator
 * is turned on only for LOADING and turned off for SUCCESS, FILTER and ERROR. A success shows the
 * mx_add_success toast and posts HomeDataRefresh.DEVICE to LiveDataBus, while an error shows its
 * message as a toast.
 */
package com.belderix.mxapp.ui

import com.belderix.lib_http.response.NetState
import com.belderix.lib_http.response.NetStateResponse
import com.belderix.lib_utils.LiveDataBus
import com.belderix.mxapp.R
import com.belderix.mxapp.base.consts.HomeDataRefresh
import com.belderix.mxapp.base.utils.JsonUtil

private class NetStateHandler(
    private val activity: MainActivity,
    owner: MainActivity,
    context: MainActivity,
) : (NetStateResponse) -> Unit {
    override fun invoke(response: NetStateResponse) {
        when (response.state.status) {
            NetState.Status.SUCCESS -> {
                activity.loading(false)
                // Only non-empty data is passed to JsonUtil.
                response.data?.takeIf { it.isNotEmpty() }?.let { data ->
                    JsonUtil.fromJson<Any>(data, Any::class.java)
                }
                activity.showToast(activity.getString(R.string.mx_add_success))
                // Any observer of the "home.data.refresh" key on LiveDataBus receives DEVICE
                // through postValue.
                LiveDataBus.with("home.data.refresh").postValue(HomeDataRefresh.DEVICE)
            }

            NetState.Status.FILTER -> {
                activity.loading(false)
                response.data?.takeIf { it.isNotEmpty() }?.let { data ->
                    JsonUtil.fromJson<Any>(data, Any::class.java)
                }
                val code = response.state.code
                val desc = response.state.message
            }

            NetState.Status.ERROR -> {
                activity.loading(false)
                val code = response.state.code
                val msg = response.state.message
                val e = response.data
                // A null message is shown as the text "null", because toString is called on a
                // nullable value.
                activity.showToast(msg.toString())
            }

            NetState.Status.LOADING -> activity.loading(true)
        }
    }
}

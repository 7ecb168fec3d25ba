/*
 * Reacts to network-state updates of a hand-over request made from the family settings screen by
 * driving that activity's loading indicator and feedback. Errors go to the activity's exception
 * hook first and fall back to a toast. Success shows a confirmation, clears cached home data and
 * routes to the main activity. Unlisted states do nothing.
 */
package com.belderix.mxapp.page.home.ui

import com.belderix.lib_http.response.NetState
import com.belderix.lib_http.response.NetStateResponse
import com.belderix.lib_router_api.MxRouter
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.page.home.R

class HandOverStateHandler(private val activity: FamilySettingActivity): (NetStateResponse) -> Unit {
    override fun invoke(response: NetStateResponse) {
        when (response.state.status) {
            NetState.Status.ERROR -> {
                val errorCode = response.state.code
                val errorMsg = response.state.message
                val data = response.data
                activity.loading(false)
                // onException returns true when it dealt with the code itself, so the toast only
                // appears for codes it does not handle.
                val handled = activity.onException(errorCode)
                if (!handled) activity.showToast(errorMsg.toString())
            }

            NetState.Status.SUCCESS -> {
                activity.loading(false)
                if (!response.data.isNullOrEmpty()) {
                    val data = JsonUtil.fromJson<Any>(response.data!!, Any::class.java)
                }
                activity.showToast(activity.getString(R.string.mx_role_hand_over_successful))
                AppConfigManager.clearUseHomeData()
                MxRouter.build("/page_start/MainActivity").navigation(activity)
            }

            NetState.Status.FILTER -> {
                activity.loading(false)
                if (!response.data.isNullOrEmpty()) {
                    val data = JsonUtil.fromJson<Any>(response.data!!, Any::class.java)
                }
                val filterCode = response.state.code
                val filterMsg = response.state.message
            }

            NetState.Status.LOADING -> {
                // Only LOADING turns the indicator on; every other listed state turns it off.
                activity.loading(true)
            }

            else -> {
            }
        }
    }
}

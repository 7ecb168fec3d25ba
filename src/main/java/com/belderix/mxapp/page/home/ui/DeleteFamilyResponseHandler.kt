/*
 * Turns each state of the delete-family request into screen changes on the activity. Loading shows
 * the busy indicator. Success hides it, marks the home for refresh and finishes the activity. An
 * error lets the activity handle the code first and shows the message as a toast otherwise.
 * Statuses not listed are ignored.
 */
package com.belderix.mxapp.page.home.ui

import com.belderix.lib_http.response.NetState
import com.belderix.lib_http.response.NetStateResponse
import com.belderix.mxapp.base.utils.JsonUtil

internal class DeleteFamilyResponseHandler(
    private val activity: FamilySettingActivity,
    activity1: FamilySettingActivity,
    activity2: FamilySettingActivity
) : Function1<NetStateResponse, Unit> {

    override fun invoke(response: NetStateResponse) {
        when (response.state.status) {
            NetState.Status.LOADING -> {
                activity.loading(true)
            }

            NetState.Status.SUCCESS -> {
                activity.loading(false)
                if (!response.data.isNullOrEmpty()) {
                    val data = JsonUtil.fromJson<Any>(
                        response.data!!, Any::class.java
                    )
                }
                activity.isRefreshHome = true
                activity.finish()
            }

            // A filtered result hides the indicator but, unlike success, neither marks a refresh
            // nor closes the screen.
            NetState.Status.FILTER -> {
                activity.loading(false)
                if (!response.data.isNullOrEmpty()) {
                    val data = JsonUtil.fromJson<Any>(
                        response.data!!, Any::class.java
                    )
                }
                val code = response.state.code
                val msg = response.state.message
            }

            NetState.Status.ERROR -> {
                activity.loading(false)
                val code = response.state.code
                val msg = response.state.message
                val data = response.data
                // onException reports whether the code was handled, and only false leads to the
                // toast. A null message shows as the text null.
                val handled = activity.onException(code)
                if (!handled) {
                    activity.showToast(msg.toString())
                }
            }

            else -> {}
        }
    }
}

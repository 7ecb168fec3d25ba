/*
 * Handles the states of a network request made for one member of the home being edited. It
 * switches the activity's loading indicator and, on success, opens the hand-over verification page
 * for that member. Failures go first to the activity's onException and otherwise end in a toast.
 */
package com.belderix.mxapp.page.home.ui

import com.belderix.lib.api.device.bean.MemberBean
import com.belderix.lib_http.response.NetState
import com.belderix.lib_http.response.NetStateResponse
import com.belderix.lib_router_api.MxRouter
import com.belderix.mxapp.base.utils.JsonUtil

class SendVerificationLoadHandler(
    private val activity: FamilySettingActivity,
    private val member: MemberBean,
    activity1: FamilySettingActivity,
    activity2: FamilySettingActivity,
) : (NetStateResponse) -> Unit {

    override fun invoke(state: NetStateResponse) {
        when (state.state.status) {
            NetState.Status.LOADING -> {
                activity.loading(true)
            }

            NetState.Status.SUCCESS -> {
                activity.loading(false)
                state.data.takeUnless { it.isNullOrEmpty() }?.run {
                    JsonUtil.fromJson(this, Any::class.java)
                }
                // The member's id and name come from the constructor, but _editHomeId is read when
                // the success state arrives, not when the handler is built.
                MxRouter.build("/page/home/HandOverVerificationActivity")
                    .withInt("member.id", member.member_id)
                    .withInt("home.id", activity._editHomeId)
                    .withString("member.name", member.name)
                    .navigation(activity)
            }

            NetState.Status.FILTER -> {
                // A filtered result only hides the loading indicator; it shows no message and does
                // not navigate.
                activity.loading(false)
                state.data.takeUnless { it.isNullOrEmpty() }?.run {
                    JsonUtil.fromJson(this, Any::class.java)
                }
                state.state.code
                state.state.message
            }

            NetState.Status.ERROR -> {
                activity.loading(false)
                val code = state.state.code
                val errMsg = state.state.message
                val errRs = state.data
                // When onException returns true, the code counts as handled and no toast is shown.
                if (activity.onException(code)) {

                } else {
                    activity.showToast(errMsg.toString())
                }
            }

            else -> {
            }
        }
    }

}

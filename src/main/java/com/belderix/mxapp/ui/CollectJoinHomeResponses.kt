/*
 * Collects join-home responses while the owner's lifecycle is at least activityState, and on
 * success offers to switch to the newly joined home. A success payload is parsed for home_id,
 * which is bound into a SwitchHomeOnConfirm for the confirm button, while DismissJoinHomeDialog
 * handles cancel. The dialog is stored in the activity's mxJoinHomeDialog field. Loading states
 * are ignored, and any other state shows its message as a toast.
 */
package com.belderix.mxapp.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.belderix.lib_http.response.NetState
import com.belderix.lib_http.response.NetStateResponse
import com.belderix.mxapp.R
import com.belderix.mxapp.base.dialog.MXDialog
import kotlinx.coroutines.flow.Flow
import org.json.JSONObject

/**
 * 加入家庭成功时弹出切换家庭的对话框, 失败时提示错误信息.
 */
private suspend fun collectJoinHomeResponses(
    owner: LifecycleOwner,
    activityState: Lifecycle.State,
    flow: Flow<NetStateResponse>,
    activity: MainActivity,
) {
    // repeatOnLifecycle starts a new collection each time the lifecycle reaches activityState and
    // cancels it when the lifecycle drops below that state.
    owner.repeatOnLifecycle(activityState) {
        flow.collect { response ->
            when (response.state) {
                NetState.SUCCESS -> {
                    // A success with null data shows no dialog.
                    response.data?.let { data ->
                        val json = JSONObject(data)
                        // If data is not a JSON object or has no integer home_id, org.json throws
                        // a JSONException here, which propagates out of collect and ends this
                        // function.
                        val newHomeId = json.getInt("home_id")

                        // The dialog is built again on every success so that confirming uses this
                        // home id, and it is kept on the activity.
                        activity.mxJoinHomeDialog?.dismiss()
                        // Clearing the old reference first means the builder below always runs, so
                        // the confirm button is never bound to an earlier home id.
                        activity.mxJoinHomeDialog = null
                        if (activity.mxJoinHomeDialog == null) {
                            activity.mxJoinHomeDialog = MXDialog.Builder(activity)
                                .title(activity.getString(R.string.mx_tips))
                                .content(activity.getString(R.string.mx_join_home_success))
                                .leftButton(
                                    activity.getString(R.string.mx_cancel),
                                    DismissJoinHomeDialog,
                                )
                                .rightButton(
                                    activity.getString(R.string.mx_confirm),
                                    SwitchHomeOnConfirm(activity, newHomeId),
                                )
                                .create()
                        }
                        activity.mxJoinHomeDialog?.show()
                    }
                }

                NetState.LOADING -> {}
                else -> {
                    // A state with no message is dropped silently.
                    response.state.message?.let {
                        activity.showToast(it)
                    }
                }
            }
        }
    }
}

/*
 * Handles the confirm button of the logout dialog by closing the dialog and running the logout
 * request. The flow from userVM.logout() is collected in the activity's lifecycle scope, and each
 * emitted state picks a branch by status. On success the token is cleared, finishAllActivity is
 * called and the login guide page is opened. On error the message is shown as a toast, and other
 * statuses only read the response.
 */
package com.belderix.mxapp.ui

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.belderix.lib_http.response.NetState
import com.belderix.lib_router_api.MxRouter
import com.belderix.mxapp.base.MXBusinessApplication
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.LoginManager
import kotlinx.coroutines.launch

internal class LogoutConfirmAction(
    private val activity: MainActivity
) : Function2<AlertDialog, String?, Unit> {

    override fun invoke(alertDialog: AlertDialog, s: String?) {
        alertDialog.dismiss()
        // The flow is obtained once per confirm click, before the coroutine starts, so a restarted
        // collection subscribes to this same flow again.
        val logoutFlow = activity.userVM.logout()
        activity.lifecycleScope.launch {
            // Collection runs while the activity is at least CREATED, is cancelled when it falls
            // below that state, and starts again if the activity returns to it.
            activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
                logoutFlow.collect { stateResponse ->
                    when (stateResponse.state.status) {
                        NetState.Status.SUCCESS -> {
                            stateResponse.data?.takeIf { it.isNotEmpty() }?.let {
                                JsonUtil.fromJson(it, Any::class.java)
                            }
                            // The token is removed before the activities are finished and the
                            // route is opened, so the login guide starts without it.
                            LoginManager.removeToken()
                            MXBusinessApplication.mxBusinessApp
                                .finishAllActivity()
                            // NEW_TASK is added because the current activity stack has just been
                            // asked to finish before this navigation.
                            MxRouter.build("/page_start/LoginGuideActivity")
                                .addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .navigation(activity)
                        }

                        NetState.Status.FILTER -> {
                            stateResponse.data?.takeIf { it.isNotEmpty() }?.let {
                                JsonUtil.fromJson(it, Any::class.java)
                            }
                            val code = stateResponse.state.code
                            val message = stateResponse.state.message
                        }

                        // message.toString() prints "null" when the state carries no message.
                        NetState.Status.ERROR -> {
                            val code = stateResponse.state.code
                            val message = stateResponse.state.message
                            val data = stateResponse.data
                            activity.showToast(message.toString())
                        }

                        else -> {
                        }
                    }
                }
            }
        }
    }
}

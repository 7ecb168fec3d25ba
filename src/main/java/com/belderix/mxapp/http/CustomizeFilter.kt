/*
 * Checks HTTP response codes. The two token-failure codes clear the stored login token, close
 * every open activity and route to the login screen, and any other code is left alone.
 */
package com.belderix.mxapp.http

import android.content.Intent
import com.belderix.lib_http.internal.CustomResponseFilter
import com.belderix.lib_router_api.MxRouter
import com.belderix.mxapp.base.MXBusinessApplication
import com.belderix.mxapp.base.utils.LoginManager

class CustomizeFilter : CustomResponseFilter {

    private var toastTime: Long = 0

    /**
     * Returns true for 10401 and 10403, even when no token is held, and false for every other
     * code.
     */
    override fun onResponseFilter(code: Int, message: String): Boolean {
        when (code) {
            // token invalid or expired: log out and go back to login
            10401,
            10403 -> {
                // Acts only while a token is stored, so a failure response that arrives after
                // logout does not start the login flow again.
                if (LoginManager.getToken().isNotEmpty()) {
                    LoginManager.removeToken()
                    MXBusinessApplication.mxBusinessApp.finishAllActivity()
                    // NEW_TASK is required because the navigation context is the application, not
                    // an activity.
                    MxRouter.build("/page_account/LoginActivity")
                        .addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .navigation(MXBusinessApplication.mxBusinessApp)
                }
            }
            else -> {
                return false
            }
        }
        return true
    }
}

package com.belderix.mxapp

import android.os.Looper
import androidx.lifecycle.LiveData
import com.belderix.cloud.CloudStandIn
import com.belderix.cloud.CloudState
import com.belderix.lib_http.HttpManager
import com.belderix.lib_http.response.NetState
import com.belderix.lib_http.response.NetStateResponse
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.LoginManager
import com.belderix.mxapp.http.CustomizeFilter
import com.belderix.mxapp.http.HeaderInterceptor
import com.belderix.mxapp.utils.EnvConfigManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/**
 * The cloud stand-in, fresh, and the app's HTTP set up as MXApplication.onCreate does it, with a
 * signed-in user who owns one home.
 */
class CloudSession {
    val cloud = CloudStandIn.start().apply { reset() }
    val state: CloudState get() = cloud.state
    val user = state.addUser("owner@example.com", "secret")
    val home = state.addHome(user, "Villa")

    init {
        EnvConfigManager.initAppConfig()
        HttpManager.init(AppConfigManager.getBaseUrl()!!, true, arrayOf(HeaderInterceptor()), CustomizeFilter())
        LoginManager.saveToken(state.signIn(user))
        AppConfigManager.setUseHomeData(home.id, home.name, home.networkKey, null, null)
    }
}

/** The last result of a request flow. */
fun Flow<NetStateResponse>.result() = runBlocking { last() }

/** The first finished result posted to a request LiveData, running the main looper meanwhile. */
fun LiveData<NetStateResponse>.result(): NetStateResponse {
    val end = System.currentTimeMillis() + 10_000
    while (value == null || value!!.state == NetState.LOADING) {
        check(System.currentTimeMillis() < end) { "no result" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    return value!!
}

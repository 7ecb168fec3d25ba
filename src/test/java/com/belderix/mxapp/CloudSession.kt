package com.belderix.mxapp

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.LiveData
import com.belderix.cloud.CloudStandIn
import com.belderix.cloud.CloudState
import com.belderix.lib_http.response.NetState
import com.belderix.lib_http.response.NetStateResponse
import com.belderix.mxapp.base.device.utils.DeviceManage
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.LoginManager
import com.belderix.mxapp.ui.MainActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The cloud stand-in, fresh, with a user who owns one home, signed in or not. */
class CloudSession(signedIn: Boolean = true) {
    val cloud = CloudStandIn.start().apply { reset() }
    val state: CloudState get() = cloud.state
    val user = state.addUser("owner@example.com", "secret")
    val home = state.addHome(user, "Villa")

    init {
        // What StartActivity sets when the app starts.
        AppConfigManager.setAppName("Belderix Home", R.color.global_main_color, R.mipmap.ic_launcher_app)
            .setAppRecord("© Belderix")
        LoginManager.clearAll()
        // A new process, before the main screen turns device adding on.
        DeviceManage.setSupportAddDevice(false)
        if (signedIn) {
            LoginManager.saveToken(state.signIn(user))
            AppConfigManager.setUseHomeData(home.id, home.name, home.networkKey, null, null)
        }
    }
}

/** Runs the main looper until the condition holds; answers from the cloud arrive on other threads. */
fun awaitUi(seconds: Int = 10, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** Waits until the app has started a screen of that class, from any context, and gives its intent. */
fun awaitStarted(screen: String): Intent {
    var started: Intent? = null
    awaitUi {
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { if (it.component!!.className.substringAfterLast('.') == screen) started = it }
        started != null
    }
    return started!!
}

private val openedScreens = mutableListOf<ActivityController<*>>()

/**
 * The screen this one started last, created and resumed, as Android would start it. A screen its
 * manifest declares singleTask that is already open gets the intent instead, and the screens above it close.
 */
fun Activity.nextScreen(): Activity {
    var intent: Intent? = null
    awaitUi { shadowOf(this).nextStartedActivity?.also { intent = it } != null }
    val open = openedScreens.indexOfLast { it.get().componentName == intent!!.component && !it.get().isDestroyed }
    if (open >= 0 && packageManager.getActivityInfo(intent!!.component!!, 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
        openedScreens.subList(open + 1, openedScreens.size).apply { forEach { it.get().finish(); it.pause().stop().destroy() } }.clear()
        return openedScreens[open].newIntent(intent).get()
    }
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent!!.component!!.className) as Class<Activity>
    return Robolectric.buildActivity(type, intent).setup().also { openedScreens += it }.get()
}

/** The main screen, which the app keeps open below the others; closeScreens closes it. */
fun openMainScreen(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().also { openedScreens += it }.get()

/** Closes the screens nextScreen opened, so that nothing they started outlives the test. */
fun closeScreens() {
    openedScreens.forEach { runCatching { it.pause().stop().destroy() } }
    openedScreens.clear()
}

/** Lays the list out as a frame would and gives its rows in adapter order. */
fun RecyclerView.rows(): List<View> {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 2000)
    return (0 until adapter!!.itemCount).map { findViewHolderForAdapterPosition(it)!!.itemView }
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

/** Runs block with System.exit turned into an exception. */
@Suppress("DEPRECATION")
fun withoutExit(block: () -> Unit) {
    val previous = System.getSecurityManager()
    System.setSecurityManager(object : SecurityManager() {
        override fun checkPermission(perm: java.security.Permission?) {}
        override fun checkExit(status: Int) = throw SecurityException("exit $status")
    })
    try {
        block()
    } finally {
        System.setSecurityManager(previous)
    }
}

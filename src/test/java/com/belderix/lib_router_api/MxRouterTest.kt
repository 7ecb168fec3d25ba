/*
 * Tests MxRouter's path-based navigation. A route table implementing IRouterLoadPath is loaded,
 * and build(path) with extras and flags resolves the path to an activity or a provider. Activity
 * routes give an intent started on the given context, which Robolectric records. Provider routes
 * return the registered IProvider from navigation() without a context. One test walks every
 * activity route the app registers and opens each screen. An unknown path starts nothing and shows
 * a toast naming it.
 */
package com.belderix.lib_router_api

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.belderix.lib_router_annotation.RouterMeta
import com.belderix.mxapp.CloudSession
import com.belderix.lib_router_api.core.IRouterLoadPath
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MxRouterTest {

    /**
     * Both routes sit under /test/ so they can be told apart from the app's own, and the provider
     * route has an instance but no class.
     */
    class TestRoutes : IRouterLoadPath {
        override fun loadInfo(loadPath: MutableMap<String, RouterMeta>) {
            loadPath["/test/Target"] = RouterMeta.create("/test/Target", "type.Activity", Activity::class.java, null)
            loadPath["/test/Provider"] = RouterMeta.create("/test/Provider", "type.Provider", null, provider)
        }
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        // MXApplication has loaded the app's tables; a table of test routes is added the same way.
        RouterLoadInfoInternal.loadInfo(TestRoutes::class.java.name)
    }

    @Test
    fun pathOpensItsActivityWithExtras() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Starting from an Activity context, the intent carries the extras and no NEW_TASK flag.
        MxRouter.build("/test/Target").withString("homeName", "Villa").withInt("homeId", 7).navigation(activity)

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Activity::class.java.name, intent.component!!.className)
        assertEquals("Villa", intent.getStringExtra("homeName"))
        assertEquals(7, intent.getIntExtra("homeId", 0))
        assertEquals(0, intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    @Test
    fun flagsFromAnApplicationContext() {
        // From the application context the router adds NEW_TASK, which Android requires to start
        // an activity outside an activity context.
        MxRouter.build("/test/Target").navigation(app)
        assertTrue(shadowOf(app).nextStartedActivity.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)

        val flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // The exact-equality check means the router adds nothing beyond flags given with withFlag.
        MxRouter.build("/test/Target").withFlag(flags).navigation(app)
        assertEquals(flags, shadowOf(app).nextStartedActivity.flags)

        // A request code needs an Activity: nothing starts.
        MxRouter.build("/test/Target").navigation(app, 3)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun everyRegisteredRouteOpensItsScreen() {
        // This saves a token and the current home before any screen is built.
        CloudSession(signedIn = true)
        // These read extras that their callers always give (their own screen tests open them that way).
        val needExtras = setOf("/page_pair/PairFailedActivity", "/page/feedback/FeedbackEditActivity",
            "/page/share/DeviceShareAccountActivity", "/page/feedback/FeedbackChatActivity", "/page/home/HomeEditActivity",
            "/page_pair/PairGuideActivity", "/page_account/PasswordActivity", "/page/scene/MultiControlDeviceActivity",
            "/page/ota/OTAFogActivity", "/page/share/MineDeviceDetailActivity", "/page/room/RoomPermissionActivity",
            "/page_pair/ReplacePairingActivity", "/page/home/CreateRoomGuideActivity", "/page_start/WechatVerificationActivity",
            "/page_account/VerificationActivity", "/page_start/WechatBindPhoneActivity")
        // Only activity routes count, and the /test/ routes from setUp are left out, so the number
        // checked is the app's own; adding or removing a routed screen changes 83.
        val routes = WareHouse.pathMap.values.filter { it.type == "type.Activity" && !it.path.startsWith("/test/") }
        assertEquals(83, routes.size)
        routes.forEach { meta ->
            MxRouter.build(meta.path).navigation(app)
            val intent = shadowOf(app).nextStartedActivity
            assertEquals(meta.clazz!!.name, intent.component!!.className)
            // resolveActivity checks that the manifest declares the screen, separately from the
            // route naming its class.
            assertNotNull(meta.path, app.packageManager.resolveActivity(intent, 0))
            // Screens in needExtras are checked only as far as their intent. The rest are built,
            // set up and torn down, so nothing they start carries into the next route.
            @Suppress("UNCHECKED_CAST")
            if (meta.path !in needExtras) Robolectric.buildActivity(meta.clazz as Class<Activity>, intent).setup().pause().stop().destroy()
        }
    }

    @Test
    fun unknownPathStartsNothingAndSaysSo() {
        MxRouter.build("/page/nowhere").navigation(app)
        // Idling the main looper lets anything the router posted, such as the toast, run before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(ShadowToast.getTextOfLatestToast().contains("/page/nowhere"))
        // Without a context, an unknown path gives null rather than throwing.
        assertNull(MxRouter.build("/page/nowhere").navigation())
    }

    @Test
    fun providerLookup() {
        val found = MxRouter.build("/test/Provider").navigation()
        assertSame(provider, found)
        found!!.provide(null, "scene-1")
        assertEquals(listOf<Any?>("scene-1"), provided)
    }

    /**
     * These live in the companion object so TestRoutes, a nested class with no reference to the
     * test instance, registers the same provider object the test compares against. provided is
     * never cleared, so the exact-list check holds only while providerLookup is its one user.
     */
    companion object {
        val provided = mutableListOf<Any?>()
        val provider = object : IProvider {
            override fun provide(context: Context?, data: Any?) {
                provided += data
            }
        }
    }
}

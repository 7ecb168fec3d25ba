/*
 * Drives MainActivity itself: tab switching and back-to-exit, recreation, MQTT pushes for devices
 * and sign-out, start-up data and privacy consent, the unread badge, the home popup, the add menu,
 * and joining a home by scanned code. The activity is built lazily, so each test can first change
 * the session's cloud state and have the screen load it at start-up. Most tests wait for the
 * family name "Villa" before acting, as a sign that the home has loaded. tearDown destroys the
 * activity and closes MQTT, whose state is reached through its class.
 */
package com.belderix.mxapp.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.belderix.cloud.CloudBroker
import com.belderix.cloud.CloudState
import com.belderix.lib.api.device.bean.DeviceBean
import com.belderix.lib_utils.MQTTManage
import com.belderix.mxapp.CloudSession
import com.belderix.mxapp.R
import com.belderix.mxapp.awaitStarted
import com.belderix.mxapp.awaitUi
import com.belderix.mxapp.base.bean.PropertyBean
import com.belderix.mxapp.base.bean.ScanResult
import com.belderix.mxapp.base.utils.LoginManager
import com.belderix.mxapp.base.utils.ProductInfoManager
import com.belderix.mxapp.rows
import com.belderix.mxapp.withoutExit
import com.belderix.mxapp.ui.fragment.MineFragment
import com.belderix.mxapp.ui.fragment.RoomFragment
import com.belderix.mxapp.ui.fragment.RoomInfoFragment
import com.belderix.mxapp.ui.fragment.SceneFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The main shell's tabs, home popup, add menu and scanning, start-up data, privacy re-consent, the unread badge, and pushed messages. */
@RunWith(RobolectricTestRunner::class)
class MainShellTest {

    private val session = CloudSession(signedIn = true)
    private val state = session.state
    private val living = state.addRoom(session.home, "Living room")
    private val lamp = state.addDevice(session.home, living, "pklamp", "Lamp").apply { properties.put("powerstate", 1) }
    /**
     * Built on first use, not at construction, so the records a test adds beforehand are present
     * when the screen first loads.
     */
    private val screen by lazy { Robolectric.buildActivity(MainActivity::class.java).setup() }

    @After
    fun tearDown() {
        screen.pause().stop().destroy()
        MQTTManage.close()
    }

    /**
     * Returns null when no fragment is visible or when more than one is, so a match means exactly
     * one tab is showing.
     */
    private fun shown() = screen.get().supportFragmentManager.fragments.singleOrNull { it.isVisible }

    @Test
    fun tabsSwitchBetweenHomeScenesAndMine() {
        awaitUi { shown() is RoomFragment }
        screen.get().binding.tabScene.performClick()
        awaitUi { shown() is SceneFragment }
        screen.get().binding.tabMine.performClick()
        awaitUi { shown() is MineFragment }

        // Back once only notes the time; again within 1.5 s it closes every screen and ends the app.
        screen.get().onBackPressed()
        assertFalse(screen.get().isFinishing)
        // The second back press is expected to throw inside withoutExit, with "exit" followed by
        // this process id as the message.
        val exit = runCatching { withoutExit { screen.get().onBackPressed() } }.exceptionOrNull()
        assertEquals("exit ${android.os.Process.myPid()}", exit?.message)
        assertTrue(screen.get().isFinishing)
    }

    @Test
    fun recreatedShellShowsOneTabOfEach() {
        awaitUi { shown() is RoomFragment }
        screen.get().binding.tabScene.performClick()
        awaitUi { shown() is SceneFragment }
        // Recreated, as after a rotation, it reuses the restored tabs and shows the home tab alone.
        screen.recreate()
        awaitUi { shown() is RoomFragment }
        // A second SceneFragment would mean the restored tab was not reused.
        assertEquals(1, screen.get().supportFragmentManager.fragments.count { it is SceneFragment })
    }

    @Test
    fun devicePushReachesTheHomeTab() {
        val home = shown() as RoomFragment
        // Two rows, the device title and the lamp, must be laid out before the push is checked.
        awaitUi {
            screen.get().window.decorView.apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }
            (home.fragments.firstOrNull() as? RoomInfoFragment)?.let { it.view != null && it.adapter.data.size == 2 } == true
        }
        val page = home.fragments[0] as RoomInfoFragment
        // The heartbeat connects once the MQTT info has come.
        val lampRow = { page.adapter.data.filterIsInstance<DeviceBean>().single() }
        awaitUi {
            // The publish is retried on every poll, with errors ignored, until the lamp row's
            // single property reads 0.
            runCatching { CloudBroker.publish(session.user, """{"biz_code":"property","iotId":"${lamp.iotId}","items":{"powerstate":{"value":0}}}""") }
            Thread.sleep(50)
            (lampRow().propertys!!.single() as PropertyBean).value == 0
        }
        assertEquals("powerstate", lampRow().propertys!!.single().identifier)
    }

    @Test
    fun signedInElsewhereSignsOutOnSignInAgain() {
        awaitUi { screen.get().binding.familyName.text.toString() == "Villa" }
        awaitUi {
            // The other_login push must show a dialog; confirming it clears the token in the cloud
            // record and the local sign-in, and finishes the main screen.
            runCatching { CloudBroker.publish(session.user, """{"biz_code":"other_login"}""") }
            Thread.sleep(50)
            ShadowDialog.getLatestDialog()?.isShowing == true
        }
        ShadowDialog.getLatestDialog().findViewById<View>(com.belderix.mxapp.base.R.id.btn_right).performClick()
        awaitStarted("LoginGuideActivity")
        assertEquals(null, session.user.token)
        assertFalse(LoginManager.isLogin())
        assertTrue(screen.get().isFinishing)
    }

    @Test
    fun startUpDataAndChangedPrivacyNeedConsent() {
        state.products += CloudState.Product("pkbulb", "Bulb", "Lighting", "Bulbs")
        // A privacy document number above the one the user has read makes the main screen show the
        // agreement dialog.
        state.privacyDoc = 2
        val agreement = screen.get().supportFragmentManager
        awaitUi { agreement.findFragmentByTag("AgreementDialog")?.view != null }
        agreement.findFragmentByTag("AgreementDialog")!!.requireView().findViewById<View>(com.belderix.mxapp.base.R.id.btn_agree).performClick()
        // Agreeing records document 2 as read and sets lastActive, while the product list fetched
        // at start-up is cached by product key.
        awaitUi { session.user.privacyRead == 2 && session.user.lastActive > 0 }
        assertTrue(ProductInfoManager.getProductInfo("pkbulb")!!.contains("Bulb"))
    }

    @Test
    fun unreadBadgeLeadsToTheMessageCentre() {
        state.notices += CloudState.Notice(state.nextId(), session.user.id, "Welcome", "Hello")
        // A notice for the session user lights the red dot, and tapping the bell starts the
        // message centre.
        awaitUi { screen.get().binding.notificationRedPointer.visibility == View.VISIBLE }
        screen.get().binding.notifications.performClick()
        assertEquals("MessageCenterActivity", shadowOf(screen.get()).nextStartedActivity.component!!.shortClassName.substringAfterLast('.'))
    }

    /**
     * Robolectric's nextStartedActivity removes the intent it returns, so each call sees only the
     * next started screen.
     */
    private fun started() = shadowOf(screen.get()).nextStartedActivity.component!!.shortClassName.substringAfterLast('.')

    @Test
    fun homePopupSwitchesAndCreatesHomes() {
        val flat = state.addHome(session.user, "Flat")
        awaitUi { screen.get().binding.familyName.text.toString() == "Villa" }
        screen.get().binding.familyName.performClick()
        val popup = shadowOf(screen.get().application).latestPopupWindow.contentView
        val homes = popup.findViewById<RecyclerView>(R.id.rv_home)
        // Two homes, Villa and Flat, are listed; the second row switches to Flat both in the cloud
        // record and in the title.
        awaitUi { homes.adapter!!.itemCount == 2 }
        homes.rows()[1].performClick()
        awaitUi { session.user.currentHomeId == flat.id && screen.get().binding.familyName.text.toString() == "Flat" }

        screen.get().binding.familyName.performClick()
        popup.findViewById<View>(R.id.layout_create_family).performClick()
        ShadowDialog.getLatestDialog().findViewById<EditText>(com.belderix.mxapp.base.R.id.dialog_edittext).setText("Cabin")
        ShadowDialog.getLatestDialog().findViewById<View>(com.belderix.mxapp.base.R.id.btn_right).performClick()
        // The checks lock state while reading its lists, so a read does not overlap a change made
        // under the same lock.
        awaitUi { synchronized(state) { state.homes.any { it.name == "Cabin" } } }
        val cabin = state.homes.single { it.name == "Cabin" }
        // A new home must come with exactly five rooms.
        awaitUi { synchronized(state) { state.rooms.count { it.homeId == cabin.id } == 5 } }
    }

    @Test
    fun addMenuOpensEachTarget() {
        awaitUi { screen.get().binding.familyName.text.toString() == "Villa" }
        fun pick(item: Int): String {
            screen.get().binding.layoutAddSmall.performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(item).performClick()
            return started()
        }
        assertEquals("GroupProductActivity", pick(R.id.add_group))
        assertEquals("SceneTimerActivity", pick(R.id.add_scene))
        // The device entry's visibility is checked before it is picked, on the dialog still
        // showing from the previous pick.
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById<View>(R.id.add_device).visibility)
        assertEquals("ProductActivity", pick(R.id.add_device))
    }

    @Test
    fun aMemberIsOfferedOnlyScanning() {
        // With role 2 in the home's members map, the add menu hides device, group and scene and
        // leaves only scan.
        session.home.members[session.user.id] = 2
        awaitUi { screen.get().binding.familyName.text.toString() == "Villa" }
        screen.get().binding.layoutAddSmall.performClick()
        val menu = ShadowDialog.getLatestDialog()
        assertEquals(listOf(View.GONE, View.GONE, View.GONE, View.VISIBLE),
            listOf(R.id.add_device, R.id.add_group, R.id.add_scene, R.id.scan).map { menu.findViewById<View>(it).visibility })
    }

    @Test
    fun scannedInviteCodeJoinsTheHome() {
        val owner = state.addUser("owner2@example.com", "secret")
        val flat = state.addHome(owner, "Flat")
        // The invite code maps to Flat with role 2, and the camera permission is granted so that
        // the scan entry starts the scanner.
        state.invites["123456"] = CloudState.Invite(flat.id, 2, emptyList())
        shadowOf(screen.get().application).grantPermissions(Manifest.permission.CAMERA)
        awaitUi { screen.get().binding.familyName.text.toString() == "Villa" }
        screen.get().binding.layoutAddSmall.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.scan).performClick()
        val scan = shadowOf(screen.get()).nextStartedActivityForResult
        val result = ScanResult("123456", null, 0, 0, "123456", 1.0, null)
        // The scan result is delivered under the extra "scan.result" to the request that the scan
        // entry started; its code joins the user to Flat and makes it the current home.
        shadowOf(screen.get()).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("scan.result", result))
        awaitUi { session.user.id in flat.members && session.user.currentHomeId == flat.id }
    }
}

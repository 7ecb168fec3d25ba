/*
 * Checks the device-sharing screens from end to end. Each test puts users, homes and devices into
 * the session's cloud state, builds the share list screen, taps through it, and then checks both
 * the rows shown and the sharing records left in that state. On the list screen, the first
 * fragment holds the signed-in user's own devices and the second holds devices that others share
 * to them. A tap on a row or on the title's right button moves on to the detail or account screen,
 * reached through nextScreen. RoleManager's role flag is set before any screen is built and put
 * back to 2 after each test.
 */
package com.belderix.mxapp.page.share

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belderix.mxapp.CloudSession
import com.belderix.mxapp.awaitUi
import com.belderix.mxapp.base.utils.RoleManager
import com.belderix.mxapp.closeScreens
import com.belderix.mxapp.nextScreen
import com.belderix.mxapp.page.share.ui.DeviceShareAccountActivity
import com.belderix.mxapp.page.share.ui.DeviceShareListActivity
import com.belderix.mxapp.page.share.ui.MineDeviceDetailActivity
import com.belderix.mxapp.rows
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The sharing centre, sharing devices to an account, and who a device is shared to. */
@RunWith(RobolectricTestRunner::class)
class ShareTest {

    /**
     * JUnit makes a new instance for every test, so each test gets a fresh session and state; the
     * lamp sits in the session's own home and friend is a second registered account.
     */
    private val session = CloudSession(signedIn = true)
    private val state = session.state
    private val lamp = state.addDevice(session.home, null, "pk-lamp", "Lamp")
    private val friend = state.addUser("friend@example.com", "secret")

    init {
        // RoleManager.CURRENT_HOME_ROLE is reached through the class, not an instance, so it is
        // shared by every test in the process; tearDown sets it back.
        RoleManager.CURRENT_HOME_ROLE = 0
    }

    @After
    fun tearDown() {
        RoleManager.CURRENT_HOME_ROLE = 2
        closeScreens()
    }

    /**
     * Presses the right button of the most recent dialog; it throws if no dialog has been shown or
     * if that dialog has no such button.
     */
    private fun confirm() = ShadowDialog.getLatestDialog().findViewById<View>(com.belderix.mxapp.base.R.id.btn_right)!!.performClick()

    private fun centre(): DeviceShareListActivity {
        val screen = Robolectric.buildActivity(DeviceShareListActivity::class.java).setup().get()
        // A RecyclerView creates no child rows until a measure and layout pass has run, so rows()
        // would have nothing to click.
        screen.window.decorView.apply { measure(1080, 2000); layout(0, 0, 1080, 2000) }
        // Waits until every fragment of the screen is either resumed or has a view, so the
        // adapters read below exist.
        awaitUi { screen.fragments.all { it.isResumed || it.view != null } }
        return screen
    }

    @Test
    fun sharedWithMeIsListedAndGivenUp() {
        val other = state.addUser("other@example.com", "secret")
        // The plug belongs to another user's home and becomes shared only when the session user's
        // id is added to its sharedTo.
        val plug = state.addDevice(state.addHome(other, "Flat"), null, "pk-plug", "Plug").apply { sharedTo += session.user.id }
        val screen = centre()
        val mine = screen.fragments[0].adapter
        val shared = screen.fragments[1]
        // The own-devices list holds just the lamp and the shared list holds just the plug, one
        // row each.
        awaitUi { mine.itemCount == 1 && shared.adapter.itemCount == 1 }
        val row = shared.view!!.findViewById<RecyclerView>(R.id.mine_device_list).rows()[0]
        assertEquals("Shared by other@example.com", row.findViewById<TextView>(R.id.share_device_desc).text.toString())

        // A long press on a shared row asks to give the device up; once confirmed, the row goes
        // and the session user leaves the plug's sharedTo.
        row.performLongClick()
        confirm()
        awaitUi { shared.adapter.itemCount == 0 }
        assertTrue(plug.sharedTo.isEmpty())
    }

    @Test
    fun selectedDevicesAreSharedToAnAccount() {
        val screen = centre()
        val list = screen.fragments[0].view!!.findViewById<RecyclerView>(R.id.mine_device_list)
        awaitUi { list.adapter!!.itemCount == 1 }
        // The right title button is tapped before and after the lamp's row is chosen, and only
        // that sequence leads to the account screen.
        screen.binding.tvRight.performClick()
        list.rows()[0].performClick()
        screen.binding.tvRight.performClick()
        val share = screen.nextScreen() as DeviceShareAccountActivity

        // An account with no user record must stop at a toast and leave no share record behind.
        share.binding.loginUsername.setText("nobody@example.com")
        share.binding.tvRight.performClick()
        awaitUi { ShadowToast.getTextOfLatestToast() == "account is not registered" }
        assertTrue(state.deviceShares.isEmpty())

        share.binding.loginUsername.setText("friend@example.com")
        share.binding.tvRight.performClick()
        awaitUi { share.isFinishing }
        // A registered account closes the screen and leaves exactly one record, pairing the lamp's
        // iotId with the friend's id.
        assertEquals(listOf(lamp.iotId to friend.id), state.deviceShares.map { it.iotId to it.userId })
    }

    @Test
    fun deviceDetailListsAndRevokesUsers() {
        // The lamp is shared before the screen is built, so the detail screen lists one user from
        // the start.
        lamp.sharedTo += friend.id
        val screen = centre()
        val list = screen.fragments[0].view!!.findViewById<RecyclerView>(R.id.mine_device_list)
        awaitUi { list.adapter!!.itemCount == 1 }
        list.rows()[0].performClick()
        val detail = screen.nextScreen() as MineDeviceDetailActivity
        val users = detail.binding.mineDeviceUserList
        awaitUi { users.adapter!!.itemCount == 1 }

        // Tapping the user's row and confirming revokes the share; the empty view appears once the
        // list has no rows left.
        users.rows()[0].performClick()
        confirm()
        awaitUi { detail.binding.emptyView.visibility == View.VISIBLE }
        assertTrue(lamp.sharedTo.isEmpty())
    }
}

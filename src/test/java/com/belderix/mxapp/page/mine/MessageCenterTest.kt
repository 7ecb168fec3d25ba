/*
 * Checks the message centre tabs, accepting invitations from the message list, and the message
 * switch settings, all against the session's CloudState. The tab helper opens
 * MessageCenterActivity on one tab, lays out its window so the page's view is created, and waits
 * for that page's adapter to hold the expected number of rows. Tests seed alarms, notices or
 * shares in the state, tap and confirm through dialogs, and then check the state the app changed.
 */
package com.belderix.mxapp.page.mine

import android.content.Intent
import android.view.View
import com.belderix.cloud.CloudState
import com.belderix.mxapp.CloudSession
import com.belderix.mxapp.awaitUi
import com.belderix.mxapp.page.mine.ui.MessageCenterActivity
import com.belderix.mxapp.page.mine.ui.MessageSettingActivity
import com.belderix.mxapp.page.mine.ui.fragment.BaseMessageFragment
import com.belderix.mxapp.rows
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The message centre, share invitations from it, and message switches. */
@RunWith(RobolectricTestRunner::class)
class MessageCenterTest {

    private val session = CloudSession(signedIn = true)
    private val state = session.state
    /**
     * A second user owning "Flat" supplies data that belongs to a home the signed-in user is not
     * in.
     */
    private val owner = state.addUser("owner2@example.com", "secret")
    private val flat = state.addHome(owner, "Flat")

    /**
     * Presses the right button of the latest dialog; it must come after the click that shows the
     * dialog.
     */
    private fun confirm() = ShadowDialog.getLatestDialog().findViewById<View>(com.belderix.mxapp.base.R.id.btn_right)!!.performClick()

    /** The centre opened on a tab, and that tab's page once it has rows. */
    private fun tab(position: Int, rows: Int): BaseMessageFragment {
        // The tab index is passed as the extra; these tests use 0 for shares, 1 for notices and 2
        // for alarms.
        val intent = Intent().putExtra("MessageType", position)
        val screen = Robolectric.buildActivity(MessageCenterActivity::class.java, intent).setup().get()
        // Without a measure and layout pass the tab page gets no view and its list never fills.
        screen.window.decorView.apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }
        val page = screen.fragments[position] as BaseMessageFragment
        // The wait needs both the page's view and the exact row count, so a list that loads more
        // or fewer rows makes the wait fail.
        awaitUi { page.view != null && page.messageAdapter.itemCount == rows }
        return page
    }

    @Test
    fun alarmsAndNoticesAreListedAndDeleted() {
        val lamp = state.addDevice(session.home, null, "pk-lamp", "Lamp")
        state.alarms += CloudState.Alarm("a1", lamp.iotId, "Overheat", "The lamp is too hot")
        // This alarm is on a device in the other user's home. The tab expects one row, and a2 is
        // the one left in the state after deletion.
        state.alarms += CloudState.Alarm("a2", state.addDevice(flat, null, "pk-plug", "Plug").iotId, "Offline", "Not mine")
        state.notices += CloudState.Notice(state.nextId(), session.user.id, "Welcome", "Hello")

        val alarms = tab(2, 1)
        // The delete button switches the list into select mode. A row is ticked, then deleted, and
        // the delete is confirmed.
        alarms.binding.delete.performClick()
        alarms.binding.rvMessageList.rows()[0].findViewById<View>(R.id.iv_select).performClick()
        alarms.binding.deleteConfirm.performClick()
        confirm()
        awaitUi { alarms.binding.emptyView.visibility == View.VISIBLE }
        // Once the list is empty the delete button hides.
        assertEquals(View.GONE, alarms.binding.delete.visibility)
        assertEquals(listOf("a2"), state.alarms.map { it.id })

        val notices = tab(1, 1)
        notices.binding.delete.performClick()
        notices.binding.rvMessageList.rows()[0].findViewById<View>(R.id.iv_select).performClick()
        notices.binding.deleteConfirm.performClick()
        confirm()
        awaitUi { state.notices.isEmpty() }
    }

    @Test
    fun invitationsAreAcceptedFromMessages() {
        val plug = state.addDevice(flat, null, "pk-plug", "Plug")
        state.deviceShares += CloudState.DeviceShare(state.nextId(), plug.iotId, session.user.id)
        val shares = tab(0, 1)
        shares.binding.rvMessageList.rows()[0].findViewById<View>(R.id.agree).performClick()
        awaitUi { session.user.id in plug.sharedTo }

        state.shares += CloudState.Share(state.nextId(), flat.id, session.user.id, 2, emptyList())
        // The list was loaded before this share existed, so it must be refreshed to show it.
        shares.messageAdapter.refresh()
        awaitUi { shares.messageAdapter.itemCount == 2 }
        // Picks the first row that still shows its agree/decline area.
        shares.binding.rvMessageList.rows().first { it.findViewById<View>(R.id.cl_operate).visibility == View.VISIBLE }
            .findViewById<View>(R.id.agree).performClick()
        // Joining the home is followed by a dialog, and the test waits for both before confirming
        // it.
        awaitUi { session.user.id in flat.members && ShadowDialog.getLatestDialog()?.findViewById<View>(com.belderix.mxapp.base.R.id.btn_right) != null }
        confirm()
        // Confirming that dialog makes the joined home the user's current home.
        awaitUi { session.user.currentHomeId == flat.id }
    }

    @Test
    fun switchesTurnOneTypeOrAllOff() {
        val screen = Robolectric.buildActivity(MessageSettingActivity::class.java).setup().get()
        // The master switch starts checked.
        awaitUi { screen.binding.openMessage.isChecked }
        screen.binding.openMessageDevice.performClick()
        // Turning off the device switch changes only its own key; the share switch stays at 1.
        awaitUi { session.user.messageSwitches["device_message_switch"] == 0 }
        assertEquals(1, session.user.messageSwitches["share_message_switch"])
        awaitUi { !screen.binding.openMessageDevice.isChecked }

        screen.binding.openMessage.performClick()
        // Reads every switch while holding the lock on state, so all values are read as one set.
        awaitUi { synchronized(state) { session.user.messageSwitches.values.all { it == 0 } } }
        awaitUi { !screen.binding.openMessage.isChecked }
        assertTrue(!screen.binding.openMessageShare.isChecked)
    }
}

/*
 * Opens the device detail screens against a signed-in CloudSession. Its state holds one home with
 * a living room, a bedroom, and a lamp in the living room. Each test builds a detail screen from
 * the device's iotId and waits for deviceInfo to load. It then changes the device through the
 * screen and checks both the views and the matching device fields in the session state. The role
 * is set to owner before each test and reset after, and open screens and the MQTT connection are
 * closed so nothing carries over.
 */
package com.belderix.mxapp.page.device

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.belderix.lib_utils.MQTTManage
import com.belderix.mxapp.CloudSession
import com.belderix.mxapp.awaitStarted
import com.belderix.mxapp.awaitUi
import com.belderix.mxapp.base.utils.RoleManager
import com.belderix.mxapp.closeScreens
import com.belderix.mxapp.openMainScreen
import com.belderix.mxapp.page.device.ui.DeviceDetailActivity
import com.belderix.mxapp.page.device.ui.SharedDeviceDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The device detail screens, against the cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
class DeviceDetailTest {

    /**
     * Field initialisers run for each test instance, so every test gets a fresh session with its
     * own rooms and lamp.
     */
    private val session = CloudSession(signedIn = true)
    private val state = session.state
    private val living = state.addRoom(session.home, "Living room")
    private val bedroom = state.addRoom(session.home, "Bedroom")
    private val lamp = state.addDevice(session.home, living, "pk-lamp", "Lamp")

    @Before
    fun owner() {
        RoleManager.CURRENT_HOME_ROLE = 0
    }

    @After
    fun defaults() {
        RoleManager.CURRENT_HOME_ROLE = 2
        closeScreens()
        MQTTManage.close()
    }

    private fun toastSays(text: String) = awaitUi { ShadowToast.getTextOfLatestToast()?.contains(text) == true }

    /**
     * The rename and confirm dialogs are reached as the latest shown dialog and cast to
     * AlertDialog. They are then searched by the same view ids MXDialog uses.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun AlertDialog.click(id: Int) = findViewById<View>(id)!!.performClick()

    /**
     * Clearing and then appending one character at a time enters the text piece by piece, as
     * typing does, rather than in one setText.
     */
    private fun AlertDialog.type(text: String) = findViewById<EditText>(com.belderix.mxapp.base.R.id.dialog_edittext)!!.run {
        setText("")
        text.forEach { append(it.toString()) }
    }

    /** Opened as the home screen's device cards open it: by iotId. */
    private fun detail(device: com.belderix.cloud.CloudState.Device): DeviceDetailActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), DeviceDetailActivity::class.java)
            .putExtra("iotId", device.iotId)
        val screen = Robolectric.buildActivity(DeviceDetailActivity::class.java, intent).setup().get()
        // The screen loads its device after setup, so callers wait until deviceInfo is set before
        // reading it.
        awaitUi { screen.deviceInfo != null }
        return screen
    }

    @Test
    fun showsTheDevice() {
        lamp.nickName = "Desk lamp"
        val screen = detail(lamp)
        awaitUi { screen.binding.tvNickName.text.toString() == "Desk lamp" }
        assertEquals("Living room", screen.binding.itemRoomName.getDescribeText())
        assertEquals(lamp.iotId, screen.deviceInfo!!.iotId)
        // ivFavorite starts selected, and showOnHomeToggles ties that state to lamp.show.
        assertTrue(screen.binding.ivFavorite.isSelected)
        // The share and feedback rows have their labels.
        assertEquals(listOf("Device sharing", "Feedback"), listOf(screen.binding.itemDeviceShare, screen.binding.itemFeedback)
            .map { it.findViewById<TextView>(com.belderix.mxapp.base.R.id.tv_title).text.toString() })
    }

    @Test
    fun renameRefusesAnEmptyNameAndSavesAValidOne() {
        val screen = detail(lamp)
        awaitUi { screen.binding.tvNickName.text.toString() == "Lamp" }

        screen.binding.btnEditName.performClick()
        // Spaces alone count as empty. A toast appears, the dialog stays open, and the device's
        // nickName stays "", while the screen still shows the name "Lamp".
        dialog().type("   ")
        dialog().click(com.belderix.mxapp.base.R.id.btn_right)
        toastSays("Please enter something first")
        assertTrue(dialog().isShowing)
        assertEquals("", lamp.nickName)

        dialog().type("Reading lamp")
        dialog().click(com.belderix.mxapp.base.R.id.btn_right)
        awaitUi { screen.binding.tvNickName.text.toString() == "Reading lamp" }
        awaitUi { lamp.nickName == "Reading lamp" }
        assertFalse(dialog().isShowing)
        screen.binding.itemFeedback.performClick()
        // The feedback screen receives the new nickname as "product.name", so the rename also
        // reached the screen's own data.
        assertEquals("Reading lamp", shadowOf(screen).nextStartedActivity.getStringExtra("product.name"))
    }

    @Test
    fun deleteUnbindsTheDevice() {
        openMainScreen()
        val screen = detail(lamp)
        // With the role set to owner, the delete button is visible.
        assertEquals(View.VISIBLE, screen.binding.btnDelete.visibility)

        screen.binding.btnDelete.performClick()
        dialog().click(com.belderix.mxapp.base.R.id.btn_right)
        // state.devices is read while synchronized on state, so the check sees a consistent list.
        awaitUi { synchronized(state) { lamp !in state.devices } }
        // Success sends the user back to the main screen.
        awaitStarted("MainActivity")
    }

    @Test
    fun showOnHomeToggles() {
        val screen = detail(lamp)
        assertTrue(screen.binding.ivFavorite.isSelected)
        screen.binding.ivFavorite.performClick()
        // The icon flips as soon as it is clicked. The matching lamp.show change is awaited
        // separately.
        assertFalse(screen.binding.ivFavorite.isSelected)
        awaitUi { !lamp.show }
        screen.binding.ivFavorite.performClick()
        awaitUi { lamp.show }
    }

    @Test
    fun movesToAnotherRoom() {
        val screen = detail(lamp)
        screen.binding.itemRoomName.performClick()
        val picker = shadowOf(screen).nextStartedActivityForResult
        assertTrue(picker.intent.component!!.className.contains("RoomSelect", ignoreCase = true))
        // The picker is given the device's current room as room_id. Using -2 as the default makes
        // a missing extra fail the check.
        assertEquals(living.id, picker.intent.getIntExtra("room_id", -2))
        // RESULT_OK is delivered by hand with the chosen room's id and name, after which the row
        // text and lamp.roomId are expected to follow.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putExtra("room_id", bedroom.id).putExtra("room_name", "Bedroom"))
        awaitUi { screen.binding.itemRoomName.getDescribeText() == "Bedroom" }
        awaitUi { lamp.roomId == bedroom.id }

        // And back: the picker starts from the new room, and the move is sent.
        screen.binding.itemRoomName.performClick()
        val again = shadowOf(screen).nextStartedActivityForResult
        assertEquals(bedroom.id, again.intent.getIntExtra("room_id", -2))
        shadowOf(screen).receiveResult(again.intent, Activity.RESULT_OK,
            Intent().putExtra("room_id", living.id).putExtra("room_name", "Living room"))
        awaitUi { lamp.roomId == living.id }
    }

    @Test
    fun offersFirmwareThatAddsAVersionSegment() {
        // Going from 1.2 to 1.2.1 only adds a segment, yet it must still count as newer so the OTA
        // row's red point shows.
        lamp.firmware = "1.2"
        lamp.newFirmware = "1.2.1"
        val screen = detail(lamp)
        awaitUi { screen.binding.itemOtaUpdate.findViewById<View>(com.belderix.mxapp.base.R.id.view_red_point).visibility == View.VISIBLE }
    }

    @Test
    fun sharedDeviceIsShownAndGivenUp() {
        val friend = state.addUser("friend@example.com", "secret")
        // The plug belongs to the friend's home with no room, and it is shared to the signed-in
        // user.
        val plug = state.addDevice(state.addHome(friend, "Cabin"), null, "pk-plug", "Plug").also { it.sharedTo += session.user.id }
        // Its full detail offers no sharing: it is not the account's to share.
        val full = detail(plug)
        awaitUi { full.binding.tvNickName.text.toString() == "Plug" }
        assertEquals(View.GONE, full.binding.itemDeviceShare.visibility)
        val intent = Intent(ApplicationProvider.getApplicationContext(), SharedDeviceDetailActivity::class.java)
            .putExtra("iotId", plug.iotId)
        val screen = Robolectric.buildActivity(SharedDeviceDetailActivity::class.java, intent).setup().get()
        awaitUi { screen.binding.tvNickName.text.toString() == "Plug" }

        screen.binding.btnDelete.performClick()
        dialog().click(com.belderix.mxapp.base.R.id.btn_right)
        // Giving it up removes the user's id from the plug's sharedTo, which is read under the
        // state lock.
        awaitUi { synchronized(state) { session.user.id !in plug.sharedTo } }
        awaitStarted("MainActivity")
    }
}

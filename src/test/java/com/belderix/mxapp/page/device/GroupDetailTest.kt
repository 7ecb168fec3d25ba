/*
 * Exercises the Wi-Fi group screens in Robolectric against a signed-in CloudSession that holds one
 * room, a lamp and a two-lamp group named Lights. Each test builds a screen, drives its views and
 * dialogs, and waits with awaitUi until the asynchronous change shows up in CloudState or on
 * screen, then checks both. The owner role is set before each test and put back to 2 after it,
 * because RoleManager.CURRENT_HOME_ROLE is static and shared by all tests.
 */
package com.belderix.mxapp.page.device

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.belderix.lib.api.device.bean.DeviceBean
import com.belderix.mxapp.CloudSession
import com.belderix.mxapp.awaitStarted
import com.belderix.mxapp.awaitUi
import com.belderix.mxapp.base.utils.RoleManager
import com.belderix.mxapp.nextScreen
import com.belderix.mxapp.page.device.ui.CreateWifiGroupActivity
import com.belderix.mxapp.page.device.ui.GroupDetailActivity
import com.belderix.mxapp.page.device.ui.GroupEditActivity
import com.belderix.mxapp.page.device.ui.GroupProductActivity
import com.belderix.mxapp.rows
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Creating a Wi-Fi group, its detail and member edit screens, against the cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
class GroupDetailTest {

    private val session = CloudSession(signedIn = true)
    private val state = session.state
    private val living = state.addRoom(session.home, "Living room")
    private val lamp = state.addDevice(session.home, living, "pk-lamp", "Lamp")
    /**
     * The group's second member is created inline, so only lamp is kept in a field; both members
     * share the product key and room.
     */
    private val group = state.addGroup(session.home, living, "Lights", lamp, state.addDevice(session.home, living, "pk-lamp", "Lamp"))

    @Before
    fun owner() {
        // Role 0 is set before every test, so each screen runs with owner rights.
        RoleManager.CURRENT_HOME_ROLE = 0
    }

    @After
    fun defaults() {
        RoleManager.CURRENT_HOME_ROLE = 2
    }

    /**
     * The cast fails the test if the newest dialog is not an AlertDialog.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * The !! makes a missing button fail the test at once instead of skipping the click.
     */
    private fun AlertDialog.click(id: Int) = findViewById<View>(id)!!.performClick()

    private fun detail(): GroupDetailActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), GroupDetailActivity::class.java)
            .putExtra("group_id", group.id)
        val screen = Robolectric.buildActivity(GroupDetailActivity::class.java, intent).setup().get()
        // Waits until the group's name has loaded, so callers get a filled-in screen.
        awaitUi { screen.binding.tvNickName.text.toString() == "Lights" }
        return screen
    }

    @Test
    fun showsRenamesAndDissolvesTheGroup() {
        val screen = detail()
        // The count reads 2 because the group was built with two lamps.
        assertEquals("2", screen.binding.itemDeviceCount.getDescribeText())
        assertEquals("Living room", screen.binding.itemRoomName.getDescribeText())

        screen.binding.btnEditName.performClick()
        dialog().findViewById<EditText>(com.belderix.mxapp.base.R.id.dialog_edittext)!!.run {
            // Clears the field, then appends one character at a time, so any text listener on the
            // field sees each change as typing would cause it.
            setText("")
            "Ceiling".forEach { append(it.toString()) }
        }
        dialog().click(com.belderix.mxapp.base.R.id.btn_right)
        // The rename is checked in CloudState first, then on screen, since the view updates only
        // after the cloud call returns.
        awaitUi { group.name == "Ceiling" }
        awaitUi { screen.binding.tvNickName.text.toString() == "Ceiling" }

        screen.binding.btnDelete.performClick()
        dialog().click(com.belderix.mxapp.base.R.id.btn_right)
        // Dissolving removes the group from CloudState; the membership check runs while holding
        // state's lock.
        awaitUi { synchronized(state) { group !in state.groups } }
        // After dissolving, the app goes back to MainActivity.
        awaitStarted("MainActivity")
    }

    @Test
    fun editSavesTheChosenMembers() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), GroupEditActivity::class.java)
            .putExtra("group_id", group.id)
        val screen = Robolectric.buildActivity(GroupEditActivity::class.java, intent).setup().get()
        awaitUi { screen.binding.deviceList.adapter!!.itemCount == 2 }

        // What the member dialog hands back: the devices now chosen.
        screen.wifiGroupNext(listOf(DeviceBean(iotId = lamp.iotId, roomId = living.id, roomName = "Living room", productKey = "pk-lamp")))
        // The toolbar's right text view is the save action.
        screen.binding.toolbar.findViewById<TextView>(com.belderix.mxapp.base.R.id.tv_right).performClick()
        awaitUi { screen.isFinishing }
        // Only lamp was chosen, so the second lamp is gone from the group.
        assertEquals(listOf(lamp.iotId), group.iotIds)
        // The result carries the new member count, 1; the default of -1 would show that the extra
        // is missing.
        assertEquals(1, shadowOf(screen).resultIntent.getIntExtra("count", -1))
    }

    @Test
    fun createsAGroupOfTheChosenDevices() {
        val screen = Robolectric.buildActivity(GroupProductActivity::class.java).setup().get()
        // There is one product category, because both devices share pk-lamp.
        awaitUi { screen.binding.rvCategory.adapter!!.itemCount == 1 }
        screen.binding.rvCategory.rows()[0].performClick()

        // The product's devices, by room: pick the living room's.
        awaitUi { screen.supportFragmentManager.findFragmentByTag("createGroup") != null }
        val dialog = screen.supportFragmentManager.findFragmentByTag("createGroup") as DialogFragment
        val devices = dialog.requireView().findViewById<RecyclerView>(com.belderix.mxapp.base.device.R.id.device_list)
        awaitUi { devices.adapter!!.itemCount == 2 }
        // Selecting the whole room in the first row picks both lamps, which gives the count of 2
        // checked on the next screen.
        devices.rows()[0].findViewById<View>(com.belderix.mxapp.base.device.R.id.iv_room_all_select).performClick()
        dialog.requireView().findViewById<View>(com.belderix.mxapp.base.device.R.id.next_step).performClick()

        val create = screen.nextScreen() as CreateWifiGroupActivity
        assertEquals("2", create.binding.tvDeviceCount.text.toString())
        // Saving without a name only shows the toast, and no group is created.
        create.binding.save.performClick()
        awaitUi { ShadowToast.getTextOfLatestToast() == "Please enter something first" }
        create.binding.etGroupName.setText("Hall")
        create.binding.save.performClick()
        awaitUi { create.isFinishing }
        // single fails if no group, or more than one, has the new name.
        val created = state.groups.single { it.name == "Hall" }
        assertEquals(group.iotIds, created.iotIds)
    }
}

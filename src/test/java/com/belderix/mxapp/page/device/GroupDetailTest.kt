package com.belderix.mxapp.page.device

import android.content.Intent
import android.view.View
import android.widget.TextView
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.belderix.lib.api.device.bean.DeviceBean
import com.belderix.mxapp.CloudSession
import com.belderix.mxapp.awaitUi
import com.belderix.mxapp.base.utils.RoleManager
import com.belderix.mxapp.page.device.ui.CreateWifiGroupActivity
import com.belderix.mxapp.page.device.ui.GroupDetailActivity
import com.belderix.mxapp.page.device.ui.GroupEditActivity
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

/** J60, J61: creating a Wi-Fi group, its detail and member edit screens, against the cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
class GroupDetailTest {

    private val session = CloudSession(signedIn = true)
    private val state = session.state
    private val living = state.addRoom(session.home, "Living room")
    private val lamp = state.addDevice(session.home, living, "pk-lamp", "Lamp")
    private val group = state.addGroup(session.home, living, "Lights", lamp, state.addDevice(session.home, living, "pk-lamp", "Lamp"))

    @Before
    fun owner() {
        RoleManager.CURRENT_HOME_ROLE = 0
    }

    @After
    fun defaults() {
        RoleManager.CURRENT_HOME_ROLE = 2
    }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun AlertDialog.click(id: Int) = findViewById<View>(id)!!.performClick()

    private fun detail(): GroupDetailActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), GroupDetailActivity::class.java)
            .putExtra("group_id", group.id)
        val screen = Robolectric.buildActivity(GroupDetailActivity::class.java, intent).setup().get()
        awaitUi { screen.binding.tvNickName.text.toString() == "Lights" }
        return screen
    }

    @Test
    fun showsRenamesAndDissolvesTheGroup() {
        val screen = detail()
        assertEquals("2", screen.binding.itemDeviceCount.getDescribeText())
        assertEquals("Living room", screen.binding.itemRoomName.getDescribeText())

        screen.binding.btnEditName.performClick()
        dialog().findViewById<EditText>(com.belderix.mxapp.base.R.id.dialog_edittext)!!.run {
            setText("")
            "Ceiling".forEach { append(it.toString()) }
        }
        dialog().click(com.belderix.mxapp.base.R.id.btn_right)
        awaitUi { group.name == "Ceiling" }
        awaitUi { screen.binding.tvNickName.text.toString() == "Ceiling" }

        screen.binding.btnDelete.performClick()
        dialog().click(com.belderix.mxapp.base.R.id.btn_right)
        awaitUi { synchronized(state) { group !in state.groups } }
        awaitUi { ShadowToast.getTextOfLatestToast()?.contains("/page_start/MainActivity") == true }
    }

    @Test
    fun editSavesTheChosenMembers() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), GroupEditActivity::class.java)
            .putExtra("group_id", group.id)
        val screen = Robolectric.buildActivity(GroupEditActivity::class.java, intent).setup().get()
        awaitUi { screen.binding.deviceList.adapter!!.itemCount == 2 }

        // What the member dialog hands back: the devices now chosen.
        screen.wifiGroupNext(listOf(DeviceBean(iotId = lamp.iotId, roomId = living.id, roomName = "Living room", productKey = "pk-lamp")))
        screen.binding.toolbar.findViewById<TextView>(com.belderix.mxapp.base.R.id.tv_right).performClick()
        awaitUi { screen.isFinishing }
        assertEquals(listOf(lamp.iotId), group.iotIds)
        assertEquals(1, shadowOf(screen).resultIntent.getIntExtra("count", -1))
    }

    @Test
    fun createsAGroupOfTheChosenDevices() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), CreateWifiGroupActivity::class.java)
            .putExtra("iotIds", group.iotIds.toTypedArray()).putExtra("categoryId", 3)
        val screen = Robolectric.buildActivity(CreateWifiGroupActivity::class.java, intent).setup().get()
        assertEquals("2", screen.binding.tvDeviceCount.text.toString())

        screen.binding.save.performClick()
        awaitUi { ShadowToast.getTextOfLatestToast() == "Please enter something first" }
        screen.binding.etGroupName.setText("Hall")
        screen.binding.save.performClick()
        awaitUi { screen.isFinishing }
        val created = state.groups.single { it.name == "Hall" }
        assertEquals(group.iotIds, created.iotIds)
    }
}

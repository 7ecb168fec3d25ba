package com.belderix.mxapp.page.device

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.belderix.mxapp.CloudSession
import com.belderix.mxapp.awaitUi
import com.belderix.mxapp.base.utils.RoleManager
import com.belderix.mxapp.page.device.ui.GroupDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J61: the group detail screen, against the cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
class GroupDetailTest {

    private val session = CloudSession(signedIn = true)
    private val state = session.state
    private val living = state.addRoom(session.home, "Living room")
    private val group = state.addGroup(session.home, living, "Lights",
        state.addDevice(session.home, living, "pk-lamp", "Lamp"), state.addDevice(session.home, living, "pk-lamp", "Lamp"))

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
}

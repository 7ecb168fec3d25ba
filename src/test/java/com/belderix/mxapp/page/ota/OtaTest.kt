/*
 * Drives firmware updates for a Wi-Fi lamp, reached from the update list and from the room device
 * list. The setup marks the lamp as having new firmware "1.1.0" and makes the user owner of the
 * current home for each test, then resets the role afterwards. The update screen starts only after
 * both the device info and the offer have arrived. Progress and completion come in as MQTT
 * messages posted through LiveDataBus, and back during an update asks whether to cancel, which
 * clears the lamp's otaTask.
 */
package com.belderix.mxapp.page.ota

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.belderix.lib_utils.LiveDataBus
import com.belderix.mxapp.CloudSession
import com.belderix.mxapp.awaitUi
import com.belderix.mxapp.base.utils.RoleManager
import com.belderix.mxapp.nextScreen
import com.belderix.mxapp.page.ota.ui.OTAFogActivity
import com.belderix.mxapp.page.ota.ui.OTAListActivity
import com.belderix.mxapp.page.room.ui.RoomDeviceManagerActivity
import com.belderix.mxapp.rows
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The firmware update list, and a Wi-Fi device's update with its confirm, progress and cancel. */
@RunWith(RobolectricTestRunner::class)
class OtaTest {

    private val session = CloudSession(signedIn = true)
    private val state = session.state
    /**
     * Sets linkType 7 and newFirmware 1.1.0 on the lamp, which is what makes it offer an update in
     * these screens.
     */
    private val lamp = state.addDevice(session.home, state.addRoom(session.home, "Living room"), "pk-lamp", "Lamp")
        .apply { linkType = 7; newFirmware = "1.1.0" }

    @Before
    fun owner() {
        // CURRENT_HOME_ROLE is static, so the owner role set here lasts until the @After resets it
        // to 2.
        RoleManager.CURRENT_HOME_ROLE = 0
    }

    @After
    fun defaults() {
        RoleManager.CURRENT_HOME_ROLE = 2
    }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /** The words drawn on the update button. */
    private fun OTAFogActivity.buttonText() =
        binding.btnNext.javaClass.getDeclaredField("text").apply { isAccessible = true }.get(binding.btnNext)

    /** What the device reports over MQTT, as the app hands it on. */
    private fun report(message: String) {
        // postValue delivers on the main thread, so the looper is idled to run observers before
        // the test asserts.
        LiveDataBus.with("device.cloud.data").postValue(message)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun updateListOpensTheDeviceUpdateUntilItIsDone() {
        val list = Robolectric.buildActivity(OTAListActivity::class.java).setup().get()
        awaitUi { list.binding.otaList.adapter!!.itemCount == 1 }
        assertEquals("Lamp", list.binding.otaList.rows()[0].findViewById<TextView>(R.id.product_name).text.toString())
        list.binding.otaList.rows()[0].performClick()

        val update = list.nextScreen() as OTAFogActivity
        // The device's info and its update offer arrive separately; starting needs both.
        awaitUi { update.binding.productVersion.text == "1.1.0" && update.binding.productName.text == "Lamp" }
        assertEquals("Firmware 1.1.0", update.binding.newVersionDesc.text.toString())
        update.binding.btnNext.performClick()
        // Starting the update creates an otaTask on the lamp and changes the button's label to
        // "Updating".
        awaitUi { lamp.otaTask != null && update.buttonText() == "Updating" }
        report("""{"biz_code": "ota_progress", "data": {"step": 40}}""")
        // A progress message and then a version message bring the button to "Done".
        report("""{"biz_code": "ota_version", "data": {}}""")
        assertEquals("Done", update.buttonText())
        update.binding.btnNext.performClick()
        awaitUi { update.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(update).resultCode)
    }

    @Test
    fun deviceUpdateOfferedFromTheDeviceListCanBeCancelled() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), RoomDeviceManagerActivity::class.java)
            .putExtra("device_type", 0)
        val list = Robolectric.buildActivity(RoomDeviceManagerActivity::class.java, intent).setup().get()
        // The device list shows two rows, and the second row's edit icon opens the update offer.
        awaitUi { list.binding.rvDevice.adapter!!.itemCount == 2 }
        list.binding.rvDevice.rows()[1].findViewById<View>(com.belderix.mxapp.page.room.R.id.iv_edit).performClick()
        awaitUi { ShadowDialog.getLatestDialog()?.findViewById<View>(com.belderix.mxapp.base.R.id.btn_right) != null }
        dialog().findViewById<View>(com.belderix.mxapp.base.R.id.btn_right)!!.performClick()

        val update = list.nextScreen() as OTAFogActivity
        awaitUi { update.binding.productName.text == "Lamp" && update.binding.productVersion.text == "1.1.0" }
        update.binding.btnNext.performClick()
        awaitUi { update.buttonText() == "Updating" }
        assertEquals(View.VISIBLE, update.binding.tvUpgrading.visibility)

        // Backing out during an update asks for confirmation first.
        update.onBackPressed()
        assertEquals("The firmware update is in progress. Cancel it and leave?",
            dialog().findViewById<TextView>(com.belderix.mxapp.base.R.id.dialog_content)!!.text.toString())
        dialog().findViewById<View>(com.belderix.mxapp.base.R.id.btn_right)!!.performClick()
        awaitUi { update.isFinishing }
        // Confirming cancels the update, so the lamp no longer has an otaTask.
        assertNull(lamp.otaTask)
    }
}

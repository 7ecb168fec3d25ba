/*
 * Checks picking the sensor a room reads a property from. The screen is opened with the room's id
 * and the property identifier, lists only the room's devices that report that property, and stores
 * the chosen device's iotId as the room's first sensor.
 */
package com.belderix.mxapp.ui

import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.belderix.mxapp.CloudSession
import com.belderix.mxapp.awaitUi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The sensor a room reads its temperature from, against the cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
class SmartHomeSensorTest {

    private val session = CloudSession(signedIn = true)
    private val state = session.state
    private val living = state.addRoom(session.home, "Living room")

    private fun screen() = Robolectric.buildActivity(SmartHomeSensorSettingActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), SmartHomeSensorSettingActivity::class.java)
            .putExtra("room_id", living.id).putExtra("identifier", "CurrentTemperature")).setup().get()

    @Test
    fun theRoomUsesTheChosenSensor() {
        state.addDevice(session.home, living, "pk-lamp", "Lamp")
        val thermometer = state.addDevice(session.home, living, "pk-th", "Thermometer")
            .also { it.properties.put("CurrentTemperature", 21.5) }
        val screen = screen()
        val list = screen.binding.rvDevice
        // Only the thermometer reports CurrentTemperature, so the lamp in the same room is left
        // off the list.
        awaitUi { list.adapter!!.itemCount == 1 }
        // The list is measured and laid out on its own so that row 0 has a view holder to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        awaitUi { living.sensors[0] == thermometer.iotId }
    }

    @Test
    fun aRoomWithoutSensorsShowsTheEmptyView() {
        val screen = screen()
        // With no device reporting the property, the empty view and its add button show.
        awaitUi { screen.binding.emptyView.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, screen.binding.tvAdd.visibility)
    }
}

/*
 * Checks choosing a home's main gateway: after a home is picked from the popup, the screen lists
 * only that home's gateway devices (two here, the lamp excluded) by the first 12 characters of
 * their iotIds, and tapping one moves the main flag to it.
 */
package com.belderix.mxapp.ui

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belderix.mxapp.CloudSession
import com.belderix.mxapp.R
import com.belderix.mxapp.awaitUi
import com.belderix.mxapp.rows
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The main gateway of a home, against the cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
class MasterGatewayTest {

    private val session = CloudSession(signedIn = true)
    private val state = session.state

    @Test
    fun choosesTheMainGatewayOfTheChosenHome() {
        val hub = state.addDevice(session.home, null, "pk-hub", "Hub").also { it.gateway = true; it.mainGateway = true }
        val bridge = state.addDevice(session.home, null, "pk-hub", "Hub").also { it.gateway = true }
        state.addDevice(session.home, null, "pk-lamp", "Lamp")
        val screen = Robolectric.buildActivity(MasterGatewayManageActivity::class.java).setup().get()

        screen.binding.tvFamilyName.performClick()
        val homes = shadowOf(screen.application).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.rv_home)
        awaitUi { homes.adapter!!.itemCount == 1 }
        homes.rows()[0].performClick()
        awaitUi { screen.binding.rvDevice.adapter!!.itemCount == 2 }
        assertEquals("Villa", screen.binding.tvFamilyName.text.toString())
        // Both gateways share the product key and name Hub, so the rows are told apart by their
        // iotIds cut to 12 characters.
        assertEquals(listOf(hub, bridge).map { it.iotId.take(12) }, screen.binding.rvDevice.rows().map { it.findViewById<TextView>(R.id.tv_name)!!.text.toString() })

        screen.binding.rvDevice.rows()[1].performClick()
        awaitUi { ShadowToast.getTextOfLatestToast() == "Updated" }
        // After the toast, the bridge is the main gateway and the hub no longer is, so only one
        // device carries the flag.
        assertTrue(bridge.mainGateway)
        assertFalse(hub.mainGateway)
    }
}

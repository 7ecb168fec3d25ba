/*
 * Runs the device-adding screens under Robolectric against the session's cloud state, from the
 * catalogue through pairing to the bound device and to replacing an offline one. Each test
 * registers a product, which the Fog device and the advertising light belong to, and moves from
 * screen to screen with nextScreen(). It then checks both the views and what the cloud holds.
 * PairDataCenter is global, so tests fill it directly or through the screens, and clear() empties
 * it. Tests that scan or open the guide call catalogue() first so the product's info is loaded.
 */
package com.belderix.mxapp.page.pair

import android.Manifest
import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.location.LocationManager
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.belderix.cloud.BleLightStandIn
import com.belderix.cloud.CloudState
import com.belderix.lib.api.pair.bean.PairDeviceBean
import com.belderix.lib.api.pair.bean.PairSuccessDevice
import com.belderix.mxapp.CloudSession
import com.belderix.mxapp.awaitUi
import com.belderix.mxapp.closeScreens
import com.belderix.mxapp.base.bean.ScanResult
import com.belderix.mxapp.base.utils.ProductInfoManager
import com.belderix.mxapp.nextScreen
import com.belderix.mxapp.page.mine.ui.SelectReplaceDeviceActivity
import com.belderix.mxapp.page.pair.ui.CategorySearchActivity
import com.belderix.mxapp.page.pair.ui.PairFailedActivity
import com.belderix.mxapp.page.pair.ui.PairGuideActivity
import com.belderix.mxapp.page.pair.ui.PairScanActivity
import com.belderix.mxapp.page.pair.ui.PairSuccessActivity
import com.belderix.mxapp.page.pair.ui.PairWIFIActivity
import com.belderix.mxapp.page.pair.ui.PairingActivity
import com.belderix.mxapp.page.pair.ui.ProductActivity
import com.belderix.mxapp.page.pair.ui.ReplacePairingActivity
import com.belderix.mxapp.page.pair.utils.PairDataCenter
import com.belderix.mxapp.page.pair.utils.PairWiFiSPManage
import com.belderix.mxapp.rows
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Adding a device, from the catalogue and the BLE scan through Fog pairing to the bound device, and replacing one. */
@RunWith(RobolectricTestRunner::class)
class PairingTest {

    /**
     * JUnit builds a new instance for each test, so every test gets its own signed-in session and
     * cloud state.
     */
    private val session = CloudSession(signedIn = true)
    private val state = session.state
    /**
     * The Fog device is added to the cloud state as it is built, so the cloud already knows the
     * light before any test pairs it.
     */
    private val fog = CloudState.FogDevice("a1b2c3d4", "0000beef", "light-secret").also { state.fogDevices += it }
    /**
     * The light only joins the cloud with the SSID and password given here: pairing with
     * "wifi-pass" binds it, and pairing with "not-it" binds nothing.
     */
    private val light = BleLightStandIn(fog, "C0:FF:EE:00:BE:EF", "Home", "wifi-pass")

    /**
     * Registers the product that the Fog device and the light belong to. It also grants the
     * Bluetooth and location permissions and switches Bluetooth and location on, the conditions
     * every test here runs under.
     */
    @Before
    fun phone() {
        state.products += CloudState.Product("a1b2c3d4", "Smart light", "Lighting", "Bulbs")
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
    }

    /** The pairing screen, closed after each test so that its cloud checks end with it. */
    private var pairing: ActivityController<PairingActivity>? = null

    /**
     * The pairing screen is paused, stopped and destroyed in lifecycle order before the other
     * screens close. The global PairDataCenter lists, cached Wi-Fi and replace info are emptied so
     * the next test starts with none.
     */
    @After
    fun clear() {
        pairing?.pause()?.stop()?.destroy()
        closeScreens()
        PairDataCenter.pairDeviceList.clear()
        PairDataCenter.pairSuccessfulList.clear()
        PairDataCenter.setCacheWifi(null, null)
        PairDataCenter.clearReplaceInfo()
    }

    /**
     * Takes the most recently shown dialog, and fails with a cast error if it is not an
     * AlertDialog.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Reads the text of view id from each row that rows() gives back.
     */
    private fun RecyclerView.texts(id: Int) = rows().map { it.findViewById<TextView>(id).text.toString() }

    /** The catalogue screen, its products loaded. */
    private fun catalogue(): ProductActivity {
        // Product info is filled asynchronously after setup. Waiting for the product key means the
        // guide, scan and replace screens opened later can look the product up.
        val screen = Robolectric.buildActivity(ProductActivity::class.java).setup().get()
        awaitUi { ProductInfoManager.getProductInfo("a1b2c3d4") != null }
        return screen
    }

    /** The light as the scan hands it on to the pairing screens. */
    private fun scannedLight() = PairDeviceBean("", "Smart light", light.mac, "a1b2c3d4", 2, 12).apply {
        deviceName = fog.deviceName
        extBluetoothDevice = light.device
    }

    @Test
    fun catalogueAndSearchLeadToTheProductGuide() {
        // Tab 1 holds the manual category picker. Its left list shows the single category, and its
        // right list fills to two rows for the one product, of which the second opens the guide.
        val screen = catalogue()
        screen.binding.tabLayout.getTabAt(1)!!.select()
        val manual = screen.supportFragmentManager.fragments.first { it.javaClass.simpleName == "CategoryFragment" }
        val right = manual.requireView().findViewById<RecyclerView>(R.id.rv_right)
        awaitUi { right.adapter!!.itemCount == 2 }
        assertEquals("Lighting", manual.requireView().findViewById<RecyclerView>(R.id.rv_left).texts(R.id.tv_name).single())
        right.rows()[1].performClick()
        assertEquals("a1b2c3d4", (screen.nextScreen() as PairGuideActivity).intent.getStringExtra("product_key"))

        // Search matches "light" against the product name and lists only the matching product.
        // Tapping the result also opens the guide.
        screen.binding.ivSearch.performClick()
        val search = screen.nextScreen() as CategorySearchActivity
        search.binding.etSearch.setText("light")
        assertEquals(listOf("Smart light"), search.binding.deviceList.texts(R.id.device_name))
        search.binding.deviceList.rows()[0].performClick()
        assertTrue(search.nextScreen() is PairGuideActivity)
    }

    @Test
    fun scanListsTheLightNearby() {
        val screen = catalogue()
        // The light advertises only once the screen has registered a scan callback, so the
        // advertisement has a receiver.
        val scanner = BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner
        awaitUi { shadowOf(scanner).scanCallbacks.isNotEmpty() }
        light.advertise()
        val auto = screen.supportFragmentManager.fragments.first { it.javaClass.simpleName == "AutoFindFragment" }
        val list = auto.requireView().findViewById<RecyclerView>(R.id.rv_device)
        awaitUi { list.adapter!!.itemCount == 1 }
        assertEquals("Smart light", list.texts(R.id.name).single())
        assertEquals(View.VISIBLE, auto.requireView().findViewById<View>(R.id.layout_select).visibility)

        // Picked, it is the one the Wi-Fi screen pairs.
        list.rows()[0].performClick()
        // Tapping the row puts the device into the global pairing list, which is where the Wi-Fi
        // and pairing screens read it from.
        assertEquals(listOf(fog.deviceName), PairDataCenter.pairDeviceList.map { it.deviceName })
        auto.requireView().findViewById<View>(R.id.tv_add).performClick()
        assertTrue(screen.nextScreen() is PairWIFIActivity)
    }

    @Test
    fun guideShowsTheProductStepsThenScans() {
        catalogue()
        // The guide screen reads only the product key from its intent. Its step text and confirm
        // text come from the product info that catalogue() loaded.
        val intent = Intent(ApplicationProvider.getApplicationContext(), PairGuideActivity::class.java)
            .putExtra("product_key", "a1b2c3d4")
        val guide = Robolectric.buildActivity(PairGuideActivity::class.java, intent).setup().get()
        awaitUi { guide.binding.tvStatusDec.text == "Switch the Smart light on and off three times." }
        assertEquals("The Smart light blinks quickly", guide.binding.tvConfirm.text.toString())
        guide.binding.tvConfirm.performClick()
        val scan = guide.nextScreen() as PairScanActivity
        assertEquals(arrayListOf("a1b2c3d4"), scan.intent.getStringArrayListExtra("product_key.list"))
    }

    @Test
    fun fourGProductStaysForItsScannedCodeAndBindsIt() {
        // This product's link type makes the guide start a code scanner instead of the BLE scan
        // screen. The guide stays open so that it can receive the scanned code.
        state.products += CloudState.Product("p4g", "Tracker", "Lighting", "Trackers", linkType = 15)
        state.fogDevices += CloudState.FogDevice("p4g", "860001", "tracker-secret").apply { online = true }
        catalogue()
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        val intent = Intent(ApplicationProvider.getApplicationContext(), PairGuideActivity::class.java).putExtra("product_key", "p4g")
        val guide = Robolectric.buildActivity(PairGuideActivity::class.java, intent).setup().get()
        guide.binding.tvConfirm.performClick()
        val scan = shadowOf(guide).nextStartedActivity
        assertFalse(guide.isFinishing)

        // The code carries the product key and the IMEI of the online Fog device registered above.
        // Only the first argument is used by this test.
        val code = ScanResult("PK:p4g;IMEI:860001", null, 0, 0, "", 1.0, null)
        // The scan result is handed back to the guide, which binds the device without a Wi-Fi step
        // and goes straight to the success screen.
        shadowOf(guide).receiveResult(scan, Activity.RESULT_OK, Intent().putExtra("scan.result", code))
        assertTrue(guide.nextScreen() is PairSuccessActivity)
        assertTrue(state.devices.any { it.productKey == "p4g" })
    }

    @Test
    fun wifiScreenNeedsANameAndOffersSavedNetworks() {
        // A network saved earlier is what the SSID field's popup offers.
        PairWiFiSPManage.saveWifi("Office", "office-pass")
        val screen = Robolectric.buildActivity(PairWIFIActivity::class.java).setup().get()
        // An SSID made only of spaces keeps Next disabled, the same as an empty one.
        screen.binding.etWifiSsid.setText("  ")
        assertFalse(screen.binding.tvNext.isEnabled)

        // A saved network fills its password.
        screen.binding.etWifiSsid.requestFocus()
        awaitUi { shadowOf(screen.application).latestPopupWindow?.isShowing == true }
        // Each popup row is built from the adapter and the "Office" row is clicked. This fills the
        // password saved for that SSID.
        val records = shadowOf(screen.application).latestPopupWindow.contentView as ListView
        (0 until records.adapter.count).map { records.adapter.getView(it, null, records) as TextView }
            .first { it.text == "Office" }.performClick()
        assertEquals("office-pass", screen.binding.etWifiPwd.text.toString())

        // Next caches the chosen SSID in PairDataCenter, where the pairing screen reads it.
        screen.binding.tvNext.performClick()
        assertEquals("Office", PairDataCenter.cacheSSID)
        assertTrue(screen.nextScreen() is PairingActivity)
    }

    @Test
    fun pairingBindsTheLightAndSavesTheWifi() {
        // Fills in what the scan and Wi-Fi screens would have left in PairDataCenter, so the
        // pairing screen can start on its own.
        PairDataCenter.pairDeviceList += scannedLight()
        PairDataCenter.setCacheWifi("Home", "wifi-pass")
        val screen = Robolectric.buildActivity(PairingActivity::class.java).setup().also { pairing = it }.get()
        // The app asks the cloud every 3 s whether the light has joined.
        awaitUi(seconds = 20) { screen.binding.layoutAddedAction.visibility == View.VISIBLE }
        // The status line counts the devices queued for pairing and those bound so far: one queued
        // light, one bound.
        assertEquals("Adding 1 devices, 1 added", screen.binding.tvStatusDec.text.toString())
        val bound = state.devices.single { it.productKey == "a1b2c3d4" }
        assertEquals(session.home.id, bound.homeId)
        // The bound device's iotId is copied into the success list that PairSuccessActivity reads.
        assertEquals(listOf(bound.iotId), PairDataCenter.pairSuccessfulList.map { it.iotid })
        // After a successful pairing the password is saved under its SSID.
        assertEquals("wifi-pass", PairWiFiSPManage.getWifiPwd("Home"))

        screen.binding.tvNext.performClick()
        assertTrue(screen.nextScreen() is PairSuccessActivity)
    }

    @Test
    fun wrongWifiPasswordShowsWhereItFailed() {
        // With the wrong password the light never joins. The action layout still appears once
        // pairing gives up, and no device is bound.
        PairDataCenter.pairDeviceList += scannedLight()
        PairDataCenter.setCacheWifi("Home", "not-it")
        val screen = Robolectric.buildActivity(PairingActivity::class.java).setup().also { pairing = it }.get()
        awaitUi { screen.binding.layoutAddedAction.visibility == View.VISIBLE }
        assertTrue(state.devices.isEmpty())

        // Tapping the failed device's row opens the failure screen, which names the step that
        // failed.
        screen.binding.rvDevice.rows()[0].performClick()
        val failed = screen.nextScreen() as PairFailedActivity
        assertEquals("Wi-Fi setup failed", failed.binding.tvFailedStep.text.toString())
    }

    @Test
    fun successNamesTheDeviceAndPutsItInARoom() {
        val bedroom = state.addRoom(session.home, "Bedroom")
        // The device starts in no room, with only its success entry in PairDataCenter to tell the
        // screen which device to show.
        val lamp = state.addDevice(session.home, null, "a1b2c3d4", "Smart light")
        PairDataCenter.pairSuccessfulList += PairSuccessDevice(lamp.iotId).apply { productKey = "a1b2c3d4" }
        val screen = Robolectric.buildActivity(PairSuccessActivity::class.java).setup().get()
        // The test waits for both the device row and the room chips, since the room click below
        // needs the chips.
        awaitUi { screen.binding.rvDevice.adapter!!.itemCount == 1 && screen.binding.roomList.adapter!!.itemCount > 0 }

        screen.binding.rvDevice.rows()[0].findViewById<View>(R.id.name).performClick()
        // The name is cleared and then typed one character at a time, so the field's input
        // handling sees each key.
        dialog().findViewById<EditText>(com.belderix.mxapp.base.R.id.dialog_edittext)!!.run {
            setText("")
            "Bed lamp".forEach { append(it.toString()) }
        }
        dialog().findViewById<View>(com.belderix.mxapp.base.R.id.btn_right)!!.performClick()
        screen.binding.roomList.rows().first { (it as TextView).text == "Bedroom" }.performClick()
        // The toolbar's right action sends the new name and room to the cloud. The wait ends when
        // both have reached the device.
        screen.binding.toolbar.findViewById<View>(com.belderix.mxapp.base.R.id.tv_right).performClick()
        awaitUi { lamp.nickName == "Bed lamp" && lamp.roomId == bedroom.id }
    }

    @Test
    fun replacesAnOfflineDeviceWithTheNewLight() {
        val bedroom = state.addRoom(session.home, "Bedroom")
        // An offline device in the bedroom, with a nickname, is the one the replace screen offers.
        val old = state.addDevice(session.home, bedroom, "a1b2c3d4", "Smart light").apply { nickName = "Bed lamp"; online = false }
        catalogue()
        val select = Robolectric.buildActivity(SelectReplaceDeviceActivity::class.java).setup().get()
        awaitUi { select.binding.deviceList.adapter!!.itemCount == 1 }
        select.binding.deviceList.rows()[0].performClick()
        // Confirming the choice opens the scan screen for the same product.
        dialog().findViewById<View>(com.belderix.mxapp.base.R.id.btn_right)!!.performClick()

        val scan = select.nextScreen() as PairScanActivity
        awaitUi { shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner).scanCallbacks.isNotEmpty() }
        light.advertise()
        awaitUi { scan.binding.rvDevice.adapter!!.itemCount == 1 }
        scan.binding.rvDevice.rows()[0].performClick()
        val wifi = scan.nextScreen() as PairWIFIActivity
        wifi.binding.etWifiSsid.setText("Home")
        wifi.binding.etWifiPwd.setText("wifi-pass")
        // With replace info set, the Wi-Fi screen's Next opens the replace screen rather than the
        // ordinary pairing screen.
        wifi.binding.tvNext.performClick()

        val replace = wifi.nextScreen() as ReplacePairingActivity
        assertEquals("Bed lamp", replace.binding.layoutOld.name.text.toString())
        // Replacing unbinds the old device and binds the new light. The new light takes over the
        // old nickname and room, so exactly one device remains.
        replace.binding.btnReplace.performClick()
        awaitUi { old !in state.devices }
        val new = state.devices.single()
        assertEquals("Bed lamp" to bedroom.id, new.nickName to new.roomId)
    }
}

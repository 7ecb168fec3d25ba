/*
 * Drives the main screen's home tab against cloud records that each test sets up: rooms, devices,
 * groups, scenes, alarms, weather and panel packages. home() builds MainActivity and finds its
 * single RoomFragment. page() then waits until one room page holds an exact number of rows, and
 * row() maps an adapter item to its laid-out view so a test can tap it. Results are read back from
 * the views, from the started activities, or from the cloud records that the taps change.
 * hostScreen must hold the activity built last, because tearDown destroys only that one and resets
 * the static role and MQTT state.
 */
package com.belderix.mxapp.ui

import android.app.Activity
import android.view.View
import com.belderix.cloud.CloudBroker
import com.belderix.cloud.CloudState
import com.belderix.lib.api.device.bean.DeviceBean
import com.belderix.lib_utils.MQTTManage
import com.belderix.mxapp.CloudSession
import com.belderix.mxapp.R
import com.belderix.mxapp.awaitStarted
import com.belderix.mxapp.awaitUi
import com.belderix.mxapp.base.bean.DataListTitleBean
import com.belderix.mxapp.base.bean.GroupBean
import com.belderix.mxapp.base.bean.SceneBean
import com.belderix.mxapp.base.device.adapter.DeviceSwitchAdapter
import com.belderix.mxapp.base.pair.utils.PairManager
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.RoleManager
import com.belderix.mxapp.closeScreens
import com.belderix.mxapp.nextScreen
import com.belderix.mxapp.page.room.adapter.RoomDeviceManagerAdapter
import com.belderix.mxapp.page.room.ui.RoomDeviceManagerActivity
import com.belderix.mxapp.page.room.ui.RoomManageActivity
import com.belderix.mxapp.rows
import com.belderix.mxapp.ui.fragment.RoomFragment
import com.belderix.mxapp.ui.fragment.RoomInfoFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The home tab. */
@RunWith(RobolectricTestRunner::class)
class DashboardTest {

    private val session = CloudSession(signedIn = true)
    private val state = session.state
    private val living = state.addRoom(session.home, "Living room")
    /**
     * The lamp starts with powerstate 1, which the card and group tests below toggle to 0 and
     * back.
     */
    private val lamp = state.addDevice(session.home, living, "pklamp", "Lamp").apply { properties.put("powerstate", 1) }
    /**
     * Set by home(), which every test here calls before tearDown uses it.
     */
    private lateinit var hostScreen: ActivityController<MainActivity>

    init {
        RoleManager.CURRENT_HOME_ROLE = 0
    }

    @After
    fun tearDown() {
        RoleManager.CURRENT_HOME_ROLE = 2
        // Its observers of the app-wide bus go with it.
        hostScreen.pause().stop().destroy()
        // MQTTManage is closed through its class, so what it holds lives beyond the destroyed
        // activity unless closed here.
        MQTTManage.close()
        closeScreens()
    }

    /** The home tab, as the main screen shows it first. */
    private fun home(): RoomFragment {
        hostScreen = Robolectric.buildActivity(MainActivity::class.java).setup()
        // single() throws if the main screen holds no RoomFragment or more than one.
        return hostScreen.get().supportFragmentManager.fragments.filterIsInstance<RoomFragment>().single()
    }

    /** Page n once its rows are in. */
    private fun RoomFragment.page(n: Int, rows: Int): RoomInfoFragment {
        // The layout pass runs again on every poll, because a page's rows may arrive after the
        // first layout; getOrNull returns null while page n has not been added yet.
        awaitUi {
            hostScreen.get().window.decorView.apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }
            (fragments.getOrNull(n) as? RoomInfoFragment)?.let { it.view != null && it.adapter.data.size == rows } == true
        }
        return fragments[n] as RoomInfoFragment
    }

    /**
     * Relies on every row being laid out within the 1080 by 1920 pass; an item that is not in the
     * data gives index -1, and the lookup fails.
     */
    private fun RoomInfoFragment.row(item: Any) = binding.rvDevice.rows()[adapter.data.indexOf(item)]

    @Test
    fun roomPagesListTheirSectionsAndCollapse() {
        // show = false keeps this plug off the page, so only the lamp appears under the device
        // title.
        state.addDevice(session.home, living, "pk-plug", "Hidden plug").show = false
        state.addGroup(session.home, living, "Lights", lamp)
        state.addScene(session.home, living, "Movie", "one_click")
        state.addScene(session.home, living, "Sunset", "cloud_auto")
        // Eight entries: four section titles plus Movie, Lamp, Lights and Sunset. The one-click
        // scene's section comes first and the automation's comes last.
        val page = home().page(0, 8)
        assertEquals(listOf("2", "Movie", "0", "Lamp", "1", "Lights", "3", "Sunset"), page.adapter.data.map {
            when (it) {
                is DataListTitleBean -> it.type.toString()
                is SceneBean -> it.name
                is DeviceBean -> it.productName
                else -> (it as GroupBean).name
            }
        })

        // data[2] is the title with type 0, which heads the lamp; collapsing it hides its one
        // device, so 8 rows become 7.
        page.row(page.adapter.data[2]).findViewById<View>(R.id.iv_expand).performClick()
        assertEquals(7, page.adapter.data.size)
        assertTrue(page.adapter.data.none { it is DeviceBean })
    }

    @Test
    fun devicesSharedWithMeGetTheirOwnPage() {
        val other = state.addUser("other@example.com", "secret")
        // The plug is in another user's home and is shared to the session user, so it needs no
        // room in the session's home.
        state.addDevice(state.addHome(other, "Flat"), null, "pk-plug", "Plug").sharedTo += session.user.id
        val home = home()
        val shared = home.page(1, 1)
        assertEquals("Plug", (shared.adapter.data[0] as DeviceBean).productName)
        // The shared page is added after the real rooms, under the name "Shared with me".
        assertEquals(listOf("Living room", "Shared with me"), home.mRoomList!!.map { it.name })
    }

    @Test
    fun weatherHeaderShowsTheHomesPlace() {
        // The home's city code is the key under which state.weather is looked up, so both must use
        // the same code.
        AppConfigManager.setUseHomeData(session.home.id, session.home.name, session.home.networkKey, "101010100", "Beijing")
        state.weather["101010100"] = CloudState.Weather(1, "21", "Sunny")
        val home = home()
        awaitUi { home.binding.layoutCity.visibility == View.VISIBLE }
        // The temperature "21" is shown with °C added, the city name replaces the location prompt,
        // and the prompt is hidden.
        assertEquals("21°C", home.binding.tvWeatherTemperature.text.toString())
        assertEquals("Beijing", home.binding.tvWeatherCity.text.toString())
        assertEquals(View.GONE, home.binding.tvGetLocation.visibility)
    }

    @Test
    fun alarmBannerAndAlarmList() {
        state.alarms += CloudState.Alarm("a1", lamp.iotId, "Overheat", "Too hot")
        var home = home()
        awaitUi { home.binding.layoutDeviceAlarm.visibility == View.VISIBLE }
        // One alarm: the banner opens that device.
        home.binding.layoutDeviceAlarm.performClick()
        awaitStarted("DeviceDetailActivity")
        // Each activity is destroyed before home() builds the next one, because home() overwrites
        // hostScreen and tearDown destroys only the last activity.
        hostScreen.pause().stop().destroy()

        // An enterprise app fetches the device's H5 panel package, unpacks it and opens it.
        state.panels["pklamp"] = "v1"
        // isEnterprise is static on AppConfigManager, so the finally block clears it even when the
        // checks fail.
        AppConfigManager.isEnterprise = true
        try {
            home = home()
            awaitUi { home.binding.layoutDeviceAlarm.visibility == View.VISIBLE }
            home.binding.layoutDeviceAlarm.performClick()
            awaitStarted("DeviceDevicePanelActivity")
        } finally {
            AppConfigManager.isEnterprise = false
        }
        hostScreen.pause().stop().destroy()

        // Several devices with alarms: it opens the list of them.
        val plug = state.addDevice(session.home, living, "pkplug", "Plug")
        // A second device with its own alarm makes the banner open the list instead of a single
        // device.
        state.alarms += CloudState.Alarm("a2", plug.iotId, "Offline", "No signal")
        home = home()
        awaitUi { home.binding.layoutDeviceAlarm.visibility == View.VISIBLE }
        home.binding.layoutDeviceAlarm.performClick()
        awaitStarted("DeviceAlarmListActivity")
        // Robolectric records a started activity but does not launch it, so the list screen is
        // built here to check its rows.
        val list = Robolectric.buildActivity(DeviceAlarmListActivity::class.java).setup().get()
        awaitUi { list.binding.rvAlarm.adapter!!.itemCount == 2 }
        // Each alarm row shows its device's room, which is "Living room" for the lamp.
        assertEquals("Living room", list.binding.rvAlarm.rows()[0].findViewById<android.widget.TextView>(R.id.desc).text.toString())
    }

    @Test
    fun cardsSwitchDevicesAndGroups() {
        // The fan has two properties (powerstate and swing), while the lamp has one; tapping the
        // lamp toggles it directly, whereas tapping the fan opens a switch dialog.
        val fan = state.addDevice(session.home, living, "pk-fan", "Fan").apply { properties.put("powerstate", 0).put("swing", 0) }
        state.addGroup(session.home, living, "Lights", lamp)
        // Five rows: the device title, Lamp and Fan, then the group title and Lights.
        val page = home().page(0, 5)
        page.row(page.adapter.data.first { it is DeviceBean && it.iotId == lamp.iotId }).performClick()
        // The lamp card's tap turns powerstate from 1 to 0 in the cloud record.
        awaitUi { lamp.properties.getInt("powerstate") == 0 }

        page.row(page.adapter.data.first { it is DeviceBean && it.iotId == fan.iotId }).performClick()
        val fanDialog = ShadowDialog.getLatestDialog()
        assertTrue(fanDialog.isShowing)
        // A push for the fan turns the switch on in its open dialog.
        val switches = fanDialog.findViewById<androidx.recyclerview.widget.RecyclerView>(com.belderix.mxapp.base.device.R.id.switch_list).adapter as DeviceSwitchAdapter
        awaitUi {
            // The push is published on every poll, with errors ignored, until the open dialog's
            // swing switch reads 1.
            runCatching { CloudBroker.publish(session.user, """{"biz_code":"property","iotId":"${fan.iotId}","items":{"swing":{"value":1}}}""") }
            Thread.sleep(50)
            switches.getData()!!.first { it.identifier == "swing" }.value == 1
        }
        fanDialog.dismiss()

        page.row(page.adapter.data.first { it is GroupBean }).performClick()
        val group = ShadowDialog.getLatestDialog()
        group.findViewById<androidx.recyclerview.widget.RecyclerView>(com.belderix.mxapp.base.device.R.id.switch_list).rows()[0]
            .findViewById<View>(R.id.layout_switch_on).performClick()
        // The group's first switch turns powerstate back on, taking the lamp from 0 (set by the
        // card above) to 1.
        awaitUi { lamp.properties.getInt("powerstate") == 1 }
    }

    @Test
    fun oneClickCardRunsItsScene() {
        // It has no icon colour, which the card leaves untinted.
        val movie = state.addScene(session.home, living, "Movie", "one_click").apply {
            iconColor = ""
            // The scene's only action sets the lamp's powerstate to 0 through the device property
            // URI.
            rules.put("actions", org.json.JSONArray().put(org.json.JSONObject().put("uri", "mx/action/device/property/set")
                .put("params", org.json.JSONObject().put("iotid", lamp.iotId).put("propertys", org.json.JSONArray().put(org.json.JSONObject().put("identifier", "powerstate").put("value", 0))))))
        }
        // Four rows: a title with Movie, then a title with Lamp.
        val page = home().page(0, 4)
        page.row(page.adapter.data.first { it is SceneBean }).performClick()
        // Running the card must count one run in the scene record and apply its action to the
        // lamp.
        awaitUi { movie.runs == 1 && lamp.properties.getInt("powerstate") == 0 }
    }

    @Test
    fun automationIsSwitchedFromItsCard() {
        val sunset = state.addScene(session.home, living, "Sunset", "cloud_auto")
        val page = home().page(0, 4)
        page.row(page.adapter.data.first { it is SceneBean }).findViewById<View>(R.id.switch_auto).performClick()
        // The card's switch turns enable off on the automation's cloud record.
        awaitUi { !sunset.enable }
    }

    @Test
    fun cardDetailOpensThePanelOrOffersFirmwareFirst() {
        state.panels["pklamp"] = "v1"
        // Only the lamp's product key has a panel package, and the bulb has a newer firmware
        // waiting, so the two edit buttons lead to different places.
        val bulb = state.addDevice(session.home, living, "pkbulb", "Bulb").apply { linkType = 7; newFirmware = "1.1.0" }
        val page = home().page(0, 3)
        fun detail(device: CloudState.Device) = page.row(page.adapter.data.first { it is DeviceBean && it.iotId == device.iotId })
            .findViewById<View>(R.id.iv_edit).performClick()
        detail(lamp)
        awaitStarted("DeviceDevicePanelActivity")

        detail(bulb)
        // The bulb's edit button first shows a dialog offering the firmware update; its right
        // button opens the update screen.
        awaitUi { ShadowDialog.getLatestDialog()?.findViewById<View>(com.belderix.mxapp.base.R.id.btn_right) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(com.belderix.mxapp.base.R.id.btn_right).performClick()
        awaitStarted("OTAFogActivity")
    }

    @Test
    fun emptyRoomsAddButtonStartsPairingThere() {
        val hall = state.addRoom(session.home, "Hall")
        // Page 1 is the empty hall, with no rows; its add button starts pairing.
        home().page(1, 0).binding.tvAdd.performClick()
        awaitStarted("ProductActivity")
        // The pairing flow remembers the hall as the room the device will go to.
        assertEquals(hall.id, PairManager.getFromRoomId())
    }

    @Test
    fun roomManagePopupOpensItsThreeScreens() {
        state.addGroup(session.home, living, "Lights", lamp)
        val home = home()
        // Each entry is reached by reopening the edit popup, because tapping an entry starts that
        // entry's screen.
        fun open(entry: Int): Activity {
            home.binding.ivEdit.performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(entry).performClick()
            return hostScreen.get().nextScreen()
        }

        val rooms = open(R.id.room_manage) as RoomManageActivity
        awaitUi { rooms.binding.roomList.adapter!!.itemCount == 1 }
        val devices = open(R.id.device_manage) as RoomDeviceManagerActivity
        // The device screen lists two items, and the second is the lamp; the group screen below
        // lists the Lights group in that place.
        awaitUi { devices.binding.rvDevice.adapter!!.itemCount == 2 }
        assertTrue((devices.binding.rvDevice.adapter as RoomDeviceManagerAdapter).data[1] is DeviceBean)
        val groups = open(R.id.group_manage) as RoomDeviceManagerActivity
        awaitUi { groups.binding.rvDevice.adapter!!.itemCount == 2 }
        assertTrue((groups.binding.rvDevice.adapter as RoomDeviceManagerAdapter).data[1] is GroupBean)
    }
}

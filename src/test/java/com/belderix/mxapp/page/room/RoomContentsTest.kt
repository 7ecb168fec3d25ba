/*
 * Checks the screens that decide what a room holds against the session's cloud state. There are
 * three rooms with one device each, and groups, scenes and extra devices are added by individual
 * tests. Room settings open pickers with an in-room list and an outside list. After Done, each
 * test checks the cloud state and feeds the picker's result back to settings to see the new count.
 * The device manager lists items under "room: count" headers and is driven through edit, select,
 * rename, share and delete. Rows are read as view bindings after laying the list out at phone
 * size.
 */
package com.belderix.mxapp.page.room

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewbinding.ViewBinding
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.lib_utils.MQTTManage
import com.belderix.mxapp.CloudSession
import com.belderix.mxapp.awaitUi
import com.belderix.mxapp.awaitStarted
import com.belderix.mxapp.base.utils.RoleManager
import com.belderix.mxapp.base.widget.TopBarView
import com.belderix.mxapp.closeScreens
import com.belderix.mxapp.nextScreen
import com.belderix.mxapp.openMainScreen
import com.belderix.mxapp.page.room.adapter.RoomDeviceManagerAdapter
import com.belderix.mxapp.page.room.databinding.ItemDeviceEditTitleBinding
import com.belderix.mxapp.page.room.databinding.ItemRoomDeviceManagerBinding
import com.belderix.mxapp.page.room.databinding.ItemRoomEditDevicesBinding
import com.belderix.mxapp.page.room.databinding.ItemRoomEditDevicesOutsideBinding
import com.belderix.mxapp.page.room.ui.RoomDeviceManageSearchActivity
import com.belderix.mxapp.page.room.ui.RoomDeviceManagerActivity
import com.belderix.mxapp.page.room.ui.RoomSettingActivity
import com.belderix.mxapp.page.room.ui.RoomSettingDeviceActivity
import com.belderix.mxapp.page.room.ui.RoomSettingSceneActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** What a room holds: devices, groups and scenes assigned to it, and the device management lists. */
@RunWith(RobolectricTestRunner::class)
class RoomContentsTest {

    /**
     * A new instance per test gives each test fresh cloud state with the rooms and devices
     * declared below.
     */
    private val session = CloudSession(signedIn = true)
    private val state = session.state
    private val living = state.addRoom(session.home, "Living room")
    private val bedroom = state.addRoom(session.home, "Bedroom")
    /**
     * The lamp starts switched on, so a tap in the manager can be seen turning powerstate to 0.
     */
    private val lamp = state.addDevice(session.home, living, "pk-lamp", "Lamp").apply { properties.put("powerstate", 1) }
    private val fan = state.addDevice(session.home, bedroom, "pk-fan", "Fan")
    /**
     * The kitchen is created after the fan but still comes last in the manager, which orders items
     * by room.
     */
    private val kitchen = state.addRoom(session.home, "Kitchen")
    private val plug = state.addDevice(session.home, kitchen, "pk-plug", "Plug")

    /**
     * manageDevicesAndGroups changes the global role, so it is reset to 2 here for later tests.
     * Screens and MQTTManage are closed after every test, whichever test opened them.
     */
    @After
    fun defaults() {
        RoleManager.CURRENT_HOME_ROLE = 2
        closeScreens()
        MQTTManage.close()
    }

    /**
     * Passes once the latest toast contains text, not only when it equals it.
     */
    private fun toastSays(text: String) = awaitUi { ShadowToast.getTextOfLatestToast()?.contains(text) == true }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * The !! fails the test at once if the dialog has no view with this id.
     */
    private fun AlertDialog.click(id: Int) = findViewById<View>(id)!!.performClick()

    /** Types into the dialog's name field key by key, as the keyboard does. */
    private fun AlertDialog.type(text: String) = findViewById<EditText>(com.belderix.mxapp.base.R.id.dialog_edittext)!!.run {
        setText("")
        text.forEach { append(it.toString()) }
    }

    private fun AlertDialog.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    private fun TopBarView.rightAction() = findViewById<View>(com.belderix.mxapp.base.R.id.tv_right)!!

    private fun TopBarView.titleText() = findViewById<TextView>(com.belderix.mxapp.base.R.id.tv_title)!!.text.toString()

    /** Each row's binding, as the list lays them out on a phone screen. */
    @Suppress("UNCHECKED_CAST")
    private fun <B : ViewBinding> RecyclerView.rows(): List<B> {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, 4000)
        return (0 until adapter!!.itemCount).map {
            when (val holder = findViewHolderForAdapterPosition(it)!!) {
                is BaseViewHolder<*> -> holder.binding as B
                else -> (holder as RoomDeviceManagerAdapter.MultiViewHolder).binding as B
            }
        }
    }

    /**
     * These are typed views over the pickers' two lists: rows already in the room, and rows
     * elsewhere with their location.
     */
    private fun RecyclerView.inRoom() = rows<ItemRoomEditDevicesBinding>()
    private fun RecyclerView.outside() = rows<ItemRoomEditDevicesOutsideBinding>()

    /** The manager's rows as shown: "title: count" for room headers, names for items. */
    private fun RecyclerView.shown() = rows<ViewBinding>().map {
        when (it) {
            is ItemDeviceEditTitleBinding -> it.tvTitle.text.toString()
            else -> (it as ItemRoomDeviceManagerBinding).tvDeviceName.text.toString()
        }
    }

    /**
     * Throws NoSuchElementException when no item has this name, which makes the test fail at the
     * missing row.
     */
    private fun RecyclerView.item(name: String) = rows<ViewBinding>().filterIsInstance<ItemRoomDeviceManagerBinding>()
        .first { it.tvDeviceName.text.toString() == name }

    /** A room's settings, as the room list opens them. */
    private fun roomSettings(room: com.belderix.cloud.CloudState.Room): RoomSettingActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), RoomSettingActivity::class.java)
            .putExtra("home.id", session.home.id).putExtra("room_id", room.id).putExtra("room_name", room.name)
        return Robolectric.buildActivity(RoomSettingActivity::class.java, intent).setup().get()
    }

    /**
     * deviceType 0 lists devices and 1 lists groups, as the tests below use it.
     */
    private fun manager(deviceType: Int): RoomDeviceManagerActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), RoomDeviceManagerActivity::class.java)
            .putExtra("device_type", deviceType)
        return Robolectric.buildActivity(RoomDeviceManagerActivity::class.java, intent).setup().get()
    }

    @Test
    fun assignDevicesAndGroupsToARoom() {
        // The group sits in the bedroom and holds the fan. Moving the fan later leaves the group
        // where it is.
        val spots = state.addGroup(session.home, bedroom, "Spots", fan)
        val settings = roomSettings(living)

        settings.binding.itemDeviceManager.performClick()
        val devices = settings.nextScreen() as RoomSettingDeviceActivity
        // The outside list reaches 2 once loaded: Fan from the bedroom and Plug from the kitchen.
        // The lamp is the only in-room row.
        awaitUi { devices.binding.deviceOutsideList.adapter!!.itemCount == 2 }
        assertEquals(listOf("Lamp"), devices.binding.roomDeviceList.inRoom().map { it.deviceName.text.toString() })
        assertEquals(listOf("Fan" to "Bedroom", "Plug" to "Kitchen"),
            devices.binding.deviceOutsideList.outside().map { it.deviceName.text.toString() to it.deviceLocation.text.toString() })

        // Move the fan in from the bedroom; take the lamp out.
        devices.binding.deviceOutsideList.outside().first { it.deviceName.text == "Fan" }.ivAdd.performClick()
        // Adding an item that is in another room asks for confirmation, naming the room it comes
        // from.
        assertTrue(dialog().text(com.belderix.mxapp.base.R.id.dialog_content).contains("Bedroom"))
        dialog().click(com.belderix.mxapp.base.R.id.btn_right)
        devices.binding.roomDeviceList.inRoom().first { it.deviceName.text == "Lamp" }.ivRemove.performClick()
        assertEquals(listOf("Fan"), devices.binding.roomDeviceList.inRoom().map { it.deviceName.text.toString() })
        // The removed lamp is appended after the plug in the outside list, so the order reads
        // Plug, Lamp.
        assertEquals(listOf("Plug", "Lamp"), devices.binding.deviceOutsideList.outside().map { it.deviceName.text.toString() })

        // Nothing reaches the cloud until Done: after it, the fan is in the living room, the lamp
        // has room id 0, and the group's room is unchanged.
        devices.binding.toolbar.rightAction().performClick()
        awaitUi { devices.isFinishing }
        assertEquals(living.id, fan.roomId)
        assertEquals(0, lamp.roomId)
        assertEquals(bedroom.id, spots.roomId)
        // The picker's result is passed back by hand. Settings then shows the room's new device
        // count: only the fan, so "1".
        shadowOf(settings).receiveResult(devices.intent, shadowOf(devices).resultCode, shadowOf(devices).resultIntent)
        assertEquals("1", settings.binding.itemDeviceManager.content)

        // Groups: the bedroom's group moves into the living room.
        settings.binding.itemGroupManager.performClick()
        val groups = settings.nextScreen() as RoomSettingDeviceActivity
        // The group list is empty in the room and shows the bedroom's one group outside.
        awaitUi { groups.binding.deviceOutsideList.adapter!!.itemCount == 1 }
        assertEquals(0, groups.binding.roomDeviceList.adapter!!.itemCount)
        groups.binding.deviceOutsideList.outside().single().apply {
            assertEquals("Spots", deviceName.text.toString())
            assertEquals("Bedroom", deviceLocation.text.toString())
            ivAdd.performClick()
        }
        dialog().click(com.belderix.mxapp.base.R.id.btn_right)
        groups.binding.toolbar.rightAction().performClick()
        awaitUi { groups.isFinishing }
        assertEquals(living.id, spots.roomId)
        shadowOf(settings).receiveResult(groups.intent, shadowOf(groups).resultCode, shadowOf(groups).resultIntent)
        assertEquals("1", settings.binding.itemGroupManager.content)
    }

    @Test
    fun assignScenesAndAutomationsToARoom() {
        // There is one scene of each type. Only the two automation types appear in the automation
        // picker, so Movie night is absent from both of its lists.
        val sunrise = state.addScene(session.home, living, "Sunrise", "cloud_auto")
        val away = state.addScene(session.home, bedroom, "Away", "local_auto")
        val movie = state.addScene(session.home, living, "Movie night", "one_click")
        val settings = roomSettings(living)

        settings.binding.itemAutoManager.performClick()
        val screen = settings.nextScreen() as RoomSettingSceneActivity
        // Sunrise is in the room and Away is outside: 1 row.
        awaitUi { screen.binding.deviceOutsideList.adapter!!.itemCount == 1 }
        assertEquals(listOf("Sunrise"), screen.binding.roomDeviceList.inRoom().map { it.deviceName.text.toString() })
        assertEquals(listOf("Away" to "Bedroom"),
            screen.binding.deviceOutsideList.outside().map { it.deviceName.text.toString() to it.deviceLocation.text.toString() })

        screen.binding.deviceOutsideList.outside().single().ivAdd.performClick()
        assertTrue(dialog().text(com.belderix.mxapp.base.R.id.dialog_content).contains("Bedroom"))
        dialog().click(com.belderix.mxapp.base.R.id.btn_right)
        screen.binding.roomDeviceList.inRoom().first { it.deviceName.text == "Sunrise" }.ivRemove.performClick()
        // Away stays in the room but hidden.
        screen.binding.roomDeviceList.inRoom().single().ivVisi.performClick()
        screen.binding.toolbar.rightAction().performClick()
        awaitUi { screen.isFinishing }

        assertEquals(living.id, away.roomId)
        assertFalse(away.show)
        assertEquals(0, sunrise.roomId)
        assertEquals(living.id, movie.roomId) // one-click scenes are not part of this list
        shadowOf(settings).receiveResult(screen.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        assertEquals("1", settings.binding.itemAutoManager.content)

        // One-click scenes, as the scene route opens the screen without a scene type.
        val night = state.addScene(session.home, null, "Good night", "one_click")
        val intent = Intent(ApplicationProvider.getApplicationContext(), RoomSettingSceneActivity::class.java)
            .putExtra("home.id", session.home.id).putExtra("room_id", living.id).putExtra("room_name", living.name)
        val scenes = Robolectric.buildActivity(RoomSettingSceneActivity::class.java, intent).setup().get()
        awaitUi { scenes.binding.deviceOutsideList.adapter!!.itemCount == 1 }
        assertEquals(listOf("Movie night"), scenes.binding.roomDeviceList.inRoom().map { it.deviceName.text.toString() })
        scenes.binding.deviceOutsideList.outside().single { it.deviceName.text == "Good night" }.ivAdd.performClick()
        dialog().click(com.belderix.mxapp.base.R.id.btn_right)
        scenes.binding.toolbar.rightAction().performClick()
        awaitUi { scenes.isFinishing }
        assertEquals(living.id, night.roomId)
        assertEquals(living.id, movie.roomId)
        assertEquals(living.id, away.roomId)
        // The result code is checked as the number the screen sets. The count is 2: Movie night
        // and Good night.
        assertEquals(10001, shadowOf(scenes).resultCode)
        assertEquals(2, shadowOf(scenes).resultIntent.getIntExtra("count", 0))
    }

    @Test
    fun manageDevicesAndGroups() {
        // This role is the one under which sharing is offered, and defaults() puts it back after
        // the test.
        RoleManager.CURRENT_HOME_ROLE = 0
        openMainScreen()
        val heater = state.addDevice(session.home, bedroom, "pk-heater", "Heater")

        val devices = manager(0)
        // 7 rows means 3 room headers and 4 devices: Lamp; Fan and the Heater added here; Plug.
        awaitUi { devices.binding.rvDevice.adapter!!.itemCount == 7 }
        assertEquals("Device management", devices.binding.toolbar.titleText())
        assertEquals(listOf("Living room: 1", "Lamp", "Bedroom: 2", "Fan", "Heater", "Kitchen: 1", "Plug"), devices.binding.rvDevice.shown())

        // A tap on a one-switch device switches it.
        devices.binding.rvDevice.item("Lamp").root.performClick()
        // Outside edit mode a tap acts on the device. The lamp started at powerstate 1.
        awaitUi { lamp.properties.getInt("powerstate") == 0 }

        // Edit: select the fan and rename it.
        devices.binding.btnEdit.performClick()
        assertEquals("Please select", devices.binding.toolbar.titleText())
        // In edit mode a tap selects instead. With exactly one device selected, rename is offered.
        devices.binding.rvDevice.item("Fan").root.performClick()
        assertEquals(View.VISIBLE, devices.binding.layoutRename.visibility)
        // The home's own device can be shared.
        assertEquals(View.VISIBLE, devices.binding.layoutShare.visibility)
        devices.binding.layoutShare.performClick()
        // Share starts the account screen with the selected iotIds.
        assertEquals(arrayListOf(fan.iotId), awaitStarted("DeviceShareAccountActivity").getStringArrayListExtra("iotids"))
        devices.binding.layoutRename.performClick()
        assertEquals("Fan", dialog().text(com.belderix.mxapp.base.R.id.dialog_edittext))
        dialog().type("Ceiling fan")
        dialog().click(com.belderix.mxapp.base.R.id.btn_right)
        awaitUi { fan.nickName == "Ceiling fan" }
        // The list is read again until it shows the new name from the cloud.
        awaitUi { "Ceiling fan" in devices.binding.rvDevice.shown() }

        // Select the heater too, and delete both: they are unbound.
        devices.binding.rvDevice.item("Heater").root.performClick()
        // With two devices selected rename is hidden but delete stays.
        assertEquals(View.GONE, devices.binding.layoutRename.visibility)
        assertEquals(View.VISIBLE, devices.binding.layoutDelete.visibility)
        devices.binding.layoutDelete.performClick()
        assertEquals("Delete the selected devices? They will be unbound from this home.", dialog().text(com.belderix.mxapp.base.R.id.dialog_content))
        dialog().click(com.belderix.mxapp.base.R.id.btn_right)
        toastSays("Deleted")
        // Deleting unbinds both from the cloud. The list keeps the lamp and plug in order, so it
        // drops to 2 headers and 2 items.
        assertEquals(listOf(lamp, plug), state.devices)
        awaitUi { devices.binding.rvDevice.adapter!!.itemCount == 4 }
        assertEquals(listOf("Living room: 1", "Lamp", "Kitchen: 1", "Plug"), devices.binding.rvDevice.shown())

        // Groups: rename one, dissolve the kitchen's by its room's select-all.
        val spots = state.addGroup(session.home, living, "Spots", lamp)
        val counter = state.addGroup(session.home, kitchen, "Counter lights", plug)
        val groups = manager(1)
        // 2 headers and 2 groups, one group in each room.
        awaitUi { groups.binding.rvDevice.adapter!!.itemCount == 4 }
        assertEquals(listOf("Living room: 1", "Spots", "Kitchen: 1", "Counter lights"), groups.binding.rvDevice.shown())
        groups.binding.btnEdit.performClick()
        groups.binding.rvDevice.item("Spots").root.performClick()
        groups.binding.layoutRename.performClick()
        assertEquals("Group name", dialog().text(com.belderix.mxapp.base.R.id.dialog_title))
        dialog().type("Downlights")
        dialog().click(com.belderix.mxapp.base.R.id.btn_right)
        awaitUi { spots.name == "Downlights" }
        awaitUi { "Downlights" in groups.binding.rvDevice.shown() }
        // Spots is unselected first so that only the kitchen's group is selected when delete is
        // pressed.
        groups.binding.rvDevice.item("Downlights").root.performClick() // unselect

        // The header's select-all selects every item under that room: here the single kitchen
        // group.
        groups.binding.rvDevice.rows<ViewBinding>().filterIsInstance<ItemDeviceEditTitleBinding>()
            .first { it.tvTitle.text.startsWith("Kitchen") }.layoutSelectAll.performClick()
        groups.binding.layoutDelete.performClick()
        assertEquals("Dissolve the selected groups? Their devices stay in the home.", dialog().text(com.belderix.mxapp.base.R.id.dialog_content))
        dialog().click(com.belderix.mxapp.base.R.id.btn_right)
        // Dissolving removes only the group. The plug stays bound to the home.
        awaitUi { counter !in state.groups }
        assertEquals(listOf(spots), state.groups)
        assertTrue(plug in state.devices)
        awaitUi { groups.binding.rvDevice.adapter!!.itemCount == 2 }
        assertEquals(listOf("Living room: 1", "Downlights"), groups.binding.rvDevice.shown())
    }

    @Test
    fun searchFiltersTheDevicesShown() {
        // A second lamp product in the bedroom, shown by its nickname, so that a search can match
        // two rows.
        state.addDevice(session.home, bedroom, "pk-lamp", "Lamp").nickName = "Bedside lamp"
        val screen = manager(0)
        awaitUi { screen.binding.rvDevice.adapter!!.itemCount > 0 }
        screen.binding.btnSearch.performClick()
        val search = screen.nextScreen() as RoomDeviceManageSearchActivity
        // The loading dialog is taken as soon as the search screen opens, and the test waits until
        // it hides, which is when the device list is ready.
        val loading = ShadowDialog.getLatestDialog()
        awaitUi { !loading.isShowing }

        // Matching ignores case: "LAMP" finds both "Lamp" and "Bedside lamp".
        search.binding.etSearch.setText("LAMP")
        assertEquals(View.VISIBLE, search.binding.tvSearchResult.visibility)
        assertEquals(listOf("Lamp", "Bedside lamp"),
            search.binding.deviceList.rows<ItemRoomDeviceManagerBinding>().map { it.tvDeviceName.text.toString() })
        assertEquals(View.VISIBLE, search.binding.clearText.visibility)

        search.binding.etSearch.setText("fa")
        assertEquals(listOf("Fan"), search.binding.deviceList.rows<ItemRoomDeviceManagerBinding>().map { it.tvDeviceName.text.toString() })

        // With no match the empty view replaces the list.
        search.binding.etSearch.setText("garage")
        assertEquals(View.VISIBLE, search.binding.emptyView.visibility)
        assertEquals(View.GONE, search.binding.deviceList.visibility)

        // Clearing the text shows every device again: Lamp, Fan, Plug and Bedside lamp, 4 rows.
        search.binding.clearText.performClick()
        assertEquals(4, search.binding.deviceList.rows<ItemRoomDeviceManagerBinding>().size)
        assertEquals(View.GONE, search.binding.clearText.visibility)
    }
}

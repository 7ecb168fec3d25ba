/*
 * Drives the scene screens under Robolectric against a fake signed-in cloud session, seeding its
 * shared state with rooms, devices and scenes before opening a screen. Each test opens an activity
 * or shows a dialog fragment, clicks its views the way a user would, and then checks one of three
 * things: the changed state, the requests the cloud received, or the extras of the next started
 * activity. Multi-screen flows go from screen to screen with nextScreen, and awaitUi holds each
 * check until the asynchronous result has arrived. Every test starts with home role 0; the role is
 * put back to 2 and all screens are closed afterwards.
 */
package com.belderix.mxapp.page.scene

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.belderix.mxapp.CloudSession
import com.belderix.mxapp.awaitUi
import com.belderix.mxapp.base.bean.ItemsBean
import com.belderix.mxapp.base.bean.ParamsBean
import com.belderix.mxapp.base.bean.PropertyBean
import com.belderix.mxapp.base.utils.RoleManager
import com.belderix.mxapp.closeScreens
import com.belderix.mxapp.nextScreen
import com.belderix.mxapp.page.scene.ui.activity.SceneActionDeviceListActivity
import com.belderix.mxapp.page.scene.ui.activity.SceneActionDeviceMultiOnOffActivity
import com.belderix.mxapp.page.scene.ui.activity.SceneActionManualSceneListActivity
import com.belderix.mxapp.page.scene.ui.activity.SceneAutoInfoActivity
import com.belderix.mxapp.page.scene.ui.activity.SceneSettingActivity
import com.belderix.mxapp.page.scene.ui.activity.SceneStatusActivity
import com.belderix.mxapp.page.scene.ui.activity.SceneTimerActivity
import com.belderix.mxapp.page.scene.ui.activity.SelectActionActivity
import com.belderix.mxapp.page.scene.ui.dialog.ChooseConditionLogicDialog
import com.belderix.mxapp.page.scene.ui.dialog.CreateNotificationDialog
import com.belderix.mxapp.page.scene.ui.dialog.CreateSceneTriggerDialog
import com.belderix.mxapp.page.scene.ui.dialog.LightSceneDeviceListDialog
import com.belderix.mxapp.page.scene.ui.dialog.ValidTimeRangeDialog
import com.belderix.mxapp.page.scene.widget.ActionEnum
import com.belderix.mxapp.page.scene.widget.ActionProgress
import com.belderix.mxapp.page.scene.widget.ActionStruct
import com.belderix.mxapp.page.scene.widget.ActionSwitch
import com.belderix.mxapp.rows
import com.belderix.mxapp.ui.DeviceSceneActivity
import com.belderix.mxapp.ui.fragment.SceneFragment
import org.json.JSONArray
import org.json.JSONObject
import com.belderix.lib_widget.CustomizeSwitchView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The automations tab, scene settings, the editor with its timer trigger, and the action types. */
@RunWith(RobolectricTestRunner::class)
class SceneTest {

    /**
     * JUnit builds a new instance for each test, so every test gets its own session and state, and
     * its own "Evening lights" scene with no room.
     */
    private val session = CloudSession(signedIn = true)
    private val state = session.state
    /**
     * The evening scene uses the same "cloud_auto_tca" type that later tests pass as the sceneType
     * extra.
     */
    private val evening = state.addScene(session.home, null, "Evening lights", "cloud_auto_tca")

    @Before
    fun owner() {
        // The role is a static field, so it is set before every test rather than once for the
        // class.
        RoleManager.CURRENT_HOME_ROLE = 0
    }

    @After
    fun defaults() {
        // Puts the static role back to 2 and closes the screens, so that neither leaks into the
        // next test.
        RoleManager.CURRENT_HOME_ROLE = 2
        closeScreens()
    }

    /**
     * Returns the most recently shown dialog, such as the delete confirmation or the name prompt;
     * the cast fails if that dialog is not an AlertDialog.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun automationsTabListsSwitchesAndOpensThem() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the fragment at once, so its list can be looked up on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, SceneFragment()).commitNow()
        val list = host.findViewById<RecyclerView>(com.belderix.mxapp.R.id.rv_auto_scene)
        // The state holds only the evening scene, so the list must settle at exactly one row.
        awaitUi { list.adapter!!.itemCount == 1 }
        val row = list.rows()[0]
        assertEquals("Evening lights", row.findViewById<android.widget.TextView>(R.id.scene_name).text.toString())

        // The row's switch turns the scene off; the check below reads the scene's enable flag in
        // the state, not the switch view.
        row.findViewById<CustomizeSwitchView>(R.id.automation_action).performClick()
        awaitUi { !evening.enable }

        row.performClick()
        val editor = host.nextScreen() as SceneAutoInfoActivity
        // The editor learns which scene to load only from the "scene.id" extra; -1 is the fallback
        // used when the extra is missing.
        assertEquals(evening.id, editor.intent.getIntExtra("scene.id", -1))
    }

    @Test
    fun settingsHideAndDeleteTheScene() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), SceneSettingActivity::class.java)
            .putExtra("scene.id", evening.id).putExtra("show", true)
        // The scene starts out shown, so clicking the favourite icon should clear evening.show.
        val screen = Robolectric.buildActivity(SceneSettingActivity::class.java, intent).setup().get()
        screen.binding.ivFavorite.performClick()
        awaitUi { !evening.show }

        screen.binding.tvDelete.performClick()
        // btn_right is the confirming button of the delete prompt; the scene leaves state.scenes
        // only after that click.
        dialog().findViewById<View>(com.belderix.mxapp.base.R.id.btn_right)!!.performClick()
        awaitUi { evening !in state.scenes }
    }

    @Test
    fun timerOnWorkdaysOpensTheEditorWithThatTrigger() {
        val timer = Robolectric.buildActivity(SceneTimerActivity::class.java).setup().get()
        // Hour 7 and minute 5 become the cron fields "05 07", minute first.
        timer.binding.hour.setSelectedPosition(7)
        timer.binding.minute.setSelectedPosition(5)
        // Choosing workdays sets the day-of-week field to 1,2,3,4,5 and leaves once false.
        timer.binding.rgRepetitionMode.check(R.id.repeat_workday)
        timer.binding.btnConfirm.performClick()

        // peek leaves the started intent in the queue, so the editor can still be reached through
        // nextScreen further down.
        val trigger = shadowOf(timer).peekNextStartedActivity().getParcelableExtra<ParamsBean>("scene.params.bean")!!
        assertEquals("05 07 * * 1,2,3,4,5" to false, trigger.cron to trigger.once)
        assertTrue(timer.isFinishing)
        val editor = timer.nextScreen() as SceneAutoInfoActivity
        // The editor starts with exactly the one timer trigger passed in the extra.
        assertEquals(1, editor.binding.rvTrigger.adapter!!.itemCount)

        // The home has no room yet, so none is the default and the room is left to be picked.
        awaitUi { session.cloud.requests.any { it.path!!.startsWith("/app/v4/room/list") } }
        // The main looper is idled fifty times with short sleeps, so the room-list response has
        // time to arrive and be handled before the editor's state is checked.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertFalse(editor.isFinishing)
        // With no room in the home, mRoomId stays null and the editor keeps running.
        assertNull(editor.mRoomId)
    }

    @Test
    fun newAutomationGetsItsActionsInOneEditorAndIsSaved() {
        val living = state.addRoom(session.home, "Living room")
        // Both devices start with powerstate 0, so the saved values below come from the action
        // screens and not from the devices.
        val lamp = state.addDevice(session.home, living, "pk-lamp", "Lamp").apply { properties.put("powerstate", 0) }
        val fan = state.addDevice(session.home, living, "pk-fan", "Fan").apply { properties.put("powerstate", 0) }
        val timer = Robolectric.buildActivity(SceneTimerActivity::class.java).setup().get()
        timer.binding.hour.setSelectedPosition(19)
        timer.binding.minute.setSelectedPosition(30)
        timer.binding.btnConfirm.performClick()
        val editor = timer.nextScreen() as SceneAutoInfoActivity
        // An editor with a trigger but no action cannot be saved yet.
        assertFalse(editor.binding.btnCreate.isEnabled)
        // Clicks the last row of the action list and expects a SelectActionActivity to open; it is
        // used once for each new action.
        fun addAction() = editor.binding.rvAction.rows().last().performClick().let { editor.nextScreen() as SelectActionActivity }

        // A device set through the action dialog comes back to this editor.
        val pick = addAction()
        pick.binding.controlDevice.performClick()
        val devices = pick.nextScreen() as SceneActionDeviceListActivity
        // One room header and two devices make three rows, so row 1 is the first device, the lamp.
        awaitUi { devices.binding.deviceList.adapter!!.itemCount == 3 }
        devices.binding.deviceList.rows()[1].performClick()
        // The action dialog is a fragment that is added asynchronously, so its view is awaited
        // before any widget is touched.
        awaitUi { (devices.supportFragmentManager.findFragmentByTag("actionDialog") as DialogFragment?)?.view != null }
        (devices.supportFragmentManager.findFragmentByTag("actionDialog") as DialogFragment).requireView().run {
            findViewById<View>(R.id.open).performClick()
            // Clicking open and then complete gives the lamp an action with powerstate 1.
            findViewById<View>(R.id.complete).performClick()
        }
        devices.binding.toolbar.findViewById<View>(com.belderix.mxapp.base.R.id.tv_right).performClick()
        // Confirming brings back the same editor instance, not a new one, so the actions gather in
        // a single editor.
        assertSame(editor, devices.nextScreen())
        // With one action added, the create button becomes enabled.
        awaitUi { editor.binding.btnCreate.isEnabled }

        // Then a batch switch-off, to the same editor; the action screens are closed.
        val pickAgain = addAction()
        pickAgain.binding.multiSwitchDevice.performClick()
        val batch = pickAgain.nextScreen() as SceneActionDeviceMultiOnOffActivity
        awaitUi { batch.binding.devices.adapter!!.itemCount == 3 }
        // clClose picks switching off for the batch, which is why the fan's saved value is 0.
        batch.binding.clClose.performClick()
        // The row is found by its name, because rows are ordered as room headers followed by their
        // devices.
        batch.binding.devices.rows().first { it.findViewById<android.widget.TextView>(R.id.device_name)?.text == "Fan" }
            .findViewById<View>(R.id.iv_device_property_all_select).performClick()
        batch.binding.toolbar.findViewById<View>(com.belderix.mxapp.base.R.id.tv_right).performClick()
        assertSame(editor, batch.nextScreen())
        // Every action screen in between has finished, so going back does not reopen them.
        assertTrue(listOf(pick, devices, pickAgain, batch).all { it.isFinishing })

        // An icon and colour from the picker, and a room from the room list.
        editor.binding.iconStyle.performClick()
        // The icon picker is also a dialog fragment; the code waits for its view just as it does
        // for the action dialog.
        awaitUi { (editor.supportFragmentManager.findFragmentByTag("dialog") as DialogFragment?)?.view != null }
        val picker = (editor.supportFragmentManager.findFragmentByTag("dialog") as DialogFragment).requireView()
        // Icon row 2 is the third icon, saved as "scene-icon-3".
        picker.findViewById<RecyclerView>(R.id.icon_list).rows()[2].performClick()
        val colours = picker.findViewById<RecyclerView>(R.id.color_list)
        // Colour row 0 gives the scene a non-empty iconColor.
        colours.rows()[0].performClick()
        editor.binding.sceneRoom.performClick()
        val rooms = editor.nextScreen() as com.belderix.mxapp.page.room.ui.RoomSelectActivity
        awaitUi { rooms.binding.roomList.adapter!!.itemCount == 2 }
        rooms.binding.roomList.rows()[0].performClick()
        rooms.binding.toolbar.findViewById<View>(com.belderix.mxapp.base.R.id.tv_right).performClick()
        // Robolectric does not pass results between activities by itself, so the room screen's
        // result code and intent are handed to the editor by hand.
        shadowOf(editor).receiveResult(rooms.intent, shadowOf(rooms).resultCode, shadowOf(rooms).resultIntent)

        editor.binding.btnCreate.performClick()
        dialog().findViewById<EditText>(com.belderix.mxapp.base.R.id.dialog_edittext)!!.run {
            // The field is cleared first, and then the name is appended one character at a time,
            // so text listeners see each keystroke as they would from typing.
            setText("")
            "Dusk".forEach { append(it.toString()) }
        }
        dialog().findViewById<View>(com.belderix.mxapp.base.R.id.btn_right)!!.performClick()
        // The scenes are read under the state's lock, so the read does not race a writer that
        // holds the same monitor.
        awaitUi { synchronized(state) { state.scenes.any { it.name == "Dusk" } } }
        val saved = state.scenes.single { it.name == "Dusk" }
        val actions = saved.rules.getJSONArray("actions").let { a -> (0 until a.length()).map { a.getJSONObject(it).getJSONObject("params") } }
        // Actions keep the order in which they were added: the lamp is switched on (1), then the
        // fan is switched off (0).
        assertEquals(listOf(lamp.iotId to 1, fan.iotId to 0), actions.map { it.getString("iotid") to it.getJSONArray("propertys").getJSONObject(0).getInt("value") })
        // Hour 19 and minute 30 with the default repetition produce "30 19 * * *".
        assertEquals("30 19 * * *", saved.rules.getJSONObject("triggers").getJSONArray("items").getJSONObject(0)
            .getJSONObject("params").getString("cron"))
        // Checks the icon from row 2, the picked room and the colour together.
        assertEquals(Triple("scene-icon-3", living.id, true), Triple(saved.iconImage, saved.roomId, saved.iconColor.isNotEmpty()))
    }

    @Test
    fun actionTypeLeadsToTheDeviceList() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), SelectActionActivity::class.java)
            .putExtra("sceneType", "cloud_auto_tca")
        val screen = Robolectric.buildActivity(SelectActionActivity::class.java, intent).setup().get()
        screen.binding.controlDevice.performClick()
        val devices = screen.nextScreen() as SceneActionDeviceListActivity
        // The device list receives the sceneType exactly as the action screen received it.
        assertEquals("cloud_auto_tca", devices.intent.getStringExtra("sceneType"))
    }
    @Test
    fun deviceActionIsSetThroughItsWidgets() {
        val living = state.addRoom(session.home, "Living room")
        val lamp = state.addDevice(session.home, living, "pk-lamp", "Lamp").apply {
            // The lamp starts off, at brightness 40, in mode 2, with hue 120; only some of these
            // are changed below.
            properties.put("powerstate", 0).put("brightness", 40).put("mode", 2).put("colour", JSONObject().put("hue", 120))
            // Mode is an enum whose specs map the values 2 and 3 to their labels.
            propertyTypes["mode"] = JSONObject().put("type", "enum").put("specs", JSONObject().put("2", "Reading").put("3", "Night"))
            // Colour is a struct with a single int member, hue, limited to the range 0 to 360 in
            // steps of 1.
            propertyTypes["colour"] = JSONObject().put("type", "struct").put("specs", JSONArray().put(JSONObject().put("identifier", "hue")
                .put("name", "Hue").put("dataType", JSONObject().put("type", "int").put("specs", JSONObject().put("min", 0).put("max", 360).put("step", 1)))))
        }
        val intent = Intent(ApplicationProvider.getApplicationContext(), SceneActionDeviceListActivity::class.java)
            .putExtra("sceneType", "cloud_auto_tca")
        val screen = Robolectric.buildActivity(SceneActionDeviceListActivity::class.java, intent).setup().get()
        // One room header plus the lamp gives two rows, so row 1 is the lamp.
        awaitUi { screen.binding.deviceList.adapter!!.itemCount == 2 }
        screen.binding.deviceList.rows()[1].performClick()

        awaitUi { (screen.supportFragmentManager.findFragmentByTag("actionDialog") as DialogFragment?)?.view != null }
        val dialog = screen.supportFragmentManager.findFragmentByTag("actionDialog") as DialogFragment
        val widgets = dialog.requireView().findViewById<android.view.ViewGroup>(R.id.ll_action)
        // Finds the single child of ll_action that has the given widget class; it throws if there
        // is none, or more than one.
        fun <T : View> widget(type: Class<T>) = (0 until widgets.childCount).map { widgets.getChildAt(it) }.filterIsInstance(type).single()
        // The switch widget's open button sets powerstate to 1.
        widget(ActionSwitch::class.java).findViewById<View>(R.id.open).performClick()
        widget(ActionProgress::class.java).run {
            findViewById<View>(R.id.fl_state).performClick()
            // Clicking fl_state turns the brightness widget on, and the SeekBar then sets the
            // value to 75.
            findViewById<android.widget.SeekBar>(R.id.progressbar).progress = 75
        }
        // Picking the enum property without changing it keeps its current value of 2.
        widget(ActionEnum::class.java).findViewById<View>(R.id.cl_property).performClick()
        widget(ActionStruct::class.java).run {
            findViewById<View>(R.id.cl_property).performClick()
            findViewById<View>(R.id.fl_state).performClick()
            // The hue member goes from 120 to 200, which is inside its range of 0 to 360.
            findViewById<android.widget.SeekBar>(R.id.progressbar).progress = 200
        }
        dialog.requireView().findViewById<View>(R.id.complete).performClick()
        // All four widgets add up to one chosen device, not one entry per property.
        assertEquals(1, screen.binding.chosenDeviceList.adapter!!.itemCount)

        screen.binding.toolbar.findViewById<View>(com.belderix.mxapp.base.R.id.tv_right).performClick()
        // nextStartedActivity takes the intent out of the queue; the action list travels in its
        // "scene.item.list" extra.
        val items = shadowOf(screen).nextStartedActivity.getParcelableArrayListExtra<ItemsBean>("scene.item.list")!!
        assertEquals(lamp.iotId, items.single().params.iotid)
        // Each property is matched by its identifier; the struct's value is a nested map of member
        // to value.
        assertEquals(mapOf("powerstate" to 1, "mode" to 2, "brightness" to 75, "colour" to mapOf("hue" to 200)),
            items.single().params.propertys!!.associate { it.identifier to it.value })
    }
    @Test
    fun batchSwitchTurnsTheChosenDevicesOn() {
        val living = state.addRoom(session.home, "Living room")
        val lamp = state.addDevice(session.home, living, "pk-lamp", "Lamp").apply { properties.put("powerstate", 0) }
        // The heater is in a second room, so the list has two headers, and the heater is never
        // selected.
        state.addDevice(session.home, state.addRoom(session.home, "Bedroom"), "pk-heater", "Heater").properties.put("powerstate", 0)
        state.addDevice(session.home, living, "pk-fan", "Fan").apply { properties.put("powerstate", 0) }
        val intent = Intent(ApplicationProvider.getApplicationContext(), SceneActionDeviceMultiOnOffActivity::class.java)
            .putExtra("sceneType", "cloud_auto_tca")
        val screen = Robolectric.buildActivity(SceneActionDeviceMultiOnOffActivity::class.java, intent).setup().get()
        // Each room once: a header and its devices.
        awaitUi { screen.binding.devices.adapter!!.itemCount == 5 }
        // clOpen picks switching on, which is why the lamp's saved value is 1.
        screen.binding.clOpen.performClick()
        screen.binding.devices.rows().first { it.findViewById<android.widget.TextView>(R.id.device_name)?.text == "Lamp" }
            .findViewById<View>(R.id.iv_device_property_all_select).performClick()
        // The label counts selected devices, here only the lamp.
        assertEquals("1 devices selected", screen.binding.hasSelectedDeviceCount.text.toString())

        screen.binding.toolbar.findViewById<View>(com.belderix.mxapp.base.R.id.tv_right).performClick()
        val items = shadowOf(screen).nextStartedActivity.getParcelableArrayListExtra<ItemsBean>("scene.item.list")!!
        // Only the selected lamp is sent, with one property whose value is 1.
        assertEquals(lamp.iotId to 1, items.single().params.iotid to items.single().params.propertys!!.single().value)
    }
    @Test
    fun deviceScenesAreThoseActingOnIt() {
        val lamp = state.addDevice(session.home, null, "pk-lamp", "Lamp")
        // Only the evening scene gets an action that sets a property on the lamp's iotid.
        evening.rules.put("actions", JSONArray().put(JSONObject().put("uri", "mx/action/device/property/set")
            .put("params", JSONObject().put("iotid", lamp.iotId))))
        // The morning scene has no action on the lamp, so the device screen must leave it out.
        state.addScene(session.home, null, "Morning", "cloud_auto_tca")
        val intent = Intent(ApplicationProvider.getApplicationContext(), DeviceSceneActivity::class.java).putExtra("iotId", lamp.iotId)
        val screen = Robolectric.buildActivity(DeviceSceneActivity::class.java, intent).setup().get()
        // Exactly one row, the evening scene, proves the list is filtered by the actions that name
        // the device.
        awaitUi { screen.binding.rvAutoScene.adapter!!.itemCount == 1 }
        assertEquals("Evening lights", screen.binding.rvAutoScene.rows()[0].findViewById<android.widget.TextView>(R.id.scene_name).text.toString())
    }
    @Test
    fun brokenScenesAreListedAndDeleted() {
        // One device condition marked valid false is enough for the scene to count as no longer
        // working.
        evening.rules.put("conditions", JSONObject().put("uri", "mx/logic/and").put("items", JSONArray()
            .put(JSONObject().put("uri", "mx/condition/device/property").put("params", JSONObject().put("valid", false)))))
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, SceneFragment()).commitNow()
        val banner = host.findViewById<View>(com.belderix.mxapp.R.id.ll_has_bad_scenes)
        // The banner appears only once some scene is counted as broken.
        awaitUi { banner.visibility == View.VISIBLE }
        // The banner text reports the count, here 1.
        assertEquals("1 scenes no longer work",
            host.findViewById<android.widget.TextView>(com.belderix.mxapp.R.id.invalid_scene_desc).text.toString())

        banner.performClick()
        val status = host.nextScreen() as SceneStatusActivity
        // The row's btn_next removes the broken scene from the state.
        status.binding.rvExpiredScene.rows()[0].findViewById<View>(R.id.btn_next).performClick()
        awaitUi { evening !in state.scenes }
    }
    @Test
    fun otherScenesBecomeActions() {
        // It has no icon colour, which the list leaves untinted.
        val movie = state.addScene(session.home, null, "Movie time", "one_click").apply { iconColor = "" }
        val intent = Intent(ApplicationProvider.getApplicationContext(), SceneActionManualSceneListActivity::class.java)
            .putExtra("sceneType", "cloud_auto_tca")
        val screen = Robolectric.buildActivity(SceneActionManualSceneListActivity::class.java, intent).setup().get()
        awaitUi { screen.binding.listOut.adapter!!.itemCount == 1 }
        // iv_add moves the scene from the out list to the in list, which is the 1 to 0 checked
        // below.
        screen.binding.listOut.rows()[0].findViewById<View>(R.id.iv_add).performClick()
        assertEquals(1 to 0, screen.binding.listIn.adapter!!.itemCount to screen.binding.listOut.adapter!!.itemCount)

        screen.binding.btnNext.performClick()
        val items = shadowOf(screen).nextStartedActivity.getParcelableArrayListExtra<ItemsBean>("scene.item.list")!!
        // A chosen scene becomes an action with the "mx/action/oneclick/do" uri and its scene_id.
        assertEquals("mx/action/oneclick/do" to movie.id, items.single().uri to items.single().params.scene_id)
    }
    @Test
    fun notificationActionNeedsAMessage() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var sent: String? = null
        val dialog = CreateNotificationDialog().apply { setCompleteListener { sent = it } }
        dialog.show(host.supportFragmentManager, "notification")
        awaitUi { dialog.view != null }
        val message = dialog.requireView().findViewById<EditText>(R.id.et_message)
        // A message of only spaces counts as empty: a toast is shown and the listener is never
        // called.
        message.setText("   ")
        dialog.requireView().findViewById<View>(R.id.tv_right).performClick()
        assertEquals("Please enter something first", ShadowToast.getTextOfLatestToast())
        assertEquals(null, sent)

        message.setText(" Door opened ")
        // The counter counts the raw text: " Door opened " is 13 characters with its two spaces,
        // against a limit of 60.
        assertEquals("13/60", dialog.requireView().findViewById<android.widget.TextView>(R.id.tv_message_count).text.toString())
        dialog.requireView().findViewById<View>(R.id.tv_right).performClick()
        // The listener receives the message with the outer spaces trimmed.
        assertEquals("Door opened", sent)
    }
    @Test
    fun triggerTypeConditionLogicAndValidTimeRange() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val trigger = CreateSceneTriggerDialog().apply { setSceneType("cloud_auto_tca") }
        trigger.show(host.supportFragmentManager, "trigger")
        awaitUi { trigger.view != null }
        trigger.requireView().findViewById<View>(R.id.layout_timer).performClick()
        // The timer option opens SceneTimerActivity; this is checked by its class name only.
        assertEquals(SceneTimerActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)

        var logic: String? = null
        val logicDialog = ChooseConditionLogicDialog().apply { setLogicChangedListener { logic = it } }
        logicDialog.show(host.supportFragmentManager, "logic")
        awaitUi { logicDialog.view != null }
        logicDialog.requireView().findViewById<View>(R.id.btn_any_condition).performClick()
        // The any-condition button reports "mx/logic/or" to the listener.
        assertEquals("mx/logic/or", logic)

        var range: Pair<Boolean, String>? = null
        val rangeDialog = ValidTimeRangeDialog().apply { setCompleteListener { once, cron -> range = once to cron } }
        rangeDialog.show(host.supportFragmentManager, "range")
        awaitUi { rangeDialog.view != null }
        rangeDialog.requireView().findViewById<android.widget.RadioGroup>(R.id.rg_repetition_mode).check(R.id.repeat_weekend)
        rangeDialog.requireView().findViewById<View>(R.id.btn_confirm).performClick()
        // Weekend gives days 0 and 6; the minute field "00-59" and the hour field "00-23" cover
        // the whole day, and once stays false.
        assertEquals(false to "00-59 00-23 * * 0,6", range)
    }
    @Test
    fun lightSceneListsOnlyLightsWithItsProperties() {
        val living = state.addRoom(session.home, "Living room")
        // The lamp has brightness, the property the dialog asks for, while the plug has only
        // powerstate.
        val lamp = state.addDevice(session.home, living, "pk-lamp", "Lamp").apply { properties.put("brightness", 40) }
        state.addDevice(session.home, living, "pk-plug", "Plug").apply { properties.put("powerstate", 0) }
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var chosen: List<String?>? = null
        val dialog = LightSceneDeviceListDialog("cloud_auto_tca", listOf(PropertyBean("brightness")))
            .apply { setNextListener { list -> chosen = list.map { it.iotid } } }
        dialog.show(host.supportFragmentManager, "lights")
        awaitUi { dialog.view != null }
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.device_list)
        // One room header plus the lamp makes two rows, so the plug is not listed.
        awaitUi { list.adapter!!.itemCount == 2 }

        dialog.requireView().findViewById<View>(R.id.next_step).performClick()
        // Going on with nothing selected shows a toast and leaves chosen unset.
        assertEquals("Select at least one device first", ShadowToast.getTextOfLatestToast())
        list.rows()[1].findViewById<View>(R.id.iv_device_property_all_select).performClick()
        dialog.requireView().findViewById<View>(R.id.next_step).performClick()
        // Only the selected lamp's iotid reaches the next listener.
        assertEquals(listOf(lamp.iotId), chosen)
    }
}

package com.belderix.mxapp.page.room

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.EditText
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.belderix.lib_router_api.MxRouter
import com.belderix.mxapp.CloudSession
import com.belderix.mxapp.awaitUi
import com.belderix.mxapp.nextScreen
import com.belderix.mxapp.page.room.ui.RoomCreateActivity
import com.belderix.mxapp.page.room.ui.RoomManageActivity
import com.belderix.mxapp.page.room.ui.RoomSelectActivity
import com.belderix.mxapp.page.room.ui.RoomSettingActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Rooms: the room list (order, delete, add), creating a room, the room picker and room settings. */
@RunWith(RobolectricTestRunner::class)
class RoomScreensTest {

    private val session = CloudSession(signedIn = true)
    init {
        session.state.addRoom(session.home, "Living room")
        session.state.addRoom(session.home, "Bedroom")
    }
    private val kitchen = session.state.addRoom(session.home, "Kitchen")
    private val lamp = session.state.addDevice(session.home, kitchen, "pk-lamp", "Lamp")

    private fun toastSays(text: String) = awaitUi { ShadowToast.getTextOfLatestToast()?.contains(text) == true }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun AlertDialog.click(id: Int) = findViewById<View>(id)!!.performClick()

    private fun View.toolbarRight() = findViewById<TextView>(com.belderix.mxapp.base.R.id.tv_right)

    /** Types as a keyboard does, one character at a time, through the field's input filters. */
    private fun EditText.type(text: String) {
        setText("")
        text.forEach { append(it.toString()) }
    }

    private fun homeRoomNames() = session.state.rooms.filter { it.homeId == session.home.id }.map { it.name }

    private fun requested(path: String) = session.cloud.requests.count { it.requestUrl!!.encodedPath == path }

    /** Lays the list out again in its place on the screen (as a frame would) and gives its rows in adapter order. */
    private fun RecyclerView.rows(): List<View> {
        if (width == 0) layout(0, 0, 1080, 2000)
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        layout(left, top, right, bottom)
        return (0 until adapter!!.itemCount).map { findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun View.name() = findViewById<TextView>(R.id.room_name).text.toString()

    private fun RecyclerView.names() = rows().map { it.name() }

    /**
     * Long-presses the row at [from] and drags it past the row at [to], step by step, then lets go.
     * (Not past the list's top edge: there ItemTouchHelper scrolls on every frame, which Robolectric's
     * frame clock never lets end.)
     */
    private fun RecyclerView.drag(from: Int, to: Int) {
        val looper = shadowOf(Looper.getMainLooper())
        val row = rows()[from]
        val down = SystemClock.uptimeMillis()
        val x = row.left + 20f
        var y = row.top + row.height / 2f
        fun send(action: Int) = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0).also {
            dispatchTouchEvent(it)
            it.recycle()
        }
        send(MotionEvent.ACTION_DOWN)
        looper.idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100L))
        // Quarter-row steps, to half a row past the target's edge.
        val step = if (to > from) row.height / 4f else -row.height / 4f
        repeat(Math.abs(to - from) * 4 + 2) {
            y += step
            send(MotionEvent.ACTION_MOVE)
            rows() // the layout a frame would do after each swap
            looper.idleFor(Duration.ofMillis(16))
        }
        send(MotionEvent.ACTION_UP)
        looper.idleFor(Duration.ofMillis(500))
    }

    /** The home's room list, as the home settings open it. */
    private fun roomManage(): RoomManageActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), RoomManageActivity::class.java)
            .putExtra("home.id", session.home.id)
        val screen = Robolectric.buildActivity(RoomManageActivity::class.java, intent).setup().get()
        awaitUi { screen.binding.roomList.adapter!!.itemCount == 3 }
        return screen
    }

    @Test
    fun roomListOrdersByDragDeletesAndAdds() {
        val screen = roomManage()
        val list = screen.binding.roomList
        assertEquals(listOf("Living room", "Bedroom", "Kitchen"), list.names())

        // Edit, drag the living room to the bottom, Done: the new order is saved.
        val right = screen.binding.toolbar.toolbarRight()
        right.performClick()
        assertEquals("Done", right.text.toString())
        assertEquals(View.VISIBLE, list.rows()[0].findViewById<View>(R.id.iv_remove).visibility)
        list.drag(0, 2)
        assertEquals(listOf("Bedroom", "Kitchen", "Living room"), list.names())
        right.performClick()
        toastSays("Updated")
        assertEquals("Edit", right.text.toString())
        assertEquals(listOf("Bedroom", "Kitchen", "Living room"), homeRoomNames())

        // Delete the kitchen: its lamp stays in the home, in no room.
        right.performClick()
        list.rows()[1].findViewById<View>(R.id.iv_remove).performClick()
        assertEquals("Delete room", dialog().findViewById<TextView>(com.belderix.mxapp.base.R.id.dialog_title)!!.text.toString())
        dialog().click(com.belderix.mxapp.base.R.id.btn_right)
        awaitUi { list.adapter!!.itemCount == 2 }
        assertEquals(listOf("Bedroom", "Living room"), list.names())
        assertEquals(listOf("Bedroom", "Living room"), homeRoomNames())
        assertEquals(0, lamp.roomId)

        // Add room opens the create screen for this home.
        right.performClick()
        screen.binding.createRoom.performClick()
        val create = screen.nextScreen() as RoomCreateActivity
        assertEquals(session.home.id, create.intent.getIntExtra("home.id", 0))
    }

    @Test
    fun createARoomFromARecommendedName() {
        val manage = roomManage()
        manage.binding.createRoom.performClick()
        val screen = manage.nextScreen() as RoomCreateActivity

        // The cloud's suggestions, less the names the home already uses.
        val names = screen.binding.roomList
        awaitUi { names.childCount > 0 }
        val shown = (0 until names.childCount).map { (names.getChildAt(it) as TextView).text.toString() }
        assertEquals(listOf("Lounge", "Nursery", "Kitchen", "Dining", "Study", "Bathroom", "Balcony", "Garage", "Hallway", "Attic")
            .filter { it !in homeRoomNames() }, shown)

        // Save with no name is refused.
        val save = screen.binding.toolbar.toolbarRight()
        assertEquals("Save", save.text.toString())
        save.performClick()
        toastSays("Please enter something first")
        assertEquals(0, requested("/app/v3/room/create"))

        // Tapping a suggestion fills the name; save creates the room and the list shows it.
        names.getChildAt(shown.indexOf("Nursery")).performClick()
        assertEquals("Nursery", screen.binding.etRoomName.text.toString())
        save.performClick()
        awaitUi { screen.isFinishing }
        assertEquals(listOf("Living room", "Bedroom", "Kitchen", "Nursery"), homeRoomNames())
        awaitUi { manage.binding.roomList.adapter!!.itemCount == 4 }
        assertEquals("Nursery", manage.binding.roomList.names()[3])
    }

    @Test
    fun roomPickerReturnsTheRoomAndCreatesOne() {
        // A device's detail screen opens the picker for a result, naming the device's room.
        val caller = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var result: ActivityResult? = null
        val launcher = caller.activityResultRegistry.register("room", ActivityResultContracts.StartActivityForResult()) { result = it }
        MxRouter.build("/page/room/roomSelectActivity").withInt("room_id", kitchen.id).withString("rightText", "Save")
            .navigation(caller, launcher)
        val picker = caller.nextScreen() as RoomSelectActivity
        val list = picker.binding.roomList
        awaitUi { list.adapter!!.itemCount == 4 }
        assertEquals(listOf("Living room", "Bedroom", "Kitchen"), list.names().take(3))
        assertEquals(View.VISIBLE, list.rows()[3].findViewById<View>(R.id.btn_add).visibility)

        // The last row adds a room through a dialog; the list then shows it.
        list.rows()[3].performClick()
        dialog().findViewById<EditText>(com.belderix.mxapp.base.R.id.dialog_edittext)!!.type("Garage")
        dialog().click(com.belderix.mxapp.base.R.id.btn_right)
        awaitUi { list.adapter!!.itemCount == 5 }
        val garage = session.state.rooms.single { it.name == "Garage" }
        assertEquals(session.home.id, garage.homeId)
        assertEquals("Garage", list.names()[3])

        // Pick the new room and save: the caller gets it back.
        list.rows()[3].performClick()
        picker.binding.toolbar.toolbarRight().also { assertEquals("Save", it.text.toString()) }.performClick()
        assertTrue(picker.isFinishing)
        shadowOf(caller).receiveResult(picker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals(Activity.RESULT_OK, result!!.resultCode)
        assertEquals(garage.id, result!!.data!!.getIntExtra("room_id", -1))
        assertEquals("Garage", result!!.data!!.getStringExtra("room_name"))
    }

    @Test
    fun roomSettingsRenameTheRoom() {
        val manage = roomManage()
        manage.binding.roomList.rows()[2].performClick()
        val screen = manage.nextScreen() as RoomSettingActivity
        assertEquals("Kitchen", screen.binding.roomName.content)
        assertEquals("1", screen.binding.itemDeviceManager.content)

        // A name another room has is refused by the cloud.
        screen.binding.roomName.performClick()
        val field = dialog().findViewById<EditText>(com.belderix.mxapp.base.R.id.dialog_edittext)!!
        assertEquals("Kitchen", field.text.toString())
        field.type("Bedroom")
        dialog().click(com.belderix.mxapp.base.R.id.btn_right)
        toastSays("room name already exists")
        assertEquals("Kitchen", screen.binding.roomName.content)

        screen.binding.roomName.performClick()
        dialog().findViewById<EditText>(com.belderix.mxapp.base.R.id.dialog_edittext)!!.type("Pantry kitchen")
        dialog().click(com.belderix.mxapp.base.R.id.btn_right)
        awaitUi { screen.binding.roomName.content == "Pantry kitchen" }
        assertEquals("Pantry kitchen", kitchen.name)
    }
}

/*
 * Drives the device panel screens in Robolectric against a signed-in CloudSession. The panel tests
 * build the activity from intent extras, find its DWebView and call bridge methods through js,
 * then check both the reply and the changed CloudState. The fields set up one room and a lamp
 * whose powerstate starts at 1, so reads and writes have known values. One test opens a panel from
 * the room device list, which fetches and stores the product's panel files first. Another feeds
 * touch events to CameraBox and reads the frame it reports.
 */
package com.belderix.mxapp.page.device

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.belderix.lib.api.device.bean.DeviceBean
import com.belderix.mxapp.CloudSession
import com.belderix.mxapp.awaitUi
import com.belderix.mxapp.base.device.utils.DeviceManage
import com.belderix.mxapp.base.device.widget.CameraBox
import com.belderix.mxapp.base.utils.RoleManager
import com.belderix.mxapp.nextScreen
import com.belderix.mxapp.page.device.ui.DeviceDetailActivity
import com.belderix.mxapp.page.device.ui.DeviceDevicePanelActivity
import com.belderix.mxapp.page.device.ui.WifiGroupDevicePanelActivity
import com.belderix.mxapp.page.room.ui.RoomDeviceManagerActivity
import com.belderix.mxapp.rows
import java.io.File
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import wendu.lib_dsbridge.DWebView

/** Device and group H5 panels with their JavaScript bridge, opening a panel from a device list, the camera box. */
@RunWith(RobolectricTestRunner::class)
class DevicePanelTest {

    private val session = CloudSession(signedIn = true)
    private val state = session.state
    private val living = state.addRoom(session.home, "Living room")
    /**
     * JUnit makes a new test instance for each test method, so these fields, and the lamp's
     * powerstate of 1, are fresh in every test.
     */
    private val lamp = state.addDevice(session.home, living, "pk-lamp", "Lamp").apply { properties.put("powerstate", 1) }

    @After
    fun defaults() {
        // CURRENT_HOME_ROLE is static and one test sets it to 0, so it is put back to 2 after each
        // test; otherwise the next test would inherit that role.
        RoleManager.CURRENT_HOME_ROLE = 2
    }

    /** The page calls namespace.method with its argument; the answer is the bridge's last reply. */
    private fun DWebView.js(method: String, arg: Any): JSONObject {
        // The reply count is taken before the call, so the wait below notices this call's answer
        // rather than an earlier one.
        val before = replies.size
        // The argument goes under data, next to a fixed callbackId, and the whole message is sent
        // as a JSON string.
        call(method, JSONObject().put("data", arg).put("callbackId", "cb").toString())
        awaitUi { replies.size > before }
        // A reply without a data object gives an empty JSONObject, so callers can chain getInt or
        // getBoolean without a null check.
        return JSONObject(replies.last()).optJSONObject("data") ?: JSONObject()
    }

    /**
     * Writes a minimal HTML file in the cache dir and returns its path, creating dist first. Every
     * call rewrites the same file, so a second call returns the same path, which the URL check
     * below depends on.
     */
    private fun panelPage() = File(ApplicationProvider.getApplicationContext<android.content.Context>().cacheDir, "dist/index.html")
        .apply { parentFile!!.mkdirs(); writeText("<html></html>") }.path

    @Test
    fun devicePanelBridgeReachesTheCloud() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), DeviceDevicePanelActivity::class.java)
            .putExtra("web_view_path", panelPage())
            .putExtra("device.bean", DeviceBean(iotId = lamp.iotId, productKey = "pk-lamp", online = true))
        val screen = Robolectric.buildActivity(DeviceDevicePanelActivity::class.java, intent).setup().get()
        val web = screen.findViewById<DWebView>(R.id.panel_webview)
        // The panel loads the local file with the lamp's iotId as the first query parameter; the
        // trailing & shows that more parameters follow, and those are not checked.
        assertTrue(shadowOf(web.view as WebView).lastLoadedUrl.startsWith("file://${panelPage()}?iotId=${lamp.iotId}&"))

        assertEquals(1, web.js("device.getPropertiesFull", JSONObject()).getInt("powerstate"))
        // setProperties nests the new values under a second data key; the device panel answers
        // with a success flag.
        assertTrue(web.js("device.setProperties", JSONObject().put("data", JSONObject().put("powerstate", 0))).getBoolean("success"))
        // The write reaches the shared CloudState, so the lamp itself now reads 0.
        assertEquals(0, lamp.properties.getInt("powerstate"))
        // fetchOwnServer passes the method, the url and the data on to the app's server and hands
        // back its whole response, here the device info.
        val info = web.js("request.fetchOwnServer", JSONObject().put("method", "GET").put("url", "app/v3/device/info")
            .put("data", JSONObject().put("iotid", lamp.iotId)))
        assertEquals("Lamp", info.getJSONObject("data").getString("product_name"))
        // A change with nothing to return is answered too.
        assertEquals(0, web.js("request.fetchOwnServer", JSONObject().put("method", "PUT").put("url", "app/v1/device/updateNickname")
            .put("data", JSONObject().put("iotid", lamp.iotId).put("nickname", "Desk lamp"))).getInt("code"))
        assertEquals("Desk lamp", lamp.nickName)

        // page.go turns a path and query into a screen: this path opens DeviceDetailActivity.
        web.js("page.go", JSONObject().put("path", "page/device/detail").put("query", JSONObject().put("iotId", lamp.iotId)))
        assertTrue(screen.nextScreen() is DeviceDetailActivity)
    }

    @Test
    fun groupPanelSetsEveryMember() {
        // The second lamp is never given a powerstate, so only the first lamp carries one.
        val second = state.addDevice(session.home, living, "pk-lamp", "Lamp")
        val group = state.addGroup(session.home, living, "Lights", lamp, second)
        val intent = Intent(ApplicationProvider.getApplicationContext(), WifiGroupDevicePanelActivity::class.java)
            .putExtra("web_view_path", panelPage()).putExtra("group_id", group.id)
            .putExtra("product_key", "pk-lamp").putExtra("iotId", lamp.iotId)
        val screen = Robolectric.buildActivity(WifiGroupDevicePanelActivity::class.java, intent).setup().get()
        val web = screen.findViewById<DWebView>(R.id.panel_webview)

        // The read gives 1, a value only lamp carries, so the group panel reads from the device
        // passed as iotId.
        assertEquals(1, web.js("device.getPropertiesFull", JSONObject()).getInt("powerstate"))
        // The group panel answers with code 200 instead of the device panel's success flag.
        assertEquals(200, web.js("device.setProperties", JSONObject().put("data", JSONObject().put("brightness", 40))).getInt("code"))
        // Both members end up at brightness 40, so one write from the group panel reaches every
        // member.
        assertEquals(listOf(40, 40), listOf(lamp, second).map { it.properties.getInt("brightness") })
    }

    @Test
    fun deviceListDownloadsThePanelAndOpensIt() {
        RoleManager.CURRENT_HOME_ROLE = 0
        // Publishes panel version 3 for the product; the list has to fetch it before it opens the
        // panel.
        state.panels["pk-lamp"] = "3"
        val intent = Intent(ApplicationProvider.getApplicationContext(), RoomDeviceManagerActivity::class.java)
            .putExtra("device_type", 0)
        val list = Robolectric.buildActivity(RoomDeviceManagerActivity::class.java, intent).setup().get()
        // The list shows two rows, and the lamp's edit icon is on row 1.
        awaitUi { list.binding.rvDevice.adapter!!.itemCount == 2 }
        list.binding.rvDevice.rows()[1].findViewById<View>(com.belderix.mxapp.page.room.R.id.iv_edit).performClick()

        val panel = list.nextScreen() as DeviceDevicePanelActivity
        val page = File(panel.intent.getStringExtra("web_view_path")!!)
        assertTrue(page.path.endsWith("H5/pk-lamp/dist/index.html"))
        // The saved page contains the product key and the version joined by an underscore, which
        // shows the file came from version 3.
        assertTrue(page.readText().contains("pk-lamp_3"))
        // The version is also recorded, so DeviceManage can tell which panel version is stored.
        assertEquals("3", DeviceManage.getPanelVersion("pk-lamp"))
    }

    @Test
    fun cameraBoxMovesAndResizesTheFrame() {
        val box = CameraBox(ApplicationProvider.getApplicationContext())
        val reported = mutableListOf<List<Int>>()
        box.addWatcher { l, t, r, b -> reported += listOf(l, t, r, b) }
        // measure(0, 0) passes unspecified specs, so the box takes its own preferred size, which
        // the unit below depends on.
        box.measure(0, 0)
        // Reports are in 640-wide units.
        val unit = 640f / box.measuredWidth
        // Sends a full down, move and up gesture and returns the last frame the watcher got, in
        // 640-wide units.
        fun drag(fromX: Float, fromY: Float, byX: Float, byY: Float): List<Int> {
            box.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0))
            box.onTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, fromX + byX, fromY + byY, 0))
            box.onTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_UP, fromX + byX, fromY + byY, 0))
            return reported.last()
        }
        // A drag of zero length from the centre only reads the current frame, which serves as the
        // baseline.
        val (left, top, right, bottom) = drag(box.measuredWidth / 2f, box.measuredHeight / 2f, 0f, 0f)

        // The bottom-right corner pulled in: the frame shrinks, its top-left stays.
        val shrunk = drag(right / unit, bottom / unit, -60f, -60f)
        assertEquals(listOf(left, top), shrunk.take(2))
        // The tolerance of 1 allows for the report being rounded to Int.
        assertEquals(right - 60 * unit, shrunk[2].toFloat(), 1f)
        assertEquals(bottom - 60 * unit, shrunk[3].toFloat(), 1f)
        // Dragged from inside, the frame moves whole.
        val moved = drag((shrunk[0] + shrunk[2]) / 2 / unit, (shrunk[1] + shrunk[3]) / 2 / unit, 30f, 0f)
        assertEquals(left + 30 * unit, moved[0].toFloat(), 1f)
        // The width is the same before and after, so the frame moved without resizing.
        assertEquals(shrunk[2] - shrunk[0].toFloat(), moved[2] - moved[0].toFloat(), 1f)
        // The drag has no vertical part, so top stays exactly the same.
        assertEquals(shrunk[1], moved[1])
    }
}

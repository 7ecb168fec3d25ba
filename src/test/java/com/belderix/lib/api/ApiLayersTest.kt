/*
 * Drives each API ViewModel the way the screens do, and checks both the returned state and the
 * effect on the session's data. Results are read through result(). Where data is parsed with
 * JsonUtil, a null parse fails the test at the !! operator.
 */
package com.belderix.lib.api

import com.belderix.lib.api.account.bean.TokenBean
import com.belderix.lib.api.account.vm.AccountViewModel
import com.belderix.lib.api.ccsmart.enum_.CCSmartEnum
import com.belderix.lib.api.ccsmart.vm.CCSmartViewModel
import com.belderix.lib.api.device.bean.DeviceBean
import com.belderix.lib.api.device.bean.HomeRecoveryStateBean
import com.belderix.lib.api.device.vm.DeviceViewModel
import com.belderix.lib.api.home.bean.HomeBean
import com.belderix.lib.api.home.vm.HomeViewModel
import com.belderix.lib.api.mine.bean.UserInfoBean
import com.belderix.lib.api.mine.vm.UserViewModel
import com.belderix.lib.api.room.viewmodel.RoomViewModel
import com.belderix.lib.api.scene.vm.SceneViewModel
import com.belderix.lib_http.response.NetState
import com.belderix.mxapp.CloudSession
import com.belderix.mxapp.base.bean.RoomBean
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.result
import com.belderix.mxapp.viewmodel.MainViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Each API layer reached through its ViewModel, as the screens call it, against the cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
class ApiLayersTest {

    /**
     * JUnit creates a new instance for each test method, so every test gets a fresh session and
     * its state.
     */
    private val session = CloudSession()
    private val state = session.state

    @Test
    fun accountSignIn() {
        val vm = AccountViewModel()
        vm.login("owner@example.com", "wrong", "", "CN", false, "86")
        // A wrong password must come back with this exact message rather than a token.
        assertEquals("account or password incorrect", vm.loginState.result().state.message)

        val vm2 = AccountViewModel()
        vm2.login("owner@example.com", "secret", "", "CN", false, "86")
        val token = JsonUtil.fromJson(vm2.loginState.result().data, TokenBean::class.java)!!.token
        // Logging in with the right password must return the session user's token.
        assertEquals(session.user.token, token)
    }

    @Test
    fun homesAndCurrentHome() {
        val vm = HomeViewModel()
        // Two room names are passed, which is what roomCount is later expected to equal.
        val cottage = JsonUtil.fromJson(vm.createFamilyFlow("Cottage", listOf("Hall", "Porch")).result().data, HomeBean::class.java)!!
        assertEquals(NetState.SUCCESS, vm.setCurrentHome(cottage.homeId).result().state)

        val homes = JsonUtil.fromJsonMXList(vm.findHomes().result().data, HomeBean::class.java)!!
        // Villa is not created in this test, so it must already exist in the session. The new home
        // is expected after it, and only the new home is selected.
        assertEquals(listOf("Villa", "Cottage"), homes.map { it.name })
        assertEquals(listOf(false, true), homes.map { it.isSelected })
        assertEquals(2, homes[1].roomCount)
        assertEquals(0, homes[1].role)
    }

    @Test
    fun roomsOfAHome() {
        val vm = RoomViewModel()
        vm.createRoom(session.home.id, "Study", "#FFAA00")
        assertEquals(NetState.SUCCESS, vm.createRoomState.result().state)
        // The second call omits the colour argument and repeats the name, so it must fail.
        val again = RoomViewModel().apply { createRoom(session.home.id, "Study") }.createRoomState.result()
        assertEquals("room name already exists", again.state.message)

        // page_size 199 covers every room. A single Study shows the rejected duplicate added
        // nothing.
        val rooms = vm.roomListV4(mapOf("home_id" to session.home.id, "page_no" to 1, "page_size" to 199)).result()
        assertEquals(listOf("Study"), JsonUtil.fromJsonMXList(rooms.data, RoomBean::class.java)!!.map { it.name })
    }

    @Test
    fun devicesRenameAndControl() {
        // Room and device are put straight into state, so only the rename and the control go
        // through the API.
        val kitchen = state.addRoom(session.home, "Kitchen")
        val lamp = state.addDevice(session.home, kitchen, "pk-lamp", "Ceiling lamp")

        assertEquals(NetState.SUCCESS, DeviceViewModel().setDeviceName(lamp.iotId, "Lamp").result().state)
        assertEquals(NetState.SUCCESS, MainViewModel().setProperties(lamp.iotId, mapOf("powerstate" to 1)).result().state)

        val list = RoomViewModel().findDevices(session.home.id, kitchen.id, null, 1).result()
        val device = JsonUtil.fromJsonMXList(list.data, DeviceBean::class.java)!!.single()
        assertEquals(lamp.iotId, device.iotId)
        assertEquals("Lamp", device.nickName)
        assertEquals("Kitchen", device.roomName)
        // Reading the property from state shows that the setProperties write reached the device
        // record.
        assertEquals(1, lamp.properties.getInt("powerstate"))
    }

    @Test
    fun sceneRuns() {
        val scene = state.addScene(session.home, null, "Good night", "one_click")
        val vm = SceneViewModel()
        assertEquals(NetState.SUCCESS, vm.executeScene(scene.id).result().state)
        // One successful run must leave runs at 1.
        assertEquals(1, scene.runs)

        scene.enable = false
        // Disabling the scene directly on state makes the next run fail with this message.
        assertEquals("scene is disabled", vm.executeScene(scene.id).result().state.message)
    }

    @Test
    fun userProfile() {
        val vm = UserViewModel()
        // null is passed for the second argument, and only nickname and theme_mode are checked
        // afterwards.
        vm.updateUserInfo("Ann", null, theme_mode = 1)
        assertEquals(NetState.SUCCESS, vm.updateUserInfoState.result().state)

        val info = JsonUtil.fromJson(vm.getUserInfo().result().data, UserInfoBean::class.java)!!
        assertEquals("Ann", info.nickname)
        assertEquals(1, info.theme_mode)
    }

    @Test
    fun centralControlAndHomeRecovery() {
        val panel = state.addDevice(session.home, null, "pk-panel", "Control panel")
        val lamp = state.addDevice(session.home, null, "pk-lamp", "Lamp")
        val vm = CCSmartViewModel()

        assertEquals(NetState.SUCCESS, vm.update(CCSmartEnum.DEVICE, panel.iotId, listOf(lamp.iotId)).result().state)
        // An id that matches no device must fail with this message.
        assertEquals("unknown device", vm.update(CCSmartEnum.DEVICE, panel.iotId, listOf("nope")).result().state.message)
        val added = vm.getDeviceList(panel.iotId, 1).result()
        // The raw data string is only searched for the lamp's iotId, not parsed.
        assertTrue(added.data!!.contains(lamp.iotId))

        val devices = DeviceViewModel()
        assertEquals(NetState.SUCCESS, devices.startHomeRecovery(session.home.id).result().state)
        val status = devices.getRecoveryStatus(mapOf("home_id" to session.home.id)).result()
        // After recovery starts, the status is expected to read 1.
        assertEquals(1, JsonUtil.fromJson(status.data, HomeRecoveryStateBean::class.java)!!.recovery_status)
    }
}

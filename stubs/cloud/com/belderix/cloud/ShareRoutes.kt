// Stand-in for the cloud HTTP API (part of CloudStandIn, built with the tests only).
package com.belderix.cloud

import org.json.JSONObject

/** Devices shared to accounts outside their home. */
internal fun CloudStandIn.shareRoutes() {
    fun Call.ownDevice(iotId: String) = state.devices.firstOrNull { it.iotId == iotId && me.id in state.homes.first { h -> h.id == it.homeId }.members }
        ?: throw CloudError(CloudStandIn.NOT_FOUND, "device not found")
    fun account(id: Int) = state.users.first { it.id == id }.account
    fun deviceJson(device: CloudState.Device) = JSONObject().put("iotid", device.iotId)
        .put("name", device.nickName.ifEmpty { device.productName }).put("image_url", "")
    // Type 0: the devices of the home, which its members may share; otherwise the devices shared to me and whose they are.
    route("GET", "/app/v3/device/share/list") {
        page(if (int("type") == 0) home().let { home -> state.devices.filter { it.homeId == home.id }.map(::deviceJson) }
        else state.devices.filter { me.id in it.sharedTo }.map { device ->
            val owner = state.homes.first { it.id == device.homeId }.members.entries.first { it.value == 0 }.key
            deviceJson(device).put("master_username", account(owner)).put("share_type", 1)
        })
    }
    route("POST", "/app/v3/device/share") {
        val devices = list("iotids").map { ownDevice(it.toString()) }
        val user = state.users.firstOrNull { it.account == string("account") } ?: throw CloudError(10413, "account is not registered")
        if (user.id == me.id) throw CloudError(CloudStandIn.BAD_PARAM, "you cannot share to yourself")
        devices.forEach { state.deviceShares += CloudState.DeviceShare(state.nextId(), it.iotId, user.id) }
        null
    }
    route("GET", "/app/v3/device/share/user/list") {
        val device = ownDevice(string("iotid"))
        page(device.sharedTo.map { id ->
            JSONObject().put("user_id", id).put("username", account(id))
                .put("share_time", state.deviceShares.lastOrNull { it.iotId == device.iotId && it.userId == id }?.time ?: 0)
        })
    }
    route("POST", "/app/v3/device/share/user/cancel") {
        ownDevice(string("iotid")).sharedTo -= ints("user_ids").toSet()
        null
    }
}

// Stand-in for the cloud HTTP API (part of CloudStandIn, built with the tests only).
package com.belderix.cloud

import org.json.JSONArray
import org.json.JSONObject

/** A device as lists give it, with its properties as {identifier, value} items; share_type 0 marks one shared to the caller. */
internal fun Call.deviceJson(device: CloudState.Device) = JSONObject()
    .put("iotid", device.iotId).put("room_id", device.roomId).put("share_type", if (me.id in device.sharedTo) 0 else 1)
    .put("room_name", state.rooms.firstOrNull { it.id == device.roomId }?.name ?: "")
    .put("product_key", device.productKey).put("product_name", device.productName).put("device_name", device.iotId.take(12))
    .put("nick_name", device.nickName).put("show", device.show).put("online", device.online)
    .put("gateway_is_main", if (device.mainGateway) 1 else 0).put("link_type_id", device.linkType)
    .put("propertys", JSONArray(device.properties.keys().asSequence()
        .map { JSONObject().put("identifier", it).put("value", device.properties.get(it)) }.toList()))

/** The device named by iotid, in one of the caller's homes or shared to the caller. */
internal fun Call.device(): CloudState.Device {
    val iotId = string("iotid")
    return state.devices.firstOrNull { it.iotId == iotId && (me.id in it.sharedTo || me.id in (state.homes.first { h -> h.id == it.homeId }.members)) }
        ?: throw CloudError(CloudStandIn.NOT_FOUND, "device not found")
}

internal fun CloudStandIn.deviceRoutes() {
    route("GET", "/app/v5/device/list") {
        val home = home()
        val roomId = optInt("room_id")
        val gateways = optInt("is_gateway") == 1
        val productKey = opt("product_key")
        val show = opt("show")?.toString()?.toBooleanStrictOrNull()
        page(state.devices.filter { it.homeId == home.id && (roomId == null || it.roomId == roomId) && (!gateways || it.gateway) && (productKey == null || it.productKey == productKey) && (show == null || it.show == show) }
            .map { deviceJson(it) })
    }
    route("PUT", "/app/v1/device/updateNickname") {
        device().nickName = string("nickname")
        null
    }
    // Unbinding takes the devices out of their home, and out of its groups.
    route("POST", "/app/v3/device/unbind") {
        val iotIds = list("iotids").map { it.toString() }
        val devices = iotIds.map { id ->
            state.devices.firstOrNull { it.iotId == id && me.id in (state.homes.first { h -> h.id == it.homeId }.members) }
                ?: throw CloudError(CloudStandIn.NOT_FOUND, "device not found")
        }
        if (devices.any { state.homes.first { h -> h.id == it.homeId }.members[me.id] == 2 }) {
            throw CloudError(CloudStandIn.DENIED, "no permission")
        }
        state.devices -= devices.toSet()
        state.groups.forEach { it.iotIds -= iotIds.toSet() }
        null
    }
    // One who was shared devices gives them up.
    route("POST", "/app/v3/device/share/device/cancel") {
        val devices = list("iotids").map { id ->
            state.devices.firstOrNull { it.iotId == id && me.id in it.sharedTo } ?: throw CloudError(CloudStandIn.NOT_FOUND, "device not found")
        }
        devices.forEach { it.sharedTo -= me.id }
        null
    }
    // A home has one main gateway.
    route("PUT", "/app/v3/device/gateway/config") {
        val device = device()
        if (!device.gateway) throw CloudError(CloudStandIn.BAD_PARAM, "not a gateway")
        val main = int("is_main") == 1
        if (main) state.devices.filter { it.homeId == device.homeId }.forEach { it.mainGateway = false }
        device.mainGateway = main
        null
    }
    // The detail screen: the list fields plus what only the detail gives.
    route("GET", "/app/v3/device/info") {
        val device = device()
        deviceJson(device).put("firmware_version", "1.0.0")
            .put("product_image", "")
    }
    route("PUT", "/app/v3/device/show") {
        val device = device()
        device.show = opt("show")?.toString()?.toBooleanStrictOrNull() ?: throw CloudError(CloudStandIn.BAD_PARAM, "bad show")
        null
    }
    route("POST", "/app/v3/room/device/set") {
        val device = device()
        val roomId = int("room_id")
        if (roomId != 0 && state.rooms.none { it.id == roomId && it.homeId == device.homeId }) {
            throw CloudError(CloudStandIn.NOT_FOUND, "room not found")
        }
        device.roomId = roomId
        null
    }
    route("GET", "/app/v3/device/properties/get") { device().properties }
    // With group_id, every member of the group is set.
    route("POST", "/app/v3/device/properties/set") {
        val targets = optInt("group_id")?.let { id ->
            val group = state.groups.firstOrNull { it.id == id && me.id in state.homes.first { h -> h.id == it.homeId }.members }
                ?: throw CloudError(CloudStandIn.NOT_FOUND, "group not found")
            state.devices.filter { it.iotId in group.iotIds }
        } ?: listOf(device())
        val items = opt("items") as? JSONObject ?: throw CloudError(CloudStandIn.BAD_PARAM, "missing items")
        targets.forEach { device -> items.keys().forEach { device.properties.put(it, items.get(it)) } }
        null
    }

    // Central controls: what one control panel (iotid) offers, by kind.
    route("GET", "/app/v3/centralControl/{listType}/list") {
        val panel = device()
        val ids = state.centralControl[panel.iotId to pathParams[0]].orEmpty()
        page(when (pathParams[0]) {
            "device" -> state.devices.filter { it.iotId in ids }.map { deviceJson(it) }
            "scene" -> state.scenes.filter { it.id.toString() in ids }.map { JSONObject().put("scene_id", it.id).put("name", it.name) }
            else -> state.groups.filter { it.id.toString() in ids }.map { JSONObject().put("group_id", it.id).put("name", it.name) }
        })
    }
    route("POST", "/app/v3/centralControl/{updateType}/update") {
        val panel = device()
        val kind = pathParams[0]
        val ids = list(mapOf("device" to "iotids", "scene" to "scene_ids", "group" to "group_ids")[kind] ?: "ids").map { it.toString() }
        val known = when (kind) {
            "device" -> state.devices.filter { it.homeId == panel.homeId }.map { it.iotId }
            "scene" -> state.scenes.filter { it.homeId == panel.homeId }.map { it.id.toString() }
            else -> state.groups.filter { it.homeId == panel.homeId }.map { it.id.toString() }
        }
        if (!known.containsAll(ids)) throw CloudError(CloudStandIn.NOT_FOUND, "unknown $kind")
        state.centralControl[panel.iotId to kind] = ids
        null
    }

    // Home recovery: 0 none, 1 in progress, 2 completed.
    route("GET", "/app/v3/home/recovery/status") { JSONObject().put("recovery_status", home().recoveryStatus) }
    route("POST", "/app/v3/home/recovery/start") {
        val home = home()
        if (home.members[me.id] != 0) throw CloudError(CloudStandIn.DENIED, "only the owner can recover the home")
        home.recoveryStatus = 1
        null
    }
    route("POST", "/app/v3/home/recovery/completed") {
        home().recoveryStatus = 2
        null
    }
}

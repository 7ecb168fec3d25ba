// Stand-in for the cloud HTTP API (part of CloudStandIn, built with the tests only).
package com.belderix.cloud

import org.json.JSONArray
import org.json.JSONObject

/** A group device of a group's member, as group lists give its nodes. */
internal fun CloudState.groupNodeJson(device: CloudState.Device) = JSONObject()
    .put("iotid", device.iotId).put("nick_name", device.nickName)
    .put("product_key", device.productKey).put("product_name", device.productName)
    .put("room_id", device.roomId).put("room_name", rooms.firstOrNull { it.id == device.roomId }?.name ?: "")
    .put("valid", true).put("status", if (device.online) 1 else 0)
    .put("uuid", device.iotId.take(16)).put("product_image", "")

internal fun CloudState.groupJson(group: CloudState.Group): JSONObject {
    val nodes = JSONArray(devices.filter { it.iotId in group.iotIds }.map { groupNodeJson(it) })
    return JSONObject()
        .put("group_id", group.id).put("group_type", group.groupType).put("group_address", group.groupAddress)
        .put("name", group.name).put("room_id", group.roomId)
        .put("room_name", rooms.firstOrNull { it.id == group.roomId }?.name ?: "")
        .put("show", group.show).put("nodes", nodes).put("devices", nodes)
        // A group switches what its first member can switch.
        .put("propertys", JSONArray(devices.firstOrNull { it.iotId in group.iotIds }?.let { d ->
            d.properties.keys().asSequence().map { JSONObject().put("identifier", it).put("value", d.properties.get(it)) }.toList()
        } ?: emptyList<JSONObject>()))
}

/** Device groups of a home: created, listed, shown, renamed and dissolved. */
internal fun CloudStandIn.groupRoutes() {
    fun Call.manager(homeId: Int) {
        val home = state.homes.first { it.id == homeId }
        if ((home.members[me.id] ?: 2) > 1) throw CloudError(CloudStandIn.DENIED, "no permission")
    }

    fun Call.group(id: Int) = state.groups.firstOrNull { it.id == id && me.id in (state.homes.first { h -> h.id == it.homeId }.members) }
        ?: throw CloudError(CloudStandIn.NOT_FOUND, "group not found")

    // The products of the home's devices, which a group is made of.
    route("GET", "/app/v3/device/group/product/list") {
        val home = home()
        JSONObject().put("list", JSONArray(state.devices.filter { it.homeId == home.id }.distinctBy { it.productKey }.map {
            JSONObject().put("product_id", it.productKey.hashCode()).put("category_id", 0).put("image", "")
                .put("name", it.productName).put("product_key", it.productKey)
        }))
    }
    route("POST", "/app/v3/device/group/properties/set") {
        val group = group(int("group_id"))
        val items = opt("items") as? JSONObject ?: throw CloudError(CloudStandIn.BAD_PARAM, "missing items")
        state.devices.filter { it.iotId in group.iotIds }.forEach { d -> items.keys().forEach { d.properties.put(it, items.get(it)) } }
        null
    }
    route("GET", "/app/v3/device/group/list") {
        val home = home()
        val roomId = optInt("room_id")
        val show = opt("show")?.toString()?.toBoolean()
        page(state.groups.filter { it.homeId == home.id && (roomId == null || it.roomId == roomId) && (show == null || it.show == show) }
            .map { state.groupJson(it) })
    }
    route("POST", "/app/v3/device/group/create") {
        val home = home()
        manager(home.id)
        val name = string("name")
        if (name.isBlank()) throw CloudError(CloudStandIn.BAD_PARAM, "group name is empty")
        val devices = list("iotids").map { id ->
            state.devices.firstOrNull { it.iotId == id && it.homeId == home.id } ?: throw CloudError(CloudStandIn.NOT_FOUND, "device not found")
        }
        val group = state.addGroup(home, state.rooms.firstOrNull { it.id == optInt("room_id") && it.homeId == home.id }, name, *devices.toTypedArray())
        group.groupType = int("group_type")
        opt("show")?.let { group.show = it.toString().toBoolean() }
        JSONObject().put("group_id", group.id)
    }
    route("GET", "/app/v3/device/group/info") { state.groupJson(group(int("group_id"))) }
    route("PUT", "/app/v3/device/group/update") {
        val group = group(int("group_id"))
        manager(group.homeId)
        opt("name")?.let {
            if (it.toString().isBlank()) throw CloudError(CloudStandIn.BAD_PARAM, "group name is empty")
            group.name = it.toString()
        }
        opt("show")?.let { group.show = it.toString().toBoolean() }
        optInt("room_id")?.let { group.roomId = it }
        if (opt("iotids") != null) {
            group.iotIds.clear()
            group.iotIds += list("iotids").map { it.toString() }
        }
        null
    }
    route("DELETE", "/app/v3/device/group/delete") {
        val groups = ints("group_ids").map { group(it) }
        groups.forEach { manager(it.homeId) }
        state.groups -= groups.toSet()
        null
    }
}

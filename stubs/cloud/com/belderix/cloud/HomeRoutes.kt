// Stand-in for the cloud HTTP API (part of CloudStandIn, built with the tests only).
package com.belderix.cloud

import org.json.JSONObject

internal fun CloudState.homeJson(home: CloudState.Home, user: CloudState.User) = JSONObject()
    .put("home_id", home.id).put("name", home.name).put("role", home.members[user.id])
    .put("network_key", home.networkKey).put("is_selected", user.currentHomeId == home.id)
    .put("location_key", home.locationKey).put("country_name", home.countryName)
    .put("province_name", home.provinceName).put("city_name", home.cityName)
    .put("room_count", rooms.count { it.homeId == home.id })
    .put("device_count", devices.count { it.homeId == home.id })
    .put("member_count", home.members.size)

internal fun CloudState.roomJson(room: CloudState.Room) = JSONObject()
    .put("room_id", room.id).put("name", room.name).put("bg_color", room.bgColor)
    .put("is_default", rooms.first { it.homeId == room.homeId } === room)
    .put("device_count", devices.count { it.roomId == room.id })
    .put("group_count", groups.count { it.roomId == room.id })
    .put("scene_count", scenes.count { it.roomId == room.id && it.type == "one_click" })
    .put("auto_count", scenes.count { it.roomId == room.id && it.type != "one_click" })

internal fun CloudStandIn.homeRoutes() {
    /**
     * What a room holds of one kind becomes the entries sent, {key: id, show}; what the room held
     * and is not sent any more leaves it for no room (0).
     */
    fun <T> Call.assign(room: CloudState.Room, listName: String, key: String, items: List<T>, id: (T) -> String,
                        roomOf: (T) -> Int, move: (T, Int, Boolean?) -> Unit) {
        val entries = list(listName).map { it as? JSONObject ?: throw CloudError(CloudStandIn.BAD_PARAM, "bad $listName") }
        val chosen = entries.map { entry ->
            val item = items.firstOrNull { id(it) == entry.opt(key)?.toString() } ?: throw CloudError(CloudStandIn.NOT_FOUND, "unknown $key")
            item to (if (entry.has("show")) entry.getBoolean("show") else null)
        }
        items.filter { roomOf(it) == room.id && chosen.none { (item, _) -> item === it } }.forEach { move(it, 0, null) }
        chosen.forEach { (item, show) -> move(item, room.id, show) }
    }

    route("GET", "/app/v3/home/list") {
        page(state.homes.filter { me.id in it.members }.map { state.homeJson(it, me) })
    }
    route("GET", "/app/v3/home/info") { state.homeJson(home(), me) }
    route("POST", "/app/v3/home/create") {
        val name = string("name")
        if (name.isBlank()) throw CloudError(CloudStandIn.BAD_PARAM, "home name is empty")
        val home = state.addHome(me, name)
        list("room_names").forEach { state.addRoom(home, it.toString()) }
        state.homeJson(home, me)
    }
    route("PUT", "/app/v3/home/current/update") {
        me.currentHomeId = home().id
        null
    }
    route("GET", "/app/v4/room/list") {
        val home = home()
        page(state.rooms.filter { it.homeId == home.id }.map { state.roomJson(it) })
    }
    route("PUT", "/app/v5/room/device/update") {
        val room = managedRoom()
        assign(room, "devices", "iotid", state.devices.filter { it.homeId == room.homeId }, { it.iotId }, { it.roomId }) { d, roomId, show ->
            d.roomId = roomId
            show?.let { d.show = it }
        }
        null
    }
    route("PUT", "/app/v5/room/group/update") {
        val room = managedRoom()
        assign(room, "groups", "group_id", state.groups.filter { it.homeId == room.homeId }, { it.id.toString() }, { it.roomId }) { g, roomId, show ->
            g.roomId = roomId
            show?.let { g.show = it }
        }
        null
    }
    // scene_type 0: one-click scenes, 1: automations; the other kind stays where it is.
    route("PUT", "/app/v5/room/scene/update") {
        val room = managedRoom()
        val oneClick = int("scene_type") == 0
        val scenes = state.scenes.filter { it.homeId == room.homeId && (it.type == "one_click") == oneClick }
        assign(room, "scenes", "scene_id", scenes, { it.id.toString() }, { it.roomId }) { scene, roomId, show ->
            scene.roomId = roomId
            show?.let { scene.show = it }
        }
        null
    }
    route("POST", "/app/v3/room/create") {
        val home = home()
        if (home.members[me.id] == 2) throw CloudError(CloudStandIn.DENIED, "no permission")
        val name = string("name")
        if (state.rooms.any { it.homeId == home.id && it.name == name }) throw CloudError(10420, "room name already exists")
        state.roomJson(state.addRoom(home, name).apply { bgColor = opt("bg_color")?.toString() })
    }
}

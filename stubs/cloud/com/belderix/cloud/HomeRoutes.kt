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
    .put("device_count", devices.count { it.roomId == room.id })
    .put("group_count", groups.count { it.roomId == room.id })
    .put("scene_count", scenes.count { it.roomId == room.id && it.type == "one_click" })
    .put("auto_count", scenes.count { it.roomId == room.id && it.type != "one_click" })

internal fun CloudStandIn.homeRoutes() {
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
    route("POST", "/app/v3/room/create") {
        val home = home()
        if (home.members[me.id] == 2) throw CloudError(CloudStandIn.DENIED, "no permission")
        val name = string("name")
        if (state.rooms.any { it.homeId == home.id && it.name == name }) throw CloudError(10420, "room name already exists")
        state.roomJson(state.addRoom(home, name).apply { bgColor = opt("bg_color")?.toString() })
    }
}

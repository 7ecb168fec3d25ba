// Stand-in for the cloud HTTP API (part of CloudStandIn, built with the tests only).
package com.belderix.cloud

import org.json.JSONArray
import org.json.JSONObject

/** Names the cloud suggests for a new room, those not yet used in the home, in this order. */
internal val roomNameCatalogue = listOf(
    "Lounge", "Nursery", "Kitchen", "Dining", "Study", "Bathroom", "Balcony", "Garage", "Hallway", "Attic"
)

/** A room of a home the caller may manage (owner or administrator). */
internal fun Call.managedRoom(): CloudState.Room {
    val id = int("room_id")
    val room = state.rooms.firstOrNull { it.id == id } ?: throw CloudError(CloudStandIn.NOT_FOUND, "room not found")
    when (state.homes.first { it.id == room.homeId }.members[me.id]) {
        null -> throw CloudError(CloudStandIn.NOT_FOUND, "room not found")
        2 -> throw CloudError(CloudStandIn.DENIED, "no permission")
    }
    return room
}

/** Rooms as the owner and administrators manage them: rename, delete, order, name suggestions. */
internal fun CloudStandIn.roomRoutes() {
    route("PUT", "/app/v3/room/update") {
        val room = managedRoom()
        opt("name")?.toString()?.let { name ->
            if (name.isBlank()) throw CloudError(CloudStandIn.BAD_PARAM, "room name is empty")
            if (state.rooms.any { it.homeId == room.homeId && it.id != room.id && it.name == name }) {
                throw CloudError(10420, "room name already exists")
            }
            room.name = name
        }
        opt("bg_color")?.let { room.bgColor = it.toString() }
        null
    }
    // What was in the room stays in the home, in no room.
    route("DELETE", "/app/v3/room/delete") {
        val room = managedRoom()
        state.rooms -= room
        state.devices.filter { it.roomId == room.id }.forEach { it.roomId = 0 }
        state.groups.filter { it.roomId == room.id }.forEach { it.roomId = 0 }
        state.scenes.filter { it.roomId == room.id }.forEach { it.roomId = 0 }
        state.homes.first { it.id == room.homeId }.memberRooms.replaceAll { _, ids -> ids - room.id }
        null
    }
    // rooms: every room id of the home, in the new order; the room list follows it.
    route("PUT", "/app/v3/room/order") {
        val home = home()
        if (home.members[me.id] == 2) throw CloudError(CloudStandIn.DENIED, "no permission")
        val ids = ints("rooms")
        val rooms = state.rooms.filter { it.homeId == home.id }
        if (ids.sorted() != rooms.map { it.id }.sorted()) throw CloudError(CloudStandIn.BAD_PARAM, "rooms must list every room of the home once")
        val slots = state.rooms.indices.filter { state.rooms[it].homeId == home.id }
        slots.zip(ids).forEach { (slot, id) -> state.rooms[slot] = rooms.first { it.id == id } }
        null
    }
    route("GET", "/app/v3/room/roomNameRecommend") {
        val home = home()
        val used = state.rooms.filter { it.homeId == home.id }.map { it.name }.toSet()
        JSONArray(roomNameCatalogue.withIndex().filter { it.value !in used }
            .map { JSONObject().put("id", it.index + 1).put("name", it.value) })
    }
    // Whole-home sensors: the room's devices that report the type's property, and the one the room uses.
    fun Call.sensors(room: CloudState.Room): List<CloudState.Device> {
        val identifier = sensorTypes[int("type")] ?: throw CloudError(CloudStandIn.BAD_PARAM, "bad type")
        return state.devices.filter { it.roomId == room.id && it.properties.has(identifier) }
    }
    route("GET", "/app/v5/whole/home/room/properties/device/list") {
        val room = managedRoom()
        JSONObject().put("list", JSONArray(sensors(room).map {
            JSONObject().put("iotid", it.iotId).put("online", it.online).put("nick_name", it.nickName).put("product_image", "")
        }))
    }
    route("POST", "/app/v5/whole/home/room/properties/device/set") {
        val room = managedRoom()
        val iotId = string("iotid")
        if (sensors(room).none { it.iotId == iotId }) throw CloudError(CloudStandIn.NOT_FOUND, "device not found")
        room.sensors[int("type")] = iotId
        null
    }
}

/** Whole-home sensor types to the property they read. */
internal val sensorTypes = mapOf(0 to "CurrentTemperature", 1 to "CurrentHumidity", 3 to "OccupancyStatus")

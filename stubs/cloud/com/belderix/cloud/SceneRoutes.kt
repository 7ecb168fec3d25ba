// Stand-in for the cloud HTTP API (part of CloudStandIn, built with the tests only).
package com.belderix.cloud

import org.json.JSONArray
import org.json.JSONObject

internal fun CloudState.sceneJson(scene: CloudState.Scene) = JSONObject()
    .put("scene_id", scene.id).put("home_id", scene.homeId).put("name", scene.name).put("scene_type", scene.type)
    .put("icon_image", scene.iconImage).put("icon_color", scene.iconColor).put("actions", checkedActions(scene))
    .put("triggers", scene.rules.opt("triggers")).put("conditions", scene.rules.opt("conditions"))
    .put("attachments", scene.rules.opt("attachments"))
    .put("enable", scene.enable).put("show", scene.show).put("room_id", scene.roomId)
    .put("room_name", rooms.firstOrNull { it.id == scene.roomId }?.name)

/** The scene's actions, each marked valid while the device or group it acts on is still there. */
private fun CloudState.checkedActions(scene: CloudState.Scene) = JSONArray((scene.rules.optJSONArray("actions") ?: JSONArray()).toString()).also { actions ->
    for (i in 0 until actions.length()) actions.getJSONObject(i).optJSONObject("params")?.takeUnless { it.has("valid") }?.let { p ->
        p.put("valid", when {
            p.optInt("group_id") != 0 -> groups.any { it.id == p.optInt("group_id") }
            p.has("iotid") -> devices.any { it.iotId == p.optString("iotid") }
            else -> true
        })
    }
}

internal fun CloudStandIn.sceneRoutes() {
    route("GET", "/app/v5/scene/list") {
        val home = home()
        val types = opt("scene_types")?.toString()?.split(',')
        // The app filters by room_id_v2, the room a scene is assigned to.
        val roomId = optInt("room_id_v2") ?: optInt("room_id")
        // A device's or group's scenes are those whose rules act on it or are triggered by it.
        val iotId = opt("contain_iotid")?.toString()
        val groupId = optInt("contain_group_id")
        fun CloudState.Scene.uses() = listOf("triggers", "conditions", "actions").map { rules.opt(it)?.toString().orEmpty() }
            .any { (iotId == null || it.contains("\"iotid\":\"$iotId\"")) && (groupId == null || it.contains("\"group_id\":$groupId")) }
        page(state.scenes.filter { it.homeId == home.id && (types == null || it.type in types) && (roomId == null || it.roomId == roomId) &&
            (iotId == null && groupId == null || it.uses()) }.map { state.sceneJson(it) })
    }
    fun Call.scene(id: Int) = state.scenes.firstOrNull { it.id == id && me.id in state.homes.first { h -> h.id == it.homeId }.members }
        ?: throw CloudError(CloudStandIn.NOT_FOUND, "scene not found")
    fun CloudState.Scene.take(call: Call) = apply {
        call.body.optString("name").takeIf { it.isNotEmpty() }?.let { name = it }
        call.body.optString("icon_image").takeIf { it.isNotEmpty() }?.let { iconImage = it }
        call.body.optString("icon_color").takeIf { it.isNotEmpty() }?.let { iconColor = it }
        call.optInt("room_id")?.let { roomId = it }
        call.opt("enable")?.let { enable = it.toString().toBoolean() }
        call.opt("show")?.let { show = it.toString().toBoolean() }
        listOf("triggers", "conditions", "actions", "attachments").forEach { call.body.opt(it)?.let { v -> rules.put(it, v) } }
    }
    route("POST", "/app/v5/scene/create") {
        val home = home()
        if (state.homes.first { it.id == home.id }.members[me.id] == 2) throw CloudError(CloudStandIn.DENIED, "no permission")
        if ((body.optJSONArray("actions")?.length() ?: 0) == 0) throw CloudError(CloudStandIn.BAD_PARAM, "no actions")
        val scene = state.addScene(home, null, string("name"), string("scene_type")).take(this)
        state.sceneJson(scene)
    }
    route("PUT", "/app/v5/scene/update") { state.sceneJson(scene(int("scene_id")).take(this)) }
    route("GET", "/app/v5/scene/info") { state.sceneJson(scene(int("scene_id"))) }
    route("DELETE", "/app/v5/scene/delete") {
        val scenes = ints("scene_ids").map { scene(it) }
        state.scenes -= scenes.toSet()
        null
    }
    // The given scenes come first, in the given order.
    route("PUT", "/app/v5/scene/order") {
        val order = ints("scenes")
        val (listed, rest) = state.scenes.partition { it.id in order }
        state.scenes.clear()
        state.scenes += listed.sortedBy { order.indexOf(it.id) } + rest
        null
    }
    // Devices a scene can act on, room by room, each property of its declared type, or
    // typed from its value: 0/1 a switch, else a number.
    route("GET", "/app/v5/scene/device/select/list") {
        val home = home()
        page(state.devices.filter { it.homeId == home.id && it.properties.length() > 0 }.sortedBy { d -> state.rooms.indexOfFirst { it.id == d.roomId } }.map { d ->
            JSONObject().put("iotid", d.iotId).put("room_id", d.roomId).put("room_name", state.rooms.firstOrNull { it.id == d.roomId }?.name ?: "")
                .put("product_key", d.productKey).put("image", "").put("name", d.nickName.ifEmpty { d.productName })
                .put("propertys", JSONArray(d.properties.keys().asSequence().map { key ->
                    val value = d.properties.get(key)
                    val dataType = d.propertyTypes[key] ?: if (value == 0 || value == 1) JSONObject().put("type", "bool").put("specs", JSONObject().put("0", "Off").put("1", "On"))
                    else JSONObject().put("type", "int").put("specs", JSONObject().put("min", 0).put("max", 100).put("step", 1).put("unit", ""))
                    JSONObject().put("identifier", key).put("name", key).put("dataType", dataType)
                }.toList()))
        })
    }
    route("GET", "/app/v3/icon/list") {
        JSONObject().put("list", JSONArray((1..3).map { JSONObject().put("id", it).put("image", "scene-icon-$it") }))
    }
    route("POST", "/app/v5/scene/exec") {
        val id = int("scene_id")
        val scene = state.scenes.firstOrNull { it.id == id && me.id in state.homes.first { h -> h.id == it.homeId }.members }
            ?: throw CloudError(CloudStandIn.NOT_FOUND, "scene not found")
        if (!scene.enable) throw CloudError(10430, "scene is disabled")
        scene.runs++
        // Its device and group property actions take effect; other kinds are only counted.
        val actions = scene.rules.optJSONArray("actions") ?: JSONArray()
        for (i in 0 until actions.length()) {
            val params = actions.getJSONObject(i).optJSONObject("params") ?: continue
            val group = state.groups.firstOrNull { it.id == params.optInt("group_id") }
            val targets = state.devices.filter { it.iotId == params.optString("iotid") || group?.iotIds?.contains(it.iotId) == true }
            val items = params.optJSONArray("propertys") ?: continue
            for (j in 0 until items.length()) items.getJSONObject(j).let { p -> targets.forEach { it.properties.put(p.getString("identifier"), p.get("value")) } }
        }
        null
    }
}

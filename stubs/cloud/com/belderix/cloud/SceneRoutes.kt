// Stand-in for the cloud HTTP API (part of CloudStandIn, built with the tests only).
package com.belderix.cloud

import org.json.JSONObject

internal fun CloudState.sceneJson(scene: CloudState.Scene) = JSONObject()
    .put("scene_id", scene.id).put("home_id", scene.homeId).put("name", scene.name).put("scene_type", scene.type)
    .put("icon_image", scene.iconImage).put("icon_color", scene.iconColor).put("actions", org.json.JSONArray())
    .put("enable", scene.enable).put("show", scene.show).put("room_id", scene.roomId)
    .put("room_name", rooms.firstOrNull { it.id == scene.roomId }?.name)

internal fun CloudStandIn.sceneRoutes() {
    route("GET", "/app/v5/scene/list") {
        val home = home()
        val types = opt("scene_types")?.toString()?.split(',')
        // The app filters by room_id_v2, the room a scene is assigned to.
        val roomId = optInt("room_id_v2") ?: optInt("room_id")
        page(state.scenes.filter { it.homeId == home.id && (types == null || it.type in types) && (roomId == null || it.roomId == roomId) }
            .map { state.sceneJson(it) })
    }
    route("POST", "/app/v5/scene/exec") {
        val id = int("scene_id")
        val scene = state.scenes.firstOrNull { it.id == id && me.id in state.homes.first { h -> h.id == it.homeId }.members }
            ?: throw CloudError(CloudStandIn.NOT_FOUND, "scene not found")
        if (!scene.enable) throw CloudError(10430, "scene is disabled")
        scene.runs++
        null
    }
}

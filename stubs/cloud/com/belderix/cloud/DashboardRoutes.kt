// Stand-in for the cloud HTTP API (part of CloudStandIn, built with the tests only).
package com.belderix.cloud

import org.json.JSONArray
import org.json.JSONObject

/** What the home tab reads besides rooms and their contents: shared devices, weather and alarms. */
internal fun CloudStandIn.dashboardRoutes() {
    // Type 1: the devices others share with me.
    route("GET", "/app/v3/device/list") {
        page(state.devices.filter { me.id in it.sharedTo }.map { deviceJson(it) })
    }
    route("GET", "/app/v1/weather/oneHour") {
        val weather = state.weather[string("location_key")] ?: throw CloudError(CloudStandIn.NOT_FOUND, "no weather for this place")
        JSONObject().put("weather_icon", weather.icon).put("icon_image", "").put("icon_phrase", weather.phrase)
            .put("temperature", weather.temperature).put("wind_level", "").put("wind_direction", "")
    }
    // The devices of a home that have raised an alarm, one entry each.
    route("GET", "/app/v5/whole/home/alarm") {
        val home = home()
        JSONObject().put("list", JSONArray(state.alarms.map { it.iotId }.distinct().mapNotNull { id -> state.devices.firstOrNull { it.iotId == id && it.homeId == home.id } }.map { device ->
            JSONObject().put("iotid", device.iotId).put("nick_name", device.nickName.ifEmpty { device.productName })
                .put("product_key", device.productKey).put("product_image", "")
                .put("room_name", state.rooms.firstOrNull { it.id == device.roomId }?.name ?: "")
        }))
    }
}

// Stand-in for the cloud HTTP API (part of CloudStandIn, built with the tests only).
package com.belderix.cloud

import org.json.JSONObject

/** The account's own things: sign-out and deletion, app releases, the shop, voice services and messages. */
internal fun CloudStandIn.mineRoutes() {
    fun Call.inMyHome(iotId: String) = state.devices.any { it.iotId == iotId && me.id in state.homes.first { h -> h.id == it.homeId }.members }
    route("GET", "/app/v1/user/logout") {
        me.token = null
        null
    }
    // The account goes, with the homes it owns and what is in them.
    route("DELETE", "/app/v1/user/delete") {
        val owned = state.homes.filter { it.members[me.id] == 0 }.map { it.id }.toSet()
        state.homes.removeAll { it.id in owned }
        state.devices.removeAll { it.homeId in owned }
        state.homes.forEach { it.members -= me.id }
        state.users -= me
        null
    }
    // A privacy document the user has not agreed to yet, if any (0: none).
    route("GET", "/app/v1/privacy/change") {
        JSONObject().put("doc_id", if (me.privacyRead < state.privacyDoc) state.privacyDoc else 0)
    }
    route("POST", "/app/v1/privacy/read") {
        me.privacyRead = int("doc_id")
        null
    }
    route("GET", "/app/v1/user/stat") {
        me.lastActive = System.currentTimeMillis() / 1000
        null
    }
    route("GET", "/app/v1/help/upgradeInfo") {
        val release = state.appRelease ?: throw CloudError(CloudStandIn.NOT_FOUND, "no release")
        JSONObject().put("version", release.version).put("version_code", release.versionCode)
            .put("upgrade_type", if (release.force) 1 else 0).put("url", url("/apk/${release.versionCode}.apk")).put("remark", "Version ${release.version}")
    }
    route("GET", "/apk/{code}.apk", open = true) { FileBody(state.appRelease!!.apk) }
    route("GET", "/app/v1/bsl/commodity") {
        page(state.commodities.filter { it.type == int("commodity_type") }.map {
            JSONObject().put("commodity_id", it.id).put("name", it.name).put("commodity_type", it.type).put("image", "")
                .put("description", "").put("price", it.price).put("platform", 1).put("link", url("/shop/${it.id}.html"))
        })
    }
    route("GET", "/app/v3/user/more/service/list") {
        page(state.voiceServices.map { JSONObject().put("title", it.title).put("url", it.url).put("image", "").put("ctime", "").put("mtime", "") })
    }
    route("GET", "/app/v3/user/message/switch/status") { JSONObject(me.messageSwitches as Map<*, *>) }
    route("POST", "/app/v3/user/message/switch/change") {
        me.messageSwitches.keys.forEach { key -> optInt(key)?.let { me.messageSwitches[key] = it } }
        null
    }
    route("GET", "/app/v3/user/notify/list") {
        page(state.notices.filter { it.userId == me.id }.map {
            it.read = true
            JSONObject().put("id", it.id).put("type", 1).put("title", it.title).put("message", it.message).put("ctime", it.time)
        })
    }
    // Unread: notices not yet listed, and invitations not yet answered.
    route("GET", "/app/v3/user/message/count") {
        JSONObject().put("count", state.notices.count { it.userId == me.id && !it.read } +
            state.shares.count { it.userId == me.id && it.status == 0 } + state.deviceShares.count { it.userId == me.id && it.status == 0 })
    }
    route("GET", "/app/v4/user/device/alarm") {
        page(state.alarms.filter { inMyHome(it.iotId) }.map { alarm ->
            val device = state.devices.first { it.iotId == alarm.iotId }
            JSONObject().put("id", alarm.id).put("iotid", alarm.iotId).put("name", device.nickName.ifEmpty { device.productName })
                .put("product_name", device.productName).put("product_image", "").put("title", alarm.title)
                .put("content", alarm.content).put("ctime", alarm.time)
        })
    }
    // Share messages: type 1 offers a home, type 2 a device.
    route("GET", "/app/v3/user/share/list") {
        page(state.shares.filter { it.userId == me.id }.map { share ->
            val home = state.homes.first { it.id == share.homeId }
            JSONObject().put("id", share.id).put("obj_id", home.id).put("obj_name", home.name).put("obj_image_url", "")
                .put("description", "You are invited to join ${home.name}").put("status", share.status).put("type", 1).put("ctime", share.time)
        } + state.deviceShares.filter { it.userId == me.id }.map { share ->
            val device = state.devices.first { it.iotId == share.iotId }
            JSONObject().put("id", share.id).put("obj_id", 0).put("obj_name", device.nickName.ifEmpty { device.productName })
                .put("obj_image_url", "").put("description", "A device is shared with you").put("status", share.status)
                .put("type", 2).put("ctime", share.time)
        })
    }
    route("POST", "/app/v3/user/share/bind") {
        val id = int("share_id")
        val agree = string("agree").toBoolean()
        state.shares.firstOrNull { it.id == id && it.userId == me.id && it.status == 0 }?.let { share ->
            share.status = if (agree) 1 else 2
            if (agree) state.homes.first { it.id == share.homeId }.apply {
                members[me.id] = share.role
                memberRooms[me.id] = share.roomIds
            }
        } ?: state.deviceShares.firstOrNull { it.id == id && it.userId == me.id && it.status == 0 }?.let { share ->
            share.status = if (agree) 1 else 2
            if (agree) state.devices.first { it.iotId == share.iotId }.sharedTo += me.id
        } ?: throw CloudError(CloudStandIn.NOT_FOUND, "no such invitation")
        null
    }
    // Type 0 share messages, 1 notices, 2 device alarms (by alarm_ids).
    route("DELETE", "/app/v3/user/message/delete") {
        when (int("type")) {
            0 -> ints("ids").toSet().let { ids ->
                state.shares.removeAll { it.userId == me.id && it.id in ids }
                state.deviceShares.removeAll { it.userId == me.id && it.id in ids }
            }
            1 -> ints("ids").toSet().let { ids -> state.notices.removeAll { it.userId == me.id && it.id in ids } }
            else -> list("alarm_ids").map { it.toString() }.toSet().let { ids -> state.alarms.removeAll { it.id in ids && inMyHome(it.iotId) } }
        }
        null
    }
}

// Stand-in for the cloud HTTP API (part of CloudStandIn, built with the tests only).
package com.belderix.cloud

import kotlin.random.Random
import org.json.JSONObject

/** Homes as their members manage them: settings, members, invites, hand-over, location. */
internal fun CloudStandIn.homeManageRoutes() {
    fun Call.manager(home: CloudState.Home) {
        if ((home.members[me.id] ?: 2) > 1) throw CloudError(CloudStandIn.DENIED, "no permission")
    }

    fun Call.member(home: CloudState.Home): CloudState.User {
        val id = int("member_id")
        if (id !in home.members) throw CloudError(CloudStandIn.NOT_FOUND, "member not found")
        return state.users.first { it.id == id }
    }

    fun Call.join(home: CloudState.Home, role: Int, roomIds: List<Int>) {
        if (me.id in home.members) throw CloudError(10441, "you are already in this home")
        home.members[me.id] = role
        home.memberRooms[me.id] = roomIds
    }

    fun placeJson(place: CloudState.Place) = JSONObject().put("country_name", place.country)
        .put("province_name", place.province).put("city_name", place.city).put("location_key", place.key)

    route("PUT", "/app/v3/home/update") {
        val home = home().also { manager(it) }
        opt("name")?.let { home.name = it.toString() }
        opt("location_key")?.let {
            home.locationKey = it.toString()
            home.countryName = opt("country_name")?.toString()
            home.provinceName = opt("province_name")?.toString()
            home.cityName = opt("city_name")?.toString()
        }
        null
    }
    // The owner deletes the home; anyone else leaves it.
    route("DELETE", "/app/v3/home/delete") {
        val home = home()
        if (home.members[me.id] == 0) {
            state.homes -= home
            state.rooms.removeAll { it.homeId == home.id }
            state.devices.removeAll { it.homeId == home.id }
            state.groups.removeAll { it.homeId == home.id }
            state.scenes.removeAll { it.homeId == home.id }
        } else {
            home.members -= me.id
        }
        state.users.filter { it.currentHomeId == home.id && it.id !in home.members }.forEach { it.currentHomeId = 0 }
        null
    }
    route("GET", "/app/v3/home/member/list") {
        val home = home()
        page(home.members.map { (id, role) ->
            val user = state.users.first { it.id == id }
            JSONObject().put("member_id", id).put("account", user.account).put("area", "86").put("avatar_url", user.avatar)
                .put("name", home.memberNames[id] ?: user.nickname).put("role", role)
                .put("room_ids", org.json.JSONArray(home.memberRooms[id].orEmpty()))
        })
    }
    route("PUT", "/app/v3/home/member/update") {
        val home = home().also { manager(it) }
        val member = member(home)
        opt("name")?.let { home.memberNames[member.id] = it.toString() }
        optInt("role")?.let {
            if (home.members[member.id] == 0 || it !in 1..2) throw CloudError(CloudStandIn.DENIED, "no permission")
            home.members[member.id] = it
        }
        if (opt("room_ids") != null) home.memberRooms[member.id] = ints("room_ids")
        null
    }
    route("POST", "/app/v3/home/member/cancel") {
        val home = home().also { manager(it) }
        val member = member(home)
        if (home.members[member.id] == 0) throw CloudError(CloudStandIn.DENIED, "the owner cannot be removed")
        home.members -= member.id
        null
    }
    route("POST", "/app/v3/home/share/code") {
        val home = home().also { manager(it) }
        val code = "%06d".format(Random.nextInt(1_000_000))
        state.invites[code] = CloudState.Invite(home.id, optInt("role") ?: 2, ints("room_ids"))
        JSONObject().put("code", code)
    }
    route("POST", "/app/v3/home/share/code/bind") {
        val invite = state.invites[string("code")] ?: throw CloudError(10440, "invite code is invalid")
        val home = state.homes.firstOrNull { it.id == invite.homeId } ?: throw CloudError(10440, "invite code is invalid")
        join(home, invite.role, invite.roomIds)
        JSONObject().put("home_id", home.id)
    }
    route("POST", "/app/v3/home/share/account") {
        val home = home().also { manager(it) }
        val user = state.users.firstOrNull { it.account == string("account") } ?: throw CloudError(10413, "account is not registered")
        if (user.id in home.members) throw CloudError(10441, "the account is already in this home")
        state.shares += CloudState.Share(state.nextId(), home.id, user.id, optInt("role") ?: 2, ints("room_ids"))
        null
    }
    route("GET", "/app/v3/home/share/inprogress") {
        val home = home()
        page(state.shares.filter { it.homeId == home.id && it.status == 0 }.map { share ->
            JSONObject().put("id", share.id).put("share_username", state.users.first { it.id == share.userId }.account)
        })
    }
    route("POST", "/app/v3/home/share/cancel") {
        val id = int("share_id")
        val share = state.shares.firstOrNull { it.id == id } ?: throw CloudError(CloudStandIn.NOT_FOUND, "invitation not found")
        manager(state.homes.first { it.id == share.homeId })
        state.shares -= share
        null
    }
    // Handing over: a code goes to the owner's own account first.
    route("POST", "/app/v3/home/handover/code") {
        val home = home()
        if (home.members[me.id] != 0) throw CloudError(CloudStandIn.DENIED, "only the owner can hand over the home")
        member(home)
        state.codes[me.account] = "%06d".format(Random.nextInt(1_000_000))
        null
    }
    route("POST", "/app/v3/home/handover") {
        val home = home()
        if (home.members[me.id] != 0) throw CloudError(CloudStandIn.DENIED, "only the owner can hand over the home")
        val member = member(home)
        if (state.codes[me.account] != string("code")) throw CloudError(10412, "verification code is incorrect")
        state.codes.remove(me.account)
        home.members[member.id] = 0
        home.members[me.id] = 1
        null
    }
    route("GET", "/app/v1/weather/location") {
        val keyword = string("keyword").lowercase()
        page(state.places.filter { listOf(it.country, it.province, it.city).any { name -> keyword in name.lowercase() } }
            .map { placeJson(it) })
    }
    route("GET", "/app/v1/weather/geoToLocation") {
        val lat = string("lat").toDouble()
        val lon = string("lon").toDouble()
        placeJson(state.places.minBy { (it.lat - lat) * (it.lat - lat) + (it.lon - lon) * (it.lon - lon) })
    }
}

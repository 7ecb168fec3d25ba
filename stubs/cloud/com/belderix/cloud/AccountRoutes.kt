package com.belderix.cloud

import org.json.JSONObject

internal fun CloudStandIn.accountRoutes() {
    route("POST", "/app/v1/auth/login", open = true) {
        val user = state.users.firstOrNull { it.account == string("account") && it.password == string("password") }
            ?: throw CloudError(10410, "account or password incorrect")
        JSONObject().put("token", state.signIn(user))
    }
    route("POST", "/app/v3/auth/account/check", open = true) {
        JSONObject().put("exist", state.users.any { it.account == string("account") })
    }
    route("GET", "/app/v1/user/info") {
        JSONObject().put("user_id", me.id).put("username", me.account).put("nickname", me.nickname)
            .put("avatar", me.avatar).put("theme_mode", me.themeMode).put("whole_home_switch", me.wholeHomeSwitch)
            .put("phone", if ('@' in me.account) "" else me.account).put("email", if ('@' in me.account) me.account else "")
            .put("address", "").put("age", 0).put("city", "").put("country", "").put("gender", 0).put("openid", "")
            .put("province", "").put("country_code", "")
    }
    route("PUT", "/app/v1/user/updateInfo") {
        opt("nickname")?.let { me.nickname = it.toString() }
        opt("head_url")?.let { me.avatar = it.toString() }
        optInt("theme_mode")?.let { me.themeMode = it }
        optInt("whole_home_switch")?.let { me.wholeHomeSwitch = it }
        null
    }
}

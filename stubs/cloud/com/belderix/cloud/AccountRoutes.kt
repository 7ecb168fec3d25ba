// Stand-in for the cloud HTTP API (part of CloudStandIn, built with the tests only).
package com.belderix.cloud

import kotlin.random.Random
import org.json.JSONObject

internal fun CloudStandIn.accountRoutes() {
    fun Call.account(): String = (opt("account") ?: opt("phone") ?: opt("email"))?.toString()
        ?: throw CloudError(CloudStandIn.BAD_PARAM, "missing account")

    /** The code sent to the account must match; it can be used once. */
    fun Call.checkCode(account: String, code: String) {
        if (state.codes[account] != code) throw CloudError(10412, "verification code is incorrect")
    }

    fun Call.user(account: String) = state.users.firstOrNull { it.account == account }

    fun Call.token(user: CloudState.User): JSONObject {
        opt("clientid")?.let { user.clientId = it.toString() }
        return JSONObject().put("token", state.signIn(user))
    }

    route("POST", "/app/v1/auth/login", open = true) {
        val user = state.users.firstOrNull { it.account == string("account") && it.password == string("password") }
            ?: throw CloudError(10410, "account or password incorrect")
        token(user)
    }
    route("POST", "/app/v3/auth/account/check", open = true) {
        JSONObject().put("exist", user(string("account")) != null)
    }
    // scene 1: registering, so the account must be new.
    route("POST", "/app/v1/auth/sendVerifyCode", open = true) {
        val account = account()
        if (optInt("scene") == 1 && user(account) != null) throw CloudError(10411, "account is already registered")
        state.codes[account] = "%06d".format(Random.nextInt(1_000_000))
        null
    }
    route("POST", "/app/v1/auth/checkVerifyCode", open = true) {
        checkCode(account(), string("code"))
        null
    }
    route("POST", "/app/v3/auth/code/login", open = true) {
        val account = account()
        checkCode(account, string("code"))
        token(user(account) ?: throw CloudError(10413, "account is not registered"))
    }
    route("POST", "/app/v1/auth/register", open = true) {
        val account = account()
        checkCode(account, string("code"))
        if (user(account) != null) throw CloudError(10411, "account is already registered")
        state.codes.remove(account)
        token(state.addUser(account, string("password")))
    }
    route("POST", "/app/v1/auth/resetPwdLogin", open = true) {
        val account = account()
        checkCode(account, string("code"))
        val user = user(account) ?: throw CloudError(10413, "account is not registered")
        state.codes.remove(account)
        user.password = string("password")
        token(user)
    }
    // One-tap sign-in gave a register token for the phone; this sets the password of that account.
    route("POST", "/app/v3/auth/reset/pwd", open = true) {
        val account = account()
        if (!state.registerTokens.containsKey(string("token"))) throw CloudError(CloudStandIn.TOKEN_INVALID, "token invalid, sign in again")
        state.registerTokens.remove(string("token"))
        val user = user(account)?.apply { password = string("password") } ?: state.addUser(account, string("password"))
        token(user)
    }
    // A third-party sign-in binds a phone: the existing account, or a new one when a password comes.
    route("POST", "/app/v4/auth/autologin/addPhone", open = true) {
        val phone = string("phone")
        checkCode(phone, string("smscode"))
        if (!state.registerTokens.containsKey(string("register_token"))) throw CloudError(CloudStandIn.TOKEN_INVALID, "token invalid, sign in again")
        val user = user(phone) ?: opt("password")?.let { state.addUser(phone, it.toString()) }
            ?: throw CloudError(10413, "account is not registered")
        state.registerTokens.remove(string("register_token"))
        state.codes.remove(phone)
        JSONObject().put("access_token", state.signIn(user)).put("status", 1)
    }
    route("GET", "/app/v1/help/docInfo", open = true) {
        val type = int("doc_type")
        val title = mapOf(1 to "Privacy Policy", 2 to "User Agreement")[type] ?: throw CloudError(CloudStandIn.NOT_FOUND, "no such document")
        JSONObject().put("doc_id", type).put("title", title).put("url", url("/doc/$type.html"))
    }
    route("GET", "/doc/{id}.html", open = true) {
        Html("<html><body><h1>${if (pathParams[0] == "1") "Privacy Policy" else "User Agreement"}</h1></body></html>")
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

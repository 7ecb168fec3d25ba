/*
 * Keeps the login token, account and password in a dedicated MMKV store; a non-empty token is what
 * counts as being logged in.
 */
package com.belderix.mxapp.base.utils

import com.tencent.mmkv.MMKV

/**
 *  description :登入帮助类
 */
object LoginManager {

    private val mmkv: MMKV by lazy {
        MMKV.mmkvWithID("login")
    }

    private const val TOKEN = "login.token"

    private const val ACCOUNT = "login.account"

    private const val PASSWORD = "login.password"

    fun isLogin(): Boolean {
        return getToken().isNotEmpty()
    }

    fun saveToken(token: String) {
        mmkv.encode(TOKEN, token)
    }

    fun getToken(): String {
        // With the "" default a missing key returns an empty string rather than null, so !! does
        // not throw here.
        return mmkv.decodeString(TOKEN, "")!!
    }

    fun removeToken() {
        mmkv.remove(TOKEN)
    }

    fun saveLoginInfo(account:String,password:String){
        // Writes both values in one chained call through MMKV's SharedPreferences-style editor.
        mmkv.putString(ACCOUNT,account).putString(PASSWORD,password).commit()
    }

    fun saveAccount(account: String) {
        mmkv.encode(ACCOUNT, account)
    }

    fun getAccount(): String {
        return mmkv.decodeString(ACCOUNT, "")!!
    }

    fun savePassword(password: String) {
        mmkv.encode(PASSWORD, password)
    }

    fun getPassword(): String {
        return mmkv.decodeString(PASSWORD, "")!!
    }

    fun clearAll() {
        // Wipes every key in this store, the token included, so isLogin() becomes false.
        mmkv.clearAll()
    }


}

package com.belderix.mxapp.utils.mob

import com.belderix.mxapp.base.MXBusinessApplication
import com.mob.MobSDK
import com.mob.pushsdk.MobPush

/**
 * Push through MobPush: start, the client id the server sends pushes to, stop and restart.
 */
object MobPushUtil {

    fun initMobPush() {
        MobSDK.init(MXBusinessApplication.mxBusinessApp)
    }

    fun getClientId(callback: (String) -> Unit) {
        MobPush.getRegistrationId(callback)
    }

    fun stopMobPush() {
        MobPush.stopPush()
    }

    fun reStartMobPush() {
        MobPush.restartPush()
    }
}

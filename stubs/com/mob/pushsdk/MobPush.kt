// Stand-in for MobPush (a push service: not rebuilt here). It hands out a registration id of this
// install and keeps the stopped state; no push ever arrives.
package com.mob.pushsdk

import com.mob.MobSDK
import java.util.UUID

object MobPush {
    private val registrationId by lazy { UUID.randomUUID().toString().replace("-", "") }

    var isPushStopped = false
        private set

    fun getRegistrationId(callback: (String) -> Unit) {
        // Without the user's consent, or before MobSDK.init, the SDK has no id to give.
        if (MobSDK.policyGranted && MobSDK.context != null) callback(registrationId)
    }

    fun stopPush() {
        isPushStopped = true
    }

    fun restartPush() {
        isPushStopped = false
    }
}

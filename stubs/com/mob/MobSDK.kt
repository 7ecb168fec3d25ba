// Stand-in for MobSDK, the push provider's SDK core (a push service: not rebuilt here).
package com.mob

import android.content.Context

object MobSDK {
    internal var context: Context? = null
        private set
    internal var policyGranted = false
        private set

    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }

    fun submitPolicyGrantResult(granted: Boolean) {
        policyGranted = granted
    }
}

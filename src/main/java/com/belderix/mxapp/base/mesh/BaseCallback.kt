/*
 * Lets a caller receive failures as a CallbackMsg code and message.
 */
package com.belderix.mxapp.base.mesh

interface BaseCallback {
    fun onError(callbackMsg: CallbackMsg)
}

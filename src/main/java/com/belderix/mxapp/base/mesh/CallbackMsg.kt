/*
 * Immutable pair of error code and text passed to BaseCallback.onError.
 */
package com.belderix.mxapp.base.mesh

data class CallbackMsg(
    val code: Int,
    val msg: String,
)

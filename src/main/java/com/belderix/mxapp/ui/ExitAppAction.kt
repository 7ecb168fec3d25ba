/*
 * Finishes every activity through the application object, then ends the process with status zero.
 */
package com.belderix.mxapp.ui

import com.belderix.mxapp.base.MXBusinessApplication
import kotlin.system.exitProcess

private object ExitAppAction : (() -> Unit) {

    override fun invoke() {
        MXBusinessApplication.mxBusinessApp.finishAllActivity()
        // Runs last because exitProcess does not return.
        exitProcess(0)
    }
}

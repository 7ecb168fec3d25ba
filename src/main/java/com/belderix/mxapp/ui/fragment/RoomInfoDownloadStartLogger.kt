/*
 * Logs the start of an H5 panel download under the downloadH5 tag.
 */
package com.belderix.mxapp.ui.fragment

import com.belderix.lib_log.MXLog

internal object RoomInfoDownloadStartLogger : Function0<Unit> {
    override fun invoke() {
        MXLog.d("downloadH5", "onStart")
    }
}

/*
 * Base for callbacks that deliver results as a nullable map of named values.
 */
package com.belderix.mxapp.base.mesh

import com.belderix.lib_log.MXLog

abstract class MapCallback : BaseCallback {
    companion object {
        private const val TAG = "MapCallback"
    }

    /**
     * 回调数据
     *
     * @param resultMap 回调数据Map
     */
    abstract fun onResult(resultMap: Map<String, Any?>?)

    /**
     * 回调错误
     *
     */
    override fun onError(callbackMsg: CallbackMsg) {
            // By default this only logs the code and message; subclasses override it to react.
            MXLog.e(TAG, "code: ${callbackMsg.code},msg: ${callbackMsg.msg}")
    }
}
